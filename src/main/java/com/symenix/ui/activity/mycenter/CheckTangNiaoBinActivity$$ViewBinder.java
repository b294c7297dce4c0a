/*
 * Connects a CheckTangNiaoBinActivity to its inflated views for ButterKnife. bind looks up the
 * time label and the five input fields by resource id, casts each one to the target field's type
 * and stores it. It then puts debouncing click listeners on the two clickable rows. Both listeners
 * forward to the target's single click method, which tells them apart by view id. unbind clears
 * only the six view fields, and the listeners stay on the views.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class CheckTangNiaoBinActivity$$ViewBinder<T extends CheckTangNiaoBinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when source has no view with this id; the
    // quoted text names the member in that failure.
    view = finder.findRequiredView(source, R.id.show_tangTime, "field 'show_tangTime'");
    target.show_tangTime = finder.castView(view, R.id.show_tangTime, "field 'show_tangTime'");
    view = finder.findRequiredView(source, R.id.tang_one, "field 'tang_one'");
    target.tang_one = finder.castView(view, R.id.tang_one, "field 'tang_one'");
    view = finder.findRequiredView(source, R.id.tang_two, "field 'tang_two'");
    target.tang_two = finder.castView(view, R.id.tang_two, "field 'tang_two'");
    view = finder.findRequiredView(source, R.id.tang_three, "field 'tang_three'");
    target.tang_three = finder.castView(view, R.id.tang_three, "field 'tang_three'");
    view = finder.findRequiredView(source, R.id.tang_four, "field 'tang_four'");
    target.tang_four = finder.castView(view, R.id.tang_four, "field 'tang_four'");
    view = finder.findRequiredView(source, R.id.tang_five, "field 'tang_five'");
    target.tang_five = finder.castView(view, R.id.tang_five, "field 'tang_five'");
    view = finder.findRequiredView(source, R.id.rl_time, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_save, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.show_tangTime = null;
    target.tang_one = null;
    target.tang_two = null;
    target.tang_three = null;
    target.tang_four = null;
    target.tang_five = null;
  }
}
