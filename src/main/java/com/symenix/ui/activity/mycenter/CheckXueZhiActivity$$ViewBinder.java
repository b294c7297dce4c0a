/*
 * Connects a CheckXueZhiActivity to its inflated views for ButterKnife. bind finds the time label
 * and four input fields by resource id, casts and stores each on the target, then gives the time
 * row and the save row debouncing click listeners that both call the target's click, which
 * branches on view id. unbind nulls the five view fields and leaves the listeners attached.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class CheckXueZhiActivity$$ViewBinder<T extends CheckXueZhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_xueZhiTime, "field 'show_xueZhiTime'");
    target.show_xueZhiTime = finder.castView(view, R.id.show_xueZhiTime, "field 'show_xueZhiTime'");
    view = finder.findRequiredView(source, R.id.tang_one, "field 'tang_one'");
    target.tang_one = finder.castView(view, R.id.tang_one, "field 'tang_one'");
    view = finder.findRequiredView(source, R.id.tang_two, "field 'tang_two'");
    target.tang_two = finder.castView(view, R.id.tang_two, "field 'tang_two'");
    view = finder.findRequiredView(source, R.id.tang_three, "field 'tang_three'");
    target.tang_three = finder.castView(view, R.id.tang_three, "field 'tang_three'");
    view = finder.findRequiredView(source, R.id.tang_four, "field 'tang_four'");
    target.tang_four = finder.castView(view, R.id.tang_four, "field 'tang_four'");
    view = finder.findRequiredView(source, R.id.rl_xuezhiTime, "method 'click'");
    // DebouncingOnClickListener ignores further taps until it is re-enabled on the main thread
    // after the first, so a quick double tap on save calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_saveXueZhi, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.show_xueZhiTime = null;
    target.tang_one = null;
    target.tang_two = null;
    target.tang_three = null;
    target.tang_four = null;
  }
}
