/*
 * Binds the views of OrderTelephoneServiceActivity for ButterKnife. bind looks up each of the
 * sixteen views by id, casts it to the type of its field and stores it there. Five of those views
 * also get a click listener that forwards to the activity's single onClick. unbind later sets
 * those same sixteen fields back to null.
 */
package com.symenix.ui.activity.finddoctor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

/**
 * The generic bound T lets the binder accept the activity or a subclass of it. The fields it
 * writes have no access modifier in the activity, so this class has to stay in the same package.
 */
public class OrderTelephoneServiceActivity$$ViewBinder<T extends com.symenix.ui.activity.finddoctor.OrderTelephoneServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. Each listener is attached before the next
    // reassignment, so it lands on the view just found.
    View view;
    // findRequiredView fails with this description in its message when the id is missing from
    // source. A layout without one of these ids therefore stops binding at that lookup instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_called_number, "field 'mTvCalledNumber'");
    // castView converts the view to the field's declared type. A layout element of another class
    // fails here, again with the quoted description.
    target.mTvCalledNumber = finder.castView(view, R.id.tv_called_number, "field 'mTvCalledNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    // The description names both a field and a method because this view is stored and also gets
    // the click forwarding below.
    view = finder.findRequiredView(source, R.id.tv_decrease_time, "field 'mTvDecreaseTime' and method 'onClick'");
    target.mTvDecreaseTime = finder.castView(view, R.id.tv_decrease_time, "field 'mTvDecreaseTime'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once. Every listener in bind forwards to the
    // same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneService_price, "field 'mPhoneServicePrice'");
    target.mPhoneServicePrice = finder.castView(view, R.id.phoneService_price, "field 'mPhoneServicePrice'");
    view = finder.findRequiredView(source, R.id.tv_increase_time, "field 'mTvIncreaseTime' and method 'onClick'");
    target.mTvIncreaseTime = finder.castView(view, R.id.tv_increase_time, "field 'mTvIncreaseTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_illness_symptom, "field 'mEtIllnessSymptom'");
    target.mEtIllnessSymptom = finder.castView(view, R.id.et_illness_symptom, "field 'mEtIllnessSymptom'");
    view = finder.findRequiredView(source, R.id.iv_tip_select_image, "field 'mIvTipSelectImage' and method 'onClick'");
    target.mIvTipSelectImage = finder.castView(view, R.id.iv_tip_select_image, "field 'mIvTipSelectImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip_take_picture_text, "field 'mTvTipTakePictureText'");
    target.mTvTipTakePictureText = finder.castView(view, R.id.tv_tip_take_picture_text, "field 'mTvTipTakePictureText'");
    view = finder.findRequiredView(source, R.id.yueYue_commit, "field 'mYuYueCommit' and method 'onClick'");
    target.mYuYueCommit = finder.castView(view, R.id.yueYue_commit, "field 'mYuYueCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_miniter, "field 'mTvOrderMiniter'");
    target.mTvOrderMiniter = finder.castView(view, R.id.tv_order_miniter, "field 'mTvOrderMiniter'");
    view = finder.findRequiredView(source, R.id.ll_time_price, "field 'mLlTimePrice'");
    target.mLlTimePrice = finder.castView(view, R.id.ll_time_price, "field 'mLlTimePrice'");
    view = finder.findRequiredView(source, R.id.ll_uploaded_image_container, "field 'mLlUploadedImageContainer'");
    target.mLlUploadedImageContainer = finder.castView(view, R.id.ll_uploaded_image_container, "field 'mLlUploadedImageContainer'");
    view = finder.findRequiredView(source, R.id.tv_platform_phone_number, "field 'mTvPlatformPhoneNumber'");
    target.mTvPlatformPhoneNumber = finder.castView(view, R.id.tv_platform_phone_number, "field 'mTvPlatformPhoneNumber'");
    view = finder.findRequiredView(source, R.id.rl_choose_order_time, "field 'mRlChooseOrderTime' and method 'onClick'");
    target.mRlChooseOrderTime = finder.castView(view, R.id.rl_choose_order_time, "field 'mRlChooseOrderTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
    target.mLoadingViewRootLayout = finder.castView(view, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
    view = finder.findRequiredView(source, R.id.fl_order_tele_service, "field 'mFlOrderTeleService'");
    target.mFlOrderTeleService = finder.castView(view, R.id.fl_order_tele_service, "field 'mFlOrderTeleService'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The listeners set in bind stay on their views.
    target.mTvCalledNumber = null;
    target.mTvOrderTime = null;
    target.mTvDecreaseTime = null;
    target.mPhoneServicePrice = null;
    target.mTvIncreaseTime = null;
    target.mEtIllnessSymptom = null;
    target.mIvTipSelectImage = null;
    target.mTvTipTakePictureText = null;
    target.mYuYueCommit = null;
    target.mTvOrderMiniter = null;
    target.mLlTimePrice = null;
    target.mLlUploadedImageContainer = null;
    target.mTvPlatformPhoneNumber = null;
    target.mRlChooseOrderTime = null;
    target.mLoadingViewRootLayout = null;
    target.mFlOrderTeleService = null;
  }
}
