/*
 * Binds the view with id recycler_view_order to the activity's mRecyclerViewOrder field, failing
 * when that view is absent from the layout, and clears the field again on unbind.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class CenterMyOrderActivity$$ViewBinder<T extends CenterMyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_order, "field 'mRecyclerViewOrder'");
    target.mRecyclerViewOrder = finder.castView(view, R.id.recycler_view_order, "field 'mRecyclerViewOrder'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerViewOrder = null;
  }
}
