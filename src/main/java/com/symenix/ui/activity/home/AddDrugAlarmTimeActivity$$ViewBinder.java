/*
 * Looks up each required view of the dose-and-time screen by resource id, casts it to the type of
 * the matching field on the activity and stores it there, and unbind sets every one of those
 * fields back to null. The time row, save and delete views also get a click listener that forwards
 * to the activity's single onClick, which tells them apart by view id. The quoted description
 * passed with each lookup names the field, and the method where there is one, in the error
 * ButterKnife raises when the layout lacks that view.
 */
package com.symenix.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class AddDrugAlarmTimeActivity$$ViewBinder<T extends AddDrugAlarmTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_speci_unit, "field 'mTvAddSpeciUnit'");
    target.mTvAddSpeciUnit = finder.castView(view, R.id.tv_add_speci_unit, "field 'mTvAddSpeciUnit'");
    view = finder.findRequiredView(source, R.id.rl_dose_container, "field 'mRlDoseContainer'");
    target.mRlDoseContainer = finder.castView(view, R.id.rl_dose_container, "field 'mRlDoseContainer'");
    view = finder.findRequiredView(source, R.id.tv_add_time, "field 'mTvAddTime'");
    target.mTvAddTime = finder.castView(view, R.id.tv_add_time, "field 'mTvAddTime'");
    // The description lists both the field and onClick because this one view is stored in a field
    // and also wired to the click handler below.
    view = finder.findRequiredView(source, R.id.rl_time_container, "field 'mRlTimeContainer' and method 'onClick'");
    target.mRlTimeContainer = finder.castView(view, R.id.rl_time_container, "field 'mRlTimeContainer'");
    // DebouncingOnClickListener collapses rapid repeated taps before they reach target.onClick, so
    // a double tap does not run the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = finder.castView(view, R.id.tv_save, "field 'mTvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dose_unit, "field 'mTvDoseUnit'");
    target.mTvDoseUnit = finder.castView(view, R.id.tv_dose_unit, "field 'mTvDoseUnit'");
    view = finder.findRequiredView(source, R.id.time_callNext, "field 'mTimeCallNext'");
    target.mTimeCallNext = finder.castView(view, R.id.time_callNext, "field 'mTimeCallNext'");
    view = finder.findRequiredView(source, R.id.recycler_view_time, "field 'mRecyclerViewTime'");
    target.mRecyclerViewTime = finder.castView(view, R.id.recycler_view_time, "field 'mRecyclerViewTime'");
  }

  /**
   * Clears exactly the nine fields assigned in bind; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mTvAddSpeciUnit = null;
    target.mRlDoseContainer = null;
    target.mTvAddTime = null;
    target.mRlTimeContainer = null;
    target.mTvSave = null;
    target.mTvDelete = null;
    target.mTvDoseUnit = null;
    target.mTimeCallNext = null;
    target.mRecyclerViewTime = null;
  }
}
