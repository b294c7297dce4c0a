/*
 * Picker with year, month, day, hour and minute wheels, shown or hidden by mode. Year and month
 * changes call updateDayRange, so the day wheel always has the right number of days. The
 * constructor sets the year range from 100 years ago to 10 years ahead and selects the current
 * moment, and confirm sends zero-padded text to the listener.
 */
package com.bribevel.widgets.addressTimePicker.timePicker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.bribevel.widgets.addressTimePicker.common.WheelPickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择框. mode: 0 年月日, 3 年月日时分, 5 时分.
 * 回调的月/日/时/分补足两位, 如 "2017","05","08","09","30".
 */
public class DateTimePicker extends WheelPickerDialog {
    private static final int YEAR_MONTH_DAY = 0;

    private static final int HOUR_MINUTE = 5;
    private final NumberPicker mYear, mMonth, mDay, mHour, mMinute;
    private OnYearMonthDayTimePickListener mListener;

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    /**
     * 后三个参数未使用(调用处都传-1)
     */
    public DateTimePicker(Activity activity, int mode, int unused1, int unused2, int unused3) {
        super(activity);
        mYear = addWheel();
        mMonth = addWheel();
        mDay = addWheel();
        mHour = addWheel();
        mMinute = addWheel();
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mDay.setMinValue(1);
        mHour.setMinValue(0);
        mHour.setMaxValue(23);
        mMinute.setMinValue(0);
        mMinute.setMaxValue(59);
        // Mode 5 hides the date, mode 0 hides the time, and any other mode shows all five wheels.
        int dateVisibility = mode == HOUR_MINUTE ? View.GONE : View.VISIBLE;
        int timeVisibility = mode == YEAR_MONTH_DAY ? View.GONE : View.VISIBLE;
        mYear.setVisibility(dateVisibility);
        mMonth.setVisibility(dateVisibility);
        mDay.setVisibility(dateVisibility);
        mHour.setVisibility(timeVisibility);
        mMinute.setVisibility(timeVisibility);
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        mYear.setOnValueChangedListener(dayRange);
        mMonth.setOnValueChangedListener(dayRange);
        Calendar now = Calendar.getInstance();
        // setRange runs before setSelectedItem so the current year is inside the range when it is
        // selected.
        setRange(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR) + 10);
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    /**
     * 可选的年份范围
     */
    public void setRange(int startYear, int endYear) {
        mYear.setMinValue(startYear);
        mYear.setMaxValue(endYear);
        // The year value may be clamped by the new range, so the day count is recomputed.
        updateDayRange();
    }

    /**
     * @param month 1~12
     */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        mYear.setValue(year);
        mMonth.setValue(month);
        // Year and month are set before the day range is recomputed and the day is clamped, so 31
        // with April gives 30.
        updateDayRange();
        mDay.setValue(Math.min(day, mDay.getMaxValue()));
        mHour.setValue(hour);
        mMinute.setValue(minute);
    }

    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, the 0-based month (hence the
        // minus one) and day 1 are set.
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        // Example: 2016 and month 2 give 29, and 2017 gives 28; NumberPicker moves a current day
        // above the new max down to it.
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onConfirm() {
        if (mListener != null) {
            mListener.onDateTimePicked(String.valueOf(mYear.getValue()), two(mMonth.getValue()),
                    two(mDay.getValue()), two(mHour.getValue()), two(mMinute.getValue()));
        }
    }

    private static String two(int value) {
        // A fixed locale keeps ASCII digits whatever the device locale; 5 gives "05". The year is
        // not padded.
        return String.format(Locale.CHINA, "%02d", value);
    }
}
