/*
 * Connects DoctorAptitudeActivity's annotated fields to views in its layout. bind looks up each
 * required view by id, casts it into the target field, and gives the two image views debounced
 * click listeners that forward to the target's onClick. unbind nulls every field that bind set.
 * The text passed with each lookup names the field or method, so a missing view can be reported
 * against it.
 */
package com.symenix.ui.activity.finddoctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;
import com.symenix.ui.widget.CircleImageView;

public class DoctorAptitudeActivity$$ViewBinder<T extends DoctorAptitudeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder abstracts where views are searched, and source is the object searched in. Required
   * lookups throw when an id is absent, so every id here must exist in the layout the target
   * inflated.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_doctor_header, "field 'mIvDoctorHeader' and method 'onClick'");
    target.mIvDoctorHeader = finder.castView(view, R.id.iv_doctor_header, "field 'mIvDoctorHeader'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one. Rapid taps on the avatar therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    target.mTvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_level, "field 'mTvDoctorLevel'");
    target.mTvDoctorLevel = finder.castView(view, R.id.tv_doctor_level, "field 'mTvDoctorLevel'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospitor, "field 'mTvDoctorHospitor'");
    target.mTvDoctorHospitor = finder.castView(view, R.id.tv_doctor_hospitor, "field 'mTvDoctorHospitor'");
    view = finder.findRequiredView(source, R.id.tv_good_at_detail, "field 'mTvGoodAtDetail'");
    target.mTvGoodAtDetail = finder.castView(view, R.id.tv_good_at_detail, "field 'mTvGoodAtDetail'");
    view = finder.findRequiredView(source, R.id.rl_good_at_container, "field 'mRlGoodAtContainer'");
    target.mRlGoodAtContainer = finder.castView(view, R.id.rl_good_at_container, "field 'mRlGoodAtContainer'");
    view = finder.findRequiredView(source, R.id.tv_medicine_background_detail, "field 'mTvMedicineBackgroundDetail'");
    target.mTvMedicineBackgroundDetail = finder.castView(view, R.id.tv_medicine_background_detail, "field 'mTvMedicineBackgroundDetail'");
    view = finder.findRequiredView(source, R.id.rl_medicine_background, "field 'mRlMedicineBackground'");
    target.mRlMedicineBackground = finder.castView(view, R.id.rl_medicine_background, "field 'mRlMedicineBackground'");
    view = finder.findRequiredView(source, R.id.tv_academic_direction_detail, "field 'mTvAcademicDirectionDetail'");
    target.mTvAcademicDirectionDetail = finder.castView(view, R.id.tv_academic_direction_detail, "field 'mTvAcademicDirectionDetail'");
    view = finder.findRequiredView(source, R.id.rl_academic_direction, "field 'mRlAcademicDirection'");
    target.mRlAcademicDirection = finder.castView(view, R.id.rl_academic_direction, "field 'mRlAcademicDirection'");
    // The enlarged header image forwards to the same onClick as the avatar, and the target tells
    // the two apart by switching on the view id.
    view = finder.findRequiredView(source, R.id.iv_expand_header, "field 'mIvExpandHeader' and method 'onClick'");
    target.mIvExpandHeader = finder.castView(view, R.id.iv_expand_header, "field 'mIvExpandHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * This clears only the field references. The click listeners attached in bind stay on the views
   * and still hold the target.
   */
  @Override public void unbind(T target) {
    target.mIvDoctorHeader = null;
    target.mTvDoctorName = null;
    target.mTvDoctorLevel = null;
    target.mTvDoctorHospitor = null;
    target.mTvGoodAtDetail = null;
    target.mRlGoodAtContainer = null;
    target.mTvMedicineBackgroundDetail = null;
    target.mRlMedicineBackground = null;
    target.mTvAcademicDirectionDetail = null;
    target.mRlAcademicDirection = null;
    target.mIvExpandHeader = null;
  }
}
