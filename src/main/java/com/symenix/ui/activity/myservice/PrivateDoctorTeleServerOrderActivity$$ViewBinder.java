/*
 * Binds the activity's layout views to its fields and routes their clicks back to it. bind looks
 * up each id in source through the finder, casts the view to the field's type and stores it on
 * target. Five of the views also get a debounced listener that calls target.onClick, where the
 * activity switches on the view id: the order time row, the decrease and increase buttons, the
 * image picker icon and the confirm row. unbind clears the same fifteen fields, so it belongs
 * after bind, once the views are no longer needed.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.symenix.R;

/**
 * T is bounded by the activity type so the binder can assign the activity's package-visible fields
 * directly.
 */
public class PrivateDoctorTeleServerOrderActivity$$ViewBinder<T extends com.symenix.ui.activity.myservice.PrivateDoctorTeleServerOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused: each lookup overwrites it before the cast and, for clickable
    // views, before the listener is attached to that same view.
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every id looked up here must exist in the inflated content.
    view = finder.findRequiredView(source, R.id.tv_private_called_number, "field 'mTvPrivateCalledNumber'");
    target.mTvPrivateCalledNumber = finder.castView(view, R.id.tv_private_called_number, "field 'mTvPrivateCalledNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.rl_order_time, "field 'mRlOrderTime' and method 'onClick'");
    target.mRlOrderTime = finder.castView(view, R.id.rl_order_time, "field 'mRlOrderTime'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a fast double tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_private_decrease, "field 'mTvPrivateDecrease' and method 'onClick'");
    target.mTvPrivateDecrease = finder.castView(view, R.id.tv_private_decrease, "field 'mTvPrivateDecrease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privarte_order_miniter, "field 'mTvPrivarteOrderMiniter'");
    target.mTvPrivarteOrderMiniter = finder.castView(view, R.id.tv_privarte_order_miniter, "field 'mTvPrivarteOrderMiniter'");
    view = finder.findRequiredView(source, R.id.ll_private_time_price, "field 'mLlPrivateTimePrice'");
    target.mLlPrivateTimePrice = finder.castView(view, R.id.ll_private_time_price, "field 'mLlPrivateTimePrice'");
    view = finder.findRequiredView(source, R.id.tv_private_increase, "field 'mTvPrivateIncrease' and method 'onClick'");
    target.mTvPrivateIncrease = finder.castView(view, R.id.tv_private_increase, "field 'mTvPrivateIncrease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and the time price layout get fields only; no click handler is attached to them.
    view = finder.findRequiredView(source, R.id.rl_order_time_choose, "field 'mRlOrderTimeChoose'");
    target.mRlOrderTimeChoose = finder.castView(view, R.id.rl_order_time_choose, "field 'mRlOrderTimeChoose'");
    view = finder.findRequiredView(source, R.id.et_symptom_describe, "field 'mEtSymptomDescribe'");
    target.mEtSymptomDescribe = finder.castView(view, R.id.et_symptom_describe, "field 'mEtSymptomDescribe'");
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
    view = finder.findRequiredView(source, R.id.ll_uploaded_image_container, "field 'mLlUploadedImageContainer'");
    target.mLlUploadedImageContainer = finder.castView(view, R.id.ll_uploaded_image_container, "field 'mLlUploadedImageContainer'");
    view = finder.findRequiredView(source, R.id.rl_confirm_order, "field 'mRlConfirmOrder' and method 'onClick'");
    target.mRlConfirmOrder = finder.castView(view, R.id.rl_confirm_order, "field 'mRlConfirmOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
    target.mLoadingViewRootLayout = finder.castView(view, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay on their views and
    // still refer to target.
    target.mTvPrivateCalledNumber = null;
    target.mTvOrderTime = null;
    target.mRlOrderTime = null;
    target.mTvPrivateDecrease = null;
    target.mTvPrivarteOrderMiniter = null;
    target.mLlPrivateTimePrice = null;
    target.mTvPrivateIncrease = null;
    target.mRlOrderTimeChoose = null;
    target.mEtSymptomDescribe = null;
    target.mIvTipSelectImage = null;
    target.mTvTipTakePictureText = null;
    target.mLlUploadedImageContainer = null;
    target.mRlConfirmOrder = null;
    target.mLoadingViewRootLayout = null;
    target.mFlContent = null;
  }
}
