/*
 * Looks up the view with id content_view_data_layout in the given source and stores it in the
 * target's mRvContentContainer, failing if the id is absent. unbind clears that field so the
 * target no longer holds the view.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class TelePhoneServerHistory$$ViewBinder<T extends com.symenix.ui.activity.myservice.TelePhoneServerHistory> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mRvContentContainer'");
    target.mRvContentContainer = finder.castView(view, R.id.content_view_data_layout, "field 'mRvContentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mRvContentContainer = null;
  }
}
