/*
 * Wires CouponActivity's layout views into its fields and click handler. bind looks up each
 * required view by id in source, casts it to the field's declared type and stores it on target,
 * then attaches debouncing listeners that forward clicks to target.onClick. unbind clears the six
 * view fields again.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.widgets.myCustomViewPage.NoScrollLazyViewPage;
import com.symenix.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from source, using the quoted
    // description in its message, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_discount_coupon_change_code, "field 'mEtDiscountCouponChangeCode'");
    target.mEtDiscountCouponChangeCode = finder.castView(view, R.id.et_discount_coupon_change_code, "field 'mEtDiscountCouponChangeCode'");
    // The exchange button is both a field and a click target, so the same looked-up view receives
    // the listener below.
    view = finder.findRequiredView(source, R.id.tv_change_discount_coupon, "field 'mTvChangeDiscountCoupon' and method 'onClick'");
    target.mTvChangeDiscountCoupon = finder.castView(view, R.id.tv_change_discount_coupon, "field 'mTvChangeDiscountCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_useable_count, "field 'mTvUseableCount'");
    target.mTvUseableCount = finder.castView(view, R.id.tv_useable_count, "field 'mTvUseableCount'");
    view = finder.findRequiredView(source, R.id.tv_deadtime_discount_coupon, "field 'mTvDeadtimeDiscountCoupon'");
    target.mTvDeadtimeDiscountCoupon = finder.castView(view, R.id.tv_deadtime_discount_coupon, "field 'mTvDeadtimeDiscountCoupon'");
    view = finder.findRequiredView(source, R.id.rg_radio_group, "field 'mRgRadioGroup'");
    target.mRgRadioGroup = finder.castView(view, R.id.rg_radio_group, "field 'mRgRadioGroup'");
    view = finder.findRequiredView(source, R.id.vp_discount_coupon, "field 'mVpDiscountCoupon'");
    target.mVpDiscountCoupon = finder.castView(view, R.id.vp_discount_coupon, "field 'mVpDiscountCoupon'");
    // The usage-guide container has no field; it is looked up only to attach its click listener.
    view = finder.findRequiredView(source, R.id.ll_use_guaid_container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEtDiscountCouponChangeCode = null;
    target.mTvChangeDiscountCoupon = null;
    target.mTvUseableCount = null;
    target.mTvDeadtimeDiscountCoupon = null;
    target.mRgRadioGroup = null;
    target.mVpDiscountCoupon = null;
  }
}
