/*
 * Connects UnUsedCouponFragment to its layout. bind finds the required view
 * rv_discount_coupon_list in the source, casts it to the list widget and stores it in
 * mRvDiscountCouponList. unbind sets that field back to null.
 */
package com.symenix.ui.fragment.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class UnUsedCouponFragment$$ViewBinder<T extends UnUsedCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_discount_coupon_list, "field 'mRvDiscountCouponList'");
    target.mRvDiscountCouponList = finder.castView(view, R.id.rv_discount_coupon_list, "field 'mRvDiscountCouponList'");
  }

  @Override
  public void unbind(T target) {
    target.mRvDiscountCouponList = null;
  }
}
