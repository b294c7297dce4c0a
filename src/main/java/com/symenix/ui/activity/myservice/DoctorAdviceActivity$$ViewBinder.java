/*
 * Fills the view fields of a DoctorAdviceActivity target from a ButterKnife finder. bind looks up
 * each view by its resource id in the source and casts it into the matching field. For three of
 * those views it also attaches a click listener that forwards to target.onClick. unbind sets the
 * same eleven fields back to null. bind must have run before the activity reads any of these
 * fields.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

/**
 * Auto-generated file. Do not modify!
 */
public class DoctorAdviceActivity$$ViewBinder<T extends com.symenix.ui.activity.myservice.DoctorAdviceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call uses its string argument to name the field, and any bound method,
   * in the error ButterKnife raises when that id is absent from the source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below applies to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_condition, "field 'mTvUserCondition'");
    target.mTvUserCondition = finder.castView(view, R.id.tv_user_condition, "field 'mTvUserCondition'");
    view = finder.findRequiredView(source, R.id.tv_check_type, "field 'mTvCheckType'");
    target.mTvCheckType = finder.castView(view, R.id.tv_check_type, "field 'mTvCheckType'");
    view = finder.findRequiredView(source, R.id.tv_should_take_care, "field 'mTvShouldTakeCare'");
    target.mTvShouldTakeCare = finder.castView(view, R.id.tv_should_take_care, "field 'mTvShouldTakeCare'");
    view = finder.findRequiredView(source, R.id.tv_advance_revisit_date, "field 'mTvAdvanceRevisitDate'");
    target.mTvAdvanceRevisitDate = finder.castView(view, R.id.tv_advance_revisit_date, "field 'mTvAdvanceRevisitDate'");
    view = finder.findRequiredView(source, R.id.tv_call_doctor_revisit, "field 'mTvCallDoctorRevisit'");
    target.mTvCallDoctorRevisit = finder.castView(view, R.id.tv_call_doctor_revisit, "field 'mTvCallDoctorRevisit'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'mTvRecord'");
    target.mTvRecord = finder.castView(view, R.id.tv_record, "field 'mTvRecord'");
    view = finder.findRequiredView(source, R.id.tv_symptom_describe, "field 'mTvSymptomDescribe'");
    target.mTvSymptomDescribe = finder.castView(view, R.id.tv_symptom_describe, "field 'mTvSymptomDescribe'");
    view = finder.findRequiredView(source, R.id.rl_call_doctor_container, "field 'mRlCallDoctorContainer' and method 'onClick'");
    target.mRlCallDoctorContainer = finder.castView(view, R.id.rl_call_doctor_container, "field 'mRlCallDoctorContainer'");
    // The debouncing listener drops a second click that arrives before the pending one has been
    // dispatched, so a double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All three listeners call the same target.onClick, and the activity tells them apart by
          // view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_record_container, "field 'mRlRecordContainer' and method 'onClick'");
    target.mRlRecordContainer = finder.castView(view, R.id.rl_record_container, "field 'mRlRecordContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The image container gets only its field set and has no listener.
    view = finder.findRequiredView(source, R.id.ll_uploaded_image_container, "field 'mLlUploadedImageContainer'");
    target.mLlUploadedImageContainer = finder.castView(view, R.id.ll_uploaded_image_container, "field 'mLlUploadedImageContainer'");
    view = finder.findRequiredView(source, R.id.tv_revisit_tip, "field 'mTvRevisitTip' and method 'onClick'");
    target.mTvRevisitTip = finder.castView(view, R.id.tv_revisit_tip, "field 'mTvRevisitTip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eleven fields set in bind are cleared, and the listeners attached there stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mTvUserCondition = null;
    target.mTvCheckType = null;
    target.mTvShouldTakeCare = null;
    target.mTvAdvanceRevisitDate = null;
    target.mTvCallDoctorRevisit = null;
    target.mTvRecord = null;
    target.mTvSymptomDescribe = null;
    target.mRlCallDoctorContainer = null;
    target.mRlRecordContainer = null;
    target.mLlUploadedImageContainer = null;
    target.mTvRevisitTip = null;
  }
}
