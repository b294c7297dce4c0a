/*
 * ButterKnife binder that looks up the calendar picker and the status text by their layout ids in
 * the source and assigns them to the activity's fields. Binding fails, naming the field, if either
 * view is missing. Unbind sets both fields back to null.
 */
package com.symenix.ui.activity.finddoctor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.symenix.R;

public class OrderTeleServiceChoseTimeActivity$$ViewBinder<T extends OrderTeleServiceChoseTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cv_date_time_picker, "field 'mCvDateTimePicker'");
    target.mCvDateTimePicker = finder.castView(view, R.id.cv_date_time_picker, "field 'mCvDateTimePicker'");
    view = finder.findRequiredView(source, R.id.tv_no_time_order, "field 'mTvNoTimeOrder'");
    target.mTvNoTimeOrder = finder.castView(view, R.id.tv_no_time_order, "field 'mTvNoTimeOrder'");
  }

  @Override
  public void unbind(T target) {
    target.mCvDateTimePicker = null;
    target.mTvNoTimeOrder = null;
  }
}
