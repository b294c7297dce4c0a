/*
 * Connects the seven views that a MyCommentActivity's code reads to its annotated fields, and
 * later lets them go. bind asks the finder for each view by resource id inside source, casts it to
 * the field's type and stores it in the target. unbind sets the same seven fields back to null, so
 * the activity stops holding those views. bind has to run before any of these fields is read.
 */
package com.symenix.ui.activity.mycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symenix.R;
import com.symenix.ui.widget.CircleImageView;

public class MyCommentActivity$$ViewBinder<T extends MyCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted
    // field name goes into that failure message.
    view = finder.findRequiredView(source, R.id.iv_doctor_header, "field 'mIvDoctorHeader'");
    target.mIvDoctorHeader = finder.castView(view, R.id.iv_doctor_header, "field 'mIvDoctorHeader'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    target.mTvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_level, "field 'mTvDoctorLevel'");
    target.mTvDoctorLevel = finder.castView(view, R.id.tv_doctor_level, "field 'mTvDoctorLevel'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospitor, "field 'mTvDoctorHospitor'");
    target.mTvDoctorHospitor = finder.castView(view, R.id.tv_doctor_hospitor, "field 'mTvDoctorHospitor'");
    view = finder.findRequiredView(source, R.id.rv_comment_level, "field 'mRvCommentLevel'");
    // The cast gives the RecyclerView type; if the view at this id has another type, the cast
    // fails.
    target.mRvCommentLevel = finder.castView(view, R.id.rv_comment_level, "field 'mRvCommentLevel'");
    view = finder.findRequiredView(source, R.id.tv_my_impression, "field 'mTvMyImpression'");
    target.mTvMyImpression = finder.castView(view, R.id.tv_my_impression, "field 'mTvMyImpression'");
    view = finder.findRequiredView(source, R.id.tv_my_comment, "field 'mTvMyComment'");
    target.mTvMyComment = finder.castView(view, R.id.tv_my_comment, "field 'mTvMyComment'");
  }

  @Override
  public void unbind(T target) {
    // Covers exactly the fields set in bind. A field added there needs a matching line here.
    target.mIvDoctorHeader = null;
    target.mTvDoctorName = null;
    target.mTvDoctorLevel = null;
    target.mTvDoctorHospitor = null;
    target.mRvCommentLevel = null;
    target.mTvMyImpression = null;
    target.mTvMyComment = null;
  }
}
