/*
 * Wires the views of TimeCallAddEditActivity for ButterKnife. bind looks up each required view by
 * id inside the given source and casts it into the matching activity field. For four of these
 * views it also installs a click listener that forwards to the activity's single onClick, which
 * then branches on the view id. unbind clears the same twenty fields, so after it runs any use of
 * them meets null.
 */
package com.symenix.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.switchlibrary.SwitchButton;
import com.symenix.R;

/**
 * T may be the activity or a subclass, because only the package-visible fields and onClick of
 * TimeCallAddEditActivity are reached.
 */
public class TimeCallAddEditActivity$$ViewBinder<T extends TimeCallAddEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error quoting its description string when the id is
     * absent from source, and castView does the same when the view has the wrong type, so a layout
     * missing any of these ids stops binding at that view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb_insulin, "field 'mCbInsulin'");
        target.mCbInsulin = finder.castView(view, R.id.cb_insulin, "field 'mCbInsulin'");
        view = finder.findRequiredView(source, R.id.cb_drop_sugar, "field 'mCbDropSugar'");
        target.mCbDropSugar = finder.castView(view, R.id.cb_drop_sugar, "field 'mCbDropSugar'");
        view = finder.findRequiredView(source, R.id.cb_drop_press, "field 'mCbDropPress'");
        target.mCbDropPress = finder.castView(view, R.id.cb_drop_press, "field 'mCbDropPress'");
        view = finder.findRequiredView(source, R.id.cb_drop_fat, "field 'mCbDropFat'");
        target.mCbDropFat = finder.castView(view, R.id.cb_drop_fat, "field 'mCbDropFat'");
        // The description names both the field and the method because this one view serves both;
        // the same view variable then receives the listener, so the listener sits on exactly the
        // view stored in the field.
        view = finder.findRequiredView(source, R.id.rl_drug_name_container, "field 'mRlDrugNameContainer' and method 'onClick'");
        target.mRlDrugNameContainer = finder.castView(view, R.id.rl_drug_name_container, "field 'mRlDrugNameContainer'");
        // DebouncingOnClickListener drops a repeat click that arrives before the first one has
        // been handled, so a quick double tap reaches target.onClick once; target is final so the
        // anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // The note field takes clicks as well; the activity uses them to make its cursor visible.
        view = finder.findRequiredView(source, R.id.et_note, "field 'mEtNote' and method 'onClick'");
        target.mEtNote = finder.castView(view, R.id.et_note, "field 'mEtNote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // These six boxes plus cb_weekday form the seven week checkboxes that the activity maps to
        // week numbers 1 to 6 and 0.
        view = finder.findRequiredView(source, R.id.cb_monday, "field 'mCbMonday'");
        target.mCbMonday = finder.castView(view, R.id.cb_monday, "field 'mCbMonday'");
        view = finder.findRequiredView(source, R.id.cb_tuesday, "field 'mCbTuesday'");
        target.mCbTuesday = finder.castView(view, R.id.cb_tuesday, "field 'mCbTuesday'");
        view = finder.findRequiredView(source, R.id.cb_wednesday, "field 'mCbWednesday'");
        target.mCbWednesday = finder.castView(view, R.id.cb_wednesday, "field 'mCbWednesday'");
        view = finder.findRequiredView(source, R.id.cb_thursday, "field 'mCbThursday'");
        target.mCbThursday = finder.castView(view, R.id.cb_thursday, "field 'mCbThursday'");
        view = finder.findRequiredView(source, R.id.cb_friday, "field 'mCbFriday'");
        target.mCbFriday = finder.castView(view, R.id.cb_friday, "field 'mCbFriday'");
        view = finder.findRequiredView(source, R.id.cb_saturday, "field 'mCbSaturday'");
        target.mCbSaturday = finder.castView(view, R.id.cb_saturday, "field 'mCbSaturday'");
        view = finder.findRequiredView(source, R.id.cb_weekday, "field 'mCbWeekday'");
        target.mCbWeekday = finder.castView(view, R.id.cb_weekday, "field 'mCbWeekday'");
        // Only the field is bound here; the activity sets this recycler's layout manager and
        // adapter itself.
        view = finder.findRequiredView(source, R.id.rv_alarm_time_dosage, "field 'mRvAlarmTimeDosage'");
        target.mRvAlarmTimeDosage = finder.castView(view, R.id.rv_alarm_time_dosage, "field 'mRvAlarmTimeDosage'");
        view = finder.findRequiredView(source, R.id.rl_add_drug_alarm, "field 'mRlAddDrugAlarm' and method 'onClick'");
        target.mRlAddDrugAlarm = finder.castView(view, R.id.rl_add_drug_alarm, "field 'mRlAddDrugAlarm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_start_date, "field 'mTvStartDate'");
        target.mTvStartDate = finder.castView(view, R.id.tv_start_date, "field 'mTvStartDate'");
        view = finder.findRequiredView(source, R.id.rl_start_time_container, "field 'mRlStartTimeContainer' and method 'onClick'");
        target.mRlStartTimeContainer = finder.castView(view, R.id.rl_start_time_container, "field 'mRlStartTimeContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.sb_default, "field 'mSbDefault'");
        target.mSbDefault = finder.castView(view, R.id.sb_default, "field 'mSbDefault'");
        view = finder.findRequiredView(source, R.id.tv_drug_name_dose, "field 'mTvDrugNameDose'");
        target.mTvDrugNameDose = finder.castView(view, R.id.tv_drug_name_dose, "field 'mTvDrugNameDose'");
        // mSlContent is declared as a ScrollView, so castView requires content_view_data_layout to
        // be one; the activity anchors its drug popup to it.
        view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mSlContent'");
        target.mSlContent = finder.castView(view, R.id.content_view_data_layout, "field 'mSlContent'");
      }

      /**
       * Only the fields are cleared; the click listeners set in bind are not removed here.
       */
      @Override public void unbind(T target) {
        target.mCbInsulin = null;
        target.mCbDropSugar = null;
        target.mCbDropPress = null;
        target.mCbDropFat = null;
        target.mRlDrugNameContainer = null;
        target.mEtNote = null;
        target.mCbMonday = null;
        target.mCbTuesday = null;
        target.mCbWednesday = null;
        target.mCbThursday = null;
        target.mCbFriday = null;
        target.mCbSaturday = null;
        target.mCbWeekday = null;
        target.mRvAlarmTimeDosage = null;
        target.mRlAddDrugAlarm = null;
        target.mTvStartDate = null;
        target.mRlStartTimeContainer = null;
        target.mSbDefault = null;
        target.mTvDrugNameDose = null;
        target.mSlContent = null;
      }
}
