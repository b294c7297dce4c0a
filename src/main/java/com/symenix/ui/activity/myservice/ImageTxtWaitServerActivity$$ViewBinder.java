/*
 * Connects the view with id content_view_data_layout to the activity's mRvContentContainer field:
 * bind looks it up as a required view and casts it to the field's type, and unbind sets the field
 * back to null.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class ImageTxtWaitServerActivity$$ViewBinder<T extends ImageTxtWaitServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mRvContentContainer'");
    target.mRvContentContainer = finder.castView(view, R.id.content_view_data_layout, "field 'mRvContentContainer'");
  }

  @Override public void unbind(T target) {
    target.mRvContentContainer = null;
  }
}
