/*
 * Looks up views of a MoreXueZhiCheckActivity by resource id, casts them into its fields, and
 * routes clicks on three of them to its click method. bind must run before those fields are used;
 * unbind clears the fields but leaves the listeners on the views.
 */
package com.symenix.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class MoreXueZhiCheckActivity$$ViewBinder<T extends com.symenix.ui.activity.home.MoreXueZhiCheckActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails when an id is absent, and its description string names the field or
   * method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_xueZhiTime, "field 'show_xueZhiTime'");
    target.show_xueZhiTime = (TextView) finder.castView(view, R.id.show_xueZhiTime, "field 'show_xueZhiTime'");
    view = finder.findRequiredView(source, R.id.tang_one, "field 'tang_one'");
    target.tang_one = (EditText) finder.castView(view, R.id.tang_one, "field 'tang_one'");
    view = finder.findRequiredView(source, R.id.tang_two, "field 'tang_two'");
    target.tang_two = (EditText) finder.castView(view, R.id.tang_two, "field 'tang_two'");
    view = finder.findRequiredView(source, R.id.tang_three, "field 'tang_three'");
    target.tang_three = (EditText) finder.castView(view, R.id.tang_three, "field 'tang_three'");
    view = finder.findRequiredView(source, R.id.tang_four, "field 'tang_four'");
    target.tang_four = (EditText) finder.castView(view, R.id.tang_four, "field 'tang_four'");
    view = finder.findRequiredView(source, R.id.rl_delete_record, "field 'mRlDeleteRecord' and method 'click'");
    target.mRlDeleteRecord = (RelativeLayout) finder.castView(view, R.id.rl_delete_record, "field 'mRlDeleteRecord'");
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // These two ids only get listeners and no fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_xuezhiTime, "method 'click'");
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

  /**
   * Nulls all six bound fields so the target stops referring to the views.
   */
  @Override public void unbind(T target) {
    target.show_xueZhiTime = null;
    target.tang_one = null;
    target.tang_two = null;
    target.tang_three = null;
    target.tang_four = null;
    target.mRlDeleteRecord = null;
  }
}
