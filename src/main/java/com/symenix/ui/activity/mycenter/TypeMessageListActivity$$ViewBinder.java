/*
 * Binds TypeMessageListActivity for ButterKnife: bind finds content_view_data_layout, casts it to
 * PullLoadMoreRecyclerView and stores it in mRvContentContainer, failing if the view is absent or
 * is another type; unbind sets the field back to null.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class TypeMessageListActivity$$ViewBinder<T extends TypeMessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mRvContentContainer'");
    target.mRvContentContainer = (PullLoadMoreRecyclerView) finder.castView(view, R.id.content_view_data_layout, "field 'mRvContentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mRvContentContainer = null;
  }
}
