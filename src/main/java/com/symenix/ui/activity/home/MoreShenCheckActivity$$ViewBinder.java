/*
 * Connects a MoreShenCheckActivity instance to its inflated layout. bind looks up each view by
 * resource id, casts it to the field's widget type and stores it on the target. It also attaches
 * click handlers to three views, and all of them funnel into the target's single click method.
 * unbind later drops the stored field references, so the fields are only usable between the two
 * calls.
 */
package com.symenix.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class MoreShenCheckActivity$$ViewBinder<T extends com.symenix.ui.activity.home.MoreShenCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails at bind time if the id is absent from the layout, so
    // renaming an id in the XML without updating it here breaks the screen as soon as it opens.
    view = finder.findRequiredView(source, R.id.tv_shenTime, "field 'show_shenTime'");
    target.show_shenTime = finder.<TextView>castView(view, R.id.tv_shenTime, "field 'show_shenTime'");
    view = finder.findRequiredView(source, R.id.tang_one, "field 'tang_one'");
    target.tang_one = finder.<EditText>castView(view, R.id.tang_one, "field 'tang_one'");
    view = finder.findRequiredView(source, R.id.tang_two, "field 'tang_two'");
    target.tang_two = finder.<EditText>castView(view, R.id.tang_two, "field 'tang_two'");
    view = finder.findRequiredView(source, R.id.tang_three, "field 'tang_three'");
    target.tang_three = finder.<EditText>castView(view, R.id.tang_three, "field 'tang_three'");
    view = finder.findRequiredView(source, R.id.tang_four, "field 'tang_four'");
    target.tang_four = finder.<EditText>castView(view, R.id.tang_four, "field 'tang_four'");
    // This view is both stored in a field and clickable, so its description string names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.rl_delete_record, "field 'mRlDeleteRecord' and method 'click'");
    target.mRlDeleteRecord = finder.<RelativeLayout>castView(view, R.id.rl_delete_record, "field 'mRlDeleteRecord'");
    // All three listeners pass the clicked view through, so the target tells them apart by id. The
    // debouncing base class ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The time row and the commit row are only clickable; no field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_shenTime, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_commit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners stay attached to the views.
    target.show_shenTime = null;
    target.tang_one = null;
    target.tang_two = null;
    target.tang_three = null;
    target.tang_four = null;
    target.mRlDeleteRecord = null;
  }
}
