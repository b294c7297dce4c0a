/*
 * Connects the four view fields of HomeTimeCallActivity to their layout views and sends clicks on
 * the add row to the activity's onClick. bind has to run before the activity reads those fields,
 * and unbind sets them back to null.
 */
package com.symenix.ui.activity.home;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.switchlibrary.SwitchButton;
import com.bribevel.widgets.myCountDownView.CountdownView;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class HomeTimeCallActivity$$ViewBinder<T extends HomeTimeCallActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description string, so if the id is missing from the layout,
    // ButterKnife's error names the field it was meant for.
    view = (View) finder.findRequiredView(source, R.id.sb_default, "field 'mSbDefault'");
    target.mSbDefault = (SwitchButton) finder.castView(view, R.id.sb_default, "field 'mSbDefault'");
    view = (View) finder.findRequiredView(source, R.id.rv_alarm_container, "field 'mRvDrugAlarm'");
    target.mRvDrugAlarm = (PullLoadMoreRecyclerView) finder.castView(view, R.id.rv_alarm_container, "field 'mRvDrugAlarm'");
    // The description names both the field and the method because this one view also gets the
    // click listener attached below.
    view = (View) finder.findRequiredView(source, R.id.time_call_add, "field 'mTimeCallAdd' and method 'onClick'");
    target.mTimeCallAdd = (RelativeLayout) finder.castView(view, R.id.time_call_add, "field 'mTimeCallAdd'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on the add row calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.cv_measure_blood_sugar_alarm, "field 'mCvMeasureBloodSugarAlarm'");
    target.mCvMeasureBloodSugarAlarm = (CountdownView) finder.castView(view, R.id.cv_measure_blood_sugar_alarm, "field 'mCvMeasureBloodSugarAlarm'");
  }

  /**
   * Only the four fields are cleared; the click listener set in bind stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.mSbDefault = null;
    target.mRvDrugAlarm = null;
    target.mTimeCallAdd = null;
    target.mCvMeasureBloodSugarAlarm = null;
  }
}
