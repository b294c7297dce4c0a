/*
 * Binds the activity's six view fields to the views found by id in the given source. Clicks on the
 * three container layouts are routed to the activity's single onClick handler. bind must run
 * before any field is used, and unbind clears every field it set so the activity stops holding the
 * views. Each description string names the field and, where there is one, the method, so a failed
 * lookup or cast reports which binding it was.
 */
package com.symenix.ui.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;
import com.symenix.ui.widget.MnScaleBar;

public class HomeMemoryXuezhiActivity$$ViewBinder<T extends HomeMemoryXuezhiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView expects this id to exist in the source, and the string labels this binding
    // in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.home_xuezhi_equare, "field 'xuezhi_equare'");
    // castView converts the found view to the field's declared type, here TextView, using the same
    // label if the cast fails.
    target.xuezhi_equare = finder.castView(view, R.id.home_xuezhi_equare, "field 'xuezhi_equare'");
    view = finder.findRequiredView(source, R.id.kedu_xuezhi, "field 'kedu'");
    target.kedu = finder.castView(view, R.id.kedu_xuezhi, "field 'kedu'");
    view = finder.findRequiredView(source, R.id.tv_start_time_detail, "field 'mTvStartTimeDetail'");
    target.mTvStartTimeDetail = finder.castView(view, R.id.tv_start_time_detail, "field 'mTvStartTimeDetail'");
    view = finder.findRequiredView(source, R.id.rl_start_time_container, "field 'mRlStartTimeContainer' and method 'onClick'");
    target.mRlStartTimeContainer = finder.castView(view, R.id.rl_start_time_container, "field 'mRlStartTimeContainer'");
    // The debouncing listener forwards to target.onClick, which tells the three containers apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_save, "field 'mRlSave' and method 'onClick'");
    target.mRlSave = finder.castView(view, R.id.rl_save, "field 'mRlSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delete_record, "field 'mRlDeleteRecord' and method 'onClick'");
    target.mRlDeleteRecord = finder.castView(view, R.id.rl_delete_record, "field 'mRlDeleteRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same six fields that bind assigned, so the target keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.xuezhi_equare = null;
    target.kedu = null;
    target.mTvStartTimeDetail = null;
    target.mRlStartTimeContainer = null;
    target.mRlSave = null;
    target.mRlDeleteRecord = null;
  }
}
