/*
 * ButterKnife view binder: bind finds the content_view_data_layout view in the source, casts it
 * and stores it in the activity's mRecyclerView, and unbind sets that field back to null.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class TuWenServiceActivity$$ViewBinder<T extends TuWenServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mRecyclerView'");
    target.mRecyclerView = (PullLoadMoreRecyclerView) finder.castView(view, R.id.content_view_data_layout, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
