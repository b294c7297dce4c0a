/*
 * Connects the views in an OrderConfirmActivity's layout to that activity's fields, routes clicks
 * on three of them to its onClick method, and later clears those fields. bind looks up each view
 * by resource id in source through the Finder, casts it to the field's declared type and assigns
 * it to target. A missing id makes findRequiredView fail, and the quoted text names the field
 * involved. The pay button, the use-coupon radio button and the coupon row each get a
 * DebouncingOnClickListener. unbind sets the same fields back to null.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.widgets.myCountDownView.CountdownView;
import com.symenix.R;

public class OrderConfirmActivity$$ViewBinder<T extends com.symenix.ui.activity.mycenter.OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned in layout-id order, one lookup per id, so the whole bind fails on the
   * first required view the layout lacks. The description string only feeds the error message for
   * that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_server_doctor_name, "field 'mTvServerDoctorName'");
    target.mTvServerDoctorName = finder.castView(view, R.id.tv_server_doctor_name, "field 'mTvServerDoctorName'");
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'mTvServiceType'");
    target.mTvServiceType = finder.castView(view, R.id.tv_service_type, "field 'mTvServiceType'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_service_price, "field 'mTvServicePrice'");
    target.mTvServicePrice = finder.castView(view, R.id.tv_service_price, "field 'mTvServicePrice'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'mTvDiscount'");
    target.mTvDiscount = finder.castView(view, R.id.tv_discount, "field 'mTvDiscount'");
    view = finder.findRequiredView(source, R.id.need_payer, "field 'mNeedPayer'");
    target.mNeedPayer = finder.castView(view, R.id.need_payer, "field 'mNeedPayer'");
    view = finder.findRequiredView(source, R.id.tv_still_need_pay, "field 'mTvStillNeedPay'");
    target.mTvStillNeedPay = finder.castView(view, R.id.tv_still_need_pay, "field 'mTvStillNeedPay'");
    view = finder.findRequiredView(source, R.id.order_img_weixin, "field 'mOrderImgWeixin'");
    target.mOrderImgWeixin = finder.castView(view, R.id.order_img_weixin, "field 'mOrderImgWeixin'");
    view = finder.findRequiredView(source, R.id.order_weixin, "field 'mOrderWeixin'");
    target.mOrderWeixin = finder.castView(view, R.id.order_weixin, "field 'mOrderWeixin'");
    view = finder.findRequiredView(source, R.id.cb_wxpay, "field 'mCbWxpay'");
    target.mCbWxpay = finder.castView(view, R.id.cb_wxpay, "field 'mCbWxpay'");
    view = finder.findRequiredView(source, R.id.order_img_zhifubao, "field 'mOrderImgZhifubao'");
    target.mOrderImgZhifubao = finder.castView(view, R.id.order_img_zhifubao, "field 'mOrderImgZhifubao'");
    view = finder.findRequiredView(source, R.id.order_zhifubao, "field 'mOrderZhifubao'");
    target.mOrderZhifubao = finder.castView(view, R.id.order_zhifubao, "field 'mOrderZhifubao'");
    view = finder.findRequiredView(source, R.id.cb_allipay, "field 'mCbAllipay'");
    target.mCbAllipay = finder.castView(view, R.id.cb_allipay, "field 'mCbAllipay'");
    // The description names both the field and the onClick method, because this one view serves as
    // a field and as a click target.
    view = finder.findRequiredView(source, R.id.order_pay, "field 'mOrderPay' and method 'onClick'");
    target.mOrderPay = finder.castView(view, R.id.order_pay, "field 'mOrderPay'");
    // DebouncingOnClickListener from ButterKnife ignores rapid repeat taps. Without it, a double
    // tap on pay could start two payment requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This is the countdown that closes the screen when the payment window runs out.
    view = finder.findRequiredView(source, R.id.cv_dead_time, "field 'mCvDeadTime'");
    target.mCvDeadTime = finder.castView(view, R.id.cv_dead_time, "field 'mCvDeadTime'");
    view = finder.findRequiredView(source, R.id.rl_discount_container, "field 'mRlDiscountContainer'");
    target.mRlDiscountContainer = finder.castView(view, R.id.rl_discount_container, "field 'mRlDiscountContainer'");
    // All three click listeners call the same target.onClick, which tells the sources apart with
    // view.getId().
    view = finder.findRequiredView(source, R.id.cb_user_coupon, "field 'mCbUserCoupon' and method 'onClick'");
    target.mCbUserCoupon = finder.castView(view, R.id.cb_user_coupon, "field 'mCbUserCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.cb_not_user_coupon, "field 'mCbNotUserCoupon'");
    target.mCbNotUserCoupon = finder.castView(view, R.id.cb_not_user_coupon, "field 'mCbNotUserCoupon'");
    // Both the whole coupon row and the radio button inside it open the coupon picker, and they
    // share one handler.
    view = finder.findRequiredView(source, R.id.rl_discount_coupon_container, "field 'mRlDiscountCouponContainer' and method 'onClick'");
    target.mRlDiscountCouponContainer = finder.castView(view, R.id.rl_discount_coupon_container, "field 'mRlDiscountCouponContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rg_coupon_contain, "field 'mRgCouponContain'");
    target.mRgCouponContain = finder.castView(view, R.id.rg_coupon_contain, "field 'mRgCouponContain'");
    view = finder.findRequiredView(source, R.id.tv_coupon_face_value_detail, "field 'mTvCouponFaceValueDetail'");
    target.mTvCouponFaceValueDetail = finder.castView(view, R.id.tv_coupon_face_value_detail, "field 'mTvCouponFaceValueDetail'");
  }

  /**
   * unbind nulls exactly the fields bind assigned, in the same order, so the activity stops
   * referencing its views. Listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mTvOrderNumber = null;
    target.mTvServerDoctorName = null;
    target.mTvServiceType = null;
    target.mTvOrderTime = null;
    target.mTvServicePrice = null;
    target.mTvDiscount = null;
    target.mNeedPayer = null;
    target.mTvStillNeedPay = null;
    target.mOrderImgWeixin = null;
    target.mOrderWeixin = null;
    target.mCbWxpay = null;
    target.mOrderImgZhifubao = null;
    target.mOrderZhifubao = null;
    target.mCbAllipay = null;
    target.mOrderPay = null;
    target.mCvDeadTime = null;
    target.mRlDiscountContainer = null;
    target.mCbUserCoupon = null;
    target.mTvTotalPrice = null;
    target.mCbNotUserCoupon = null;
    target.mRlDiscountCouponContainer = null;
    target.mRgCouponContain = null;
    target.mTvCouponFaceValueDetail = null;
  }
}
