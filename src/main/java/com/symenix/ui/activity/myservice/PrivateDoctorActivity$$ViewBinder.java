/*
 * Binds PrivateDoctorActivity's mRvContentContainer field to the view with id
 * content_view_data_layout and casts it to PullLoadMoreRecyclerView. findRequiredView makes that
 * view mandatory, so binding fails if the layout lacks it. unbind sets the field back to null.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class PrivateDoctorActivity$$ViewBinder<T extends com.symenix.ui.activity.myservice.PrivateDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mRvContentContainer'");
    target.mRvContentContainer = (PullLoadMoreRecyclerView) finder.castView(view, R.id.content_view_data_layout, "field 'mRvContentContainer'");
  }

  @Override public void unbind(T target) {
    target.mRvContentContainer = null;
  }
}
