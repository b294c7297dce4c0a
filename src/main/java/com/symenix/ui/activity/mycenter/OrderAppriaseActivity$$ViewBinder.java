/*
 * Finds each required view of OrderAppriaseActivity by id, casts it to the field's type and stores
 * it on the target. It also routes clicks on the tag container and the submit text to the target's
 * onClick. bind must run before the activity reads any of these fields, and unbind sets the same
 * eleven fields back to null.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class OrderAppriaseActivity$$ViewBinder<T extends OrderAppriaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every view listed here must exist in the inflated screen.
    view = finder.findRequiredView(source, R.id.iv_doctor_header, "field 'mIvDoctorHeader'");
    // castView converts to whatever type the target field declares, so a layout view of another
    // type fails here rather than later.
    target.mIvDoctorHeader = finder.castView(view, R.id.iv_doctor_header, "field 'mIvDoctorHeader'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    target.mTvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'mTvDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_doctor_level, "field 'mTvDoctorLevel'");
    target.mTvDoctorLevel = finder.castView(view, R.id.tv_doctor_level, "field 'mTvDoctorLevel'");
    view = finder.findRequiredView(source, R.id.tv_doctor_hospitor, "field 'mTvDoctorHospitor'");
    target.mTvDoctorHospitor = finder.castView(view, R.id.tv_doctor_hospitor, "field 'mTvDoctorHospitor'");
    view = finder.findRequiredView(source, R.id.title_appraise, "field 'mTitleAppraise'");
    target.mTitleAppraise = finder.castView(view, R.id.title_appraise, "field 'mTitleAppraise'");
    view = finder.findRequiredView(source, R.id.rv_comment_level, "field 'mRvCommentLevel'");
    target.mRvCommentLevel = finder.castView(view, R.id.rv_comment_level, "field 'mRvCommentLevel'");
    view = finder.findRequiredView(source, R.id.iv_tag_arrow, "field 'mIvTagArrow'");
    target.mIvTagArrow = finder.castView(view, R.id.iv_tag_arrow, "field 'mIvTagArrow'");
    // The description names both the field and the method because this one view backs a field and
    // the click handler.
    view = finder.findRequiredView(source, R.id.rl_tag_container, "field 'mRlTagContainer' and method 'onClick'");
    target.mRlTagContainer = finder.castView(view, R.id.rl_tag_container, "field 'mRlTagContainer'");
    // The debouncing listener drops a second tap that arrives before its reset runs, so a quick
    // double tap toggles the tag list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_comment_tag, "field 'mRvCommentTag'");
    target.mRvCommentTag = finder.castView(view, R.id.rv_comment_tag, "field 'mRvCommentTag'");
    view = finder.findRequiredView(source, R.id.et_input_comment, "field 'mEtInputComment'");
    target.mEtInputComment = finder.castView(view, R.id.et_input_comment, "field 'mEtInputComment'");
    view = finder.findRequiredView(source, R.id.tv_commit_comment, "field 'mTvCommitComment' and method 'onClick'");
    target.mTvCommitComment = finder.castView(view, R.id.tv_commit_comment, "field 'mTvCommitComment'");
    // The same debouncing keeps a double tap on the submit text from posting the comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing every field lets the activity drop its references to the views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.mIvDoctorHeader = null;
    target.mTvDoctorName = null;
    target.mTvDoctorLevel = null;
    target.mTvDoctorHospitor = null;
    target.mTitleAppraise = null;
    target.mRvCommentLevel = null;
    target.mIvTagArrow = null;
    target.mRlTagContainer = null;
    target.mRvCommentTag = null;
    target.mEtInputComment = null;
    target.mTvCommitComment = null;
  }
}
