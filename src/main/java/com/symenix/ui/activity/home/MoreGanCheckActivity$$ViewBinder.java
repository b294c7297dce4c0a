/*
 * Connects MoreGanCheckActivity to its layout: bind looks up each required view in the given
 * source, casts it into the matching field of the activity, and attaches click listeners that all
 * forward to the activity's click method. unbind nulls those fields again. bind must run before
 * the activity touches any bound field.
 */
package com.symenix.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class MoreGanCheckActivity$$ViewBinder<T extends MoreGanCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so after each
    // lookup the field is non-null.
    view = finder.findRequiredView(source, R.id.show_ganTime, "field 'show_ganTime'");
    target.show_ganTime = finder.castView(view, R.id.show_ganTime, "field 'show_ganTime'");
    view = finder.findRequiredView(source, R.id.tang_one, "field 'tang_one'");
    target.tang_one = finder.castView(view, R.id.tang_one, "field 'tang_one'");
    view = finder.findRequiredView(source, R.id.tang_two, "field 'tang_two'");
    target.tang_two = finder.castView(view, R.id.tang_two, "field 'tang_two'");
    view = finder.findRequiredView(source, R.id.tang_three, "field 'tang_three'");
    target.tang_three = finder.castView(view, R.id.tang_three, "field 'tang_three'");
    // rl_delete_record is both stored in mRlDeleteRecord and given a listener, so its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.rl_delete_record, "field 'mRlDeleteRecord' and method 'click'");
    target.mRlDeleteRecord = finder.castView(view, R.id.rl_delete_record, "field 'mRlDeleteRecord'");
    // DebouncingOnClickListener drops a click that arrives too soon after a previous one, so a
    // quick double tap does not run click twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // rl_ganTime and rl_ganSave only get listeners; the activity keeps no field for them, and
    // click tells the three rows apart by view id.
    view = finder.findRequiredView(source, R.id.rl_ganTime, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_ganSave, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.show_ganTime = null;
    target.tang_one = null;
    target.tang_two = null;
    target.tang_three = null;
    target.mRlDeleteRecord = null;
  }
}
