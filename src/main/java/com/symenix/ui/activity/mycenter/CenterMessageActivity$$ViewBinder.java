/*
 * Binds the activity's mRvContentContainer to the content_view_data_layout view as a
 * PullLoadMoreRecyclerView when bind runs, and sets that field back to null in unbind.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class CenterMessageActivity$$ViewBinder<T extends CenterMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the field description, if the layout lacks this id, so a
    // finished bind never leaves the field null.
    view = (View) finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mRvContentContainer'");
    target.mRvContentContainer = (PullLoadMoreRecyclerView) finder.castView(view, R.id.content_view_data_layout, "field 'mRvContentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mRvContentContainer = null;
  }
}
