/*
 * Looks up three views in the activity layout by resource id and casts each one into the matching
 * field of the target activity. It also gives the add-server view a debounced click listener that
 * calls the target's onClick. unbind clears the same three fields.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class WaitTelephoneServerActivity$$ViewBinder<T extends com.symenix.ui.activity.myservice.WaitTelephoneServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_server, "field 'mTvAddServer' and method 'onClick'");
    target.mTvAddServer = finder.castView(view, R.id.tv_add_server, "field 'mTvAddServer'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so one quick
    // double tap leads to one onClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'mTvCurrentTime'");
    view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mRvWaitTelephoneServer'");
    target.mRvWaitTelephoneServer = finder.castView(view, R.id.content_view_data_layout, "field 'mRvWaitTelephoneServer'");
  }

  /**
   * This nulls only the fields that bind set. The click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.mTvAddServer = null;
    target.mTvCurrentTime = null;
    target.mRvWaitTelephoneServer = null;
  }
}
