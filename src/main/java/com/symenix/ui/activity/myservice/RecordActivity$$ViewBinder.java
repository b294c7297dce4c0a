/*
 * Generated ButterKnife binder for RecordActivity: bind finds the required list
 * R.id.content_view_data_layout and image R.id.iv_expand_image in source, casts them and stores
 * them in mContentViewDataLayout and mIvExpandImage.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mContentViewDataLayout'");
    target.mContentViewDataLayout = finder.castView(view, R.id.content_view_data_layout, "field 'mContentViewDataLayout'");
    view = finder.findRequiredView(source, R.id.iv_expand_image, "field 'mIvExpandImage'");
    target.mIvExpandImage = finder.castView(view, R.id.iv_expand_image, "field 'mIvExpandImage'");
  }

  @Override
  public void unbind(T target) {
    // Clears both fields that bind set.
    target.mContentViewDataLayout = null;
    target.mIvExpandImage = null;
  }
}
