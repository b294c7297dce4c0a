/*
 * Binds the four views of OrderSucessActivity by id and sends clicks on the detail and go-to-main
 * texts to the activity's onClick through debouncing listeners. unbind sets all four fields back
 * to null.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class OrderSucessActivity$$ViewBinder<T extends OrderSucessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_to_discrible_problem, "field 'mTvToDiscribleProblem'");
    target.mTvToDiscribleProblem = finder.castView(view, R.id.tv_to_discrible_problem, "field 'mTvToDiscribleProblem'");
    view = finder.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown'");
    target.mTvCountDown = finder.castView(view, R.id.tv_count_down, "field 'mTvCountDown'");
    view = finder.findRequiredView(source, R.id.orderSucess_detail, "field 'mOrderSucessDetail' and method 'onClick'");
    target.mOrderSucessDetail = finder.castView(view, R.id.orderSucess_detail, "field 'mOrderSucessDetail'");
    // The debouncing listener drops a rapid second tap, so the detail screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderSucess_goToMain, "field 'mOrderSucessGoToMain' and method 'onClick'");
    target.mOrderSucessGoToMain = finder.castView(view, R.id.orderSucess_goToMain, "field 'mOrderSucessGoToMain'");
    // The same debouncing keeps a double tap from opening the main screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvToDiscribleProblem = null;
    target.mTvCountDown = null;
    target.mOrderSucessDetail = null;
    target.mOrderSucessGoToMain = null;
  }
}
