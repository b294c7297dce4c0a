/*
 * Connects the activity's list field to its layout view. bind does a required lookup of
 * rv_content_container and casts the result to PullLoadMoreRecyclerView before assigning it.
 * unbind sets the field back to null.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class ServicePhoneActivity$$ViewBinder<T extends com.symenix.ui.activity.myservice.ServicePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_content_container, "field 'mContentViewDataLayout'");
    target.mContentViewDataLayout = (PullLoadMoreRecyclerView) finder.castView(view, R.id.rv_content_container, "field 'mContentViewDataLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the field is null again, so the activity's code must not use it until bind runs
    // once more.
    target.mContentViewDataLayout = null;
  }
}
