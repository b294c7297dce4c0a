/*
 * Generated ButterKnife binder: bind finds the required view R.id.content_view_data_layout in
 * source, casts it and stores it in the activity's mRvContentContainer, and unbind clears that
 * field again.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class PrivateDoctorWaitServerActivity$$ViewBinder<T extends PrivateDoctorWaitServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mRvContentContainer'");
    target.mRvContentContainer = finder.castView(view, R.id.content_view_data_layout, "field 'mRvContentContainer'");
  }

  @Override
  public void unbind(T target) {
    // Drops the one field that bind set.
    target.mRvContentContainer = null;
  }
}
