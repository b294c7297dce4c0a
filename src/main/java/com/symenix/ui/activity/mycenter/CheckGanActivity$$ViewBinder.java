/*
 * Connects CheckGanActivity's layout to its fields and click handler. bind looks up each required
 * view by id, casts it into the matching field of target, and sends taps on both row views to
 * target.click through debounced listeners. unbind clears the four fields again.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class CheckGanActivity$$ViewBinder<T extends CheckGanActivity> implements ButterKnife.ViewBinder<T> {
  
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView fails with the quoted description when a layout lacks the id, so binding
    // stops at the first missing view.
    View view = null;
    view = finder.findRequiredView(source, R.id.show_ganTime, "field 'show_ganTime'");
    target.show_ganTime = finder.castView(view, R.id.show_ganTime, "field 'show_ganTime'");
    view = finder.findRequiredView(source, R.id.tang_one, "field 'tang_one'");
    target.tang_one = finder.castView(view, R.id.tang_one, "field 'tang_one'");
    view = finder.findRequiredView(source, R.id.tang_two, "field 'tang_two'");
    target.tang_two = finder.castView(view, R.id.tang_two, "field 'tang_two'");
    view = finder.findRequiredView(source, R.id.tang_three, "field 'tang_three'");
    target.tang_three = finder.castView(view, R.id.tang_three, "field 'tang_three'");
    // Both rows share one click method, and target.click tells them apart by the view's id.
    view = finder.findRequiredView(source, R.id.rl_ganTime, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_ganSave, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override
  public void unbind(T target) {

    target.show_ganTime = null;
    target.tang_one = null;
    target.tang_two = null;
    target.tang_three = null;
  }
}
