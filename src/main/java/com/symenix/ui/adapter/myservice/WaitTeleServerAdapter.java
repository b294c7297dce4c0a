/*
 * Binds rows of upcoming telephone orders. It shows the same doctor, time and status fields as the
 * history rows, then decides whether and how to show a call reminder. That decision compares the
 * parsed start time against a clock snapshot taken once in the constructor: a later month or day
 * shows the full start date, and a later hour today shows a start–end range. The same hour with
 * the start minute not yet passed shows a fixed waiting message; any earlier start hides the
 * reminder.
 */
package com.symenix.ui.adapter.myservice;

import android.content.Context;
import android.view.View;

import com.bribevel.utils.DateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.constant.AppConstant;
import com.symenix.entity.myservice.MyServiceJson;
import com.symenix.ui.widget.CircleImageView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WaitTeleServerAdapter extends BaseRecyclerViewAdapter<MyServiceJson.ResultBean.ServiceDetail>
        implements AppConstant {

    private final String mStartTimeFormater;
    private final String mMakeSurePhoneGoodFm;
    /**
     * Used twice: at construction to read the current time, then on every bind to read the start
     * time. The current-time fields are separate finals, so overwriting it on a bind does not
     * change them.
     */
    private final Calendar mCalendar;
    /**
     * These fields are a snapshot of construction time. Rows bound later are still compared
     * against that moment, not against the bind time.
     */
    private final int mCurrentYear;
    private final int mCurrentMonth;
    private final int mCurrentDay;
    private final int mCurrentHour;
    private final int mCurrentMinute;
    private static final String TAG = "WaitTeleServerAdapter";

    public WaitTeleServerAdapter(Context context, List<MyServiceJson.ResultBean.ServiceDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mStartTimeFormater = context.getResources().getString(R.string.order_detail_time);
        mMakeSurePhoneGoodFm = context.getResources().getString(R.string.make_sure_phone_can_be_called);
        mCalendar = Calendar.getInstance();
        mCurrentYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based. The start month gets the same +1, so comparisons stay
        // consistent.
        mCurrentMonth = mCalendar.get(Calendar.MONTH) + 1;
        mCurrentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mCurrentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mCurrentMinute = mCalendar.get(Calendar.MINUTE);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // Reset to visible first, because a recycled holder may have had it hidden by an earlier
        // bind.
        holder.setVisibility(R.id.tv_make_sure_phone_be_called, View.VISIBLE);

        MyServiceJson.ResultBean.ServiceDetail serviceDetail = getItem(position);

        CircleImageView view = (CircleImageView) holder.getView(R.id.picture_selector);
        String header = serviceDetail.getHeader();
        ImageRequest.displayImage(header, view);

        String name = serviceDetail.getName();
        holder.setText(R.id.tv_tele_doctor_name, name);

        String desc = serviceDetail.getDesc();
        holder.setText(R.id.tv_tele_doctor_level, desc);

        String service_start_time = serviceDetail.getService_start_time();

        Date startDateTime = null;
        try {
            startDateTime = DateUtils.YMDHMS_SDF.parse(service_start_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formatDate = startDateTime == null ? "" : DateUtils.MESSAGE_MDHM_SDF.format(startDateTime);

        String format = String.format(mStartTimeFormater, formatDate);
        holder.setText(R.id.tv_order_time, format);

        String status = serviceDetail.getStatus();
        // The status must be non-null. An unrecognised code sets no text here, so the view keeps
        // whatever text it already had.
        if (status.equals("0")) {
            holder.setText(R.id.tv_order_state, "等待服务");
        } else if (status.equals("1")) {
            holder.setText(R.id.tv_order_state, "服务中");
        } else if (status.equals("2")) {
            holder.setText(R.id.tv_order_state, "服务完成");
        } else if (status.equals("04")) {
            holder.setText(R.id.tv_order_state, "拨打未接听");
        } else if (status.equals("05")) {
            holder.setText(R.id.tv_order_state, "逾期通话中");
        } else if (status.equals("06")) {
            holder.setText(R.id.tv_order_state, "逾期未拨打");
        } else if (status.equals("07")) {
            holder.setText(R.id.tv_order_state, "逾期未接听");
        } else if (status.equals("08")) {
            holder.setText(R.id.tv_order_state, "逾期已完成");
        } else if (status.equals("09")) {
            holder.setText(R.id.tv_order_state, "已过期");
        }

        // The status label is set before this check. An unparseable start time hides only the
        // reminder.
        if (startDateTime == null) {
            holder.setVisibility(R.id.tv_make_sure_phone_be_called, View.GONE);
            return;
        }
        mCalendar.setTime(startDateTime);
        int startYear = mCalendar.get(Calendar.YEAR);
        int startMonth = mCalendar.get(Calendar.MONTH) + 1;
        int startDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        int startHours = mCalendar.get(Calendar.HOUR_OF_DAY);
        int startMinutes = mCalendar.get(Calendar.MINUTE);
        // A later year, a later month or a later day shows the full date and time. The same day
        // shows an hour range or a wait message, and anything earlier hides the reminder.
        if (startYear > mCurrentYear || (startYear == mCurrentYear && startMonth > mCurrentMonth)) {
            // formatDate is the month-day-hour-minute form of the start time.
            String callingDateTime = String.format(mMakeSurePhoneGoodFm, formatDate);
            holder.setText(R.id.tv_make_sure_phone_be_called, callingDateTime);
        } else if (startYear == mCurrentYear && startMonth == mCurrentMonth) {
            if (startDay > mCurrentDay) {
                String callingDateTime = String.format(mMakeSurePhoneGoodFm, formatDate);
                holder.setText(R.id.tv_make_sure_phone_be_called, callingDateTime);
            } else if (startDay == mCurrentDay) {
                // Example: with a 10:xx snapshot, a start at 14:30 and priod_seconds of 1800, the
                // end is 14:30 plus 1,800,000 ms. The reminder reads "14:30-15:00".
                if (startHours > mCurrentHour) {
                    String startTime = DateUtils.MESSAGE_HM_SDF.format(startDateTime);
                    // priod_seconds is the call's length in seconds, converted to milliseconds and
                    // added to the start.
                    int priodSecondsMillis = serviceDetail.getPriod_seconds() * 1000;
                    long startTimeMillis = startDateTime.getTime();
                    long endTimeMills = startTimeMillis + priodSecondsMillis;
                    Date date = new Date(endTimeMills);
                    String endTime = DateUtils.MESSAGE_HM_SDF.format(date);
                    String s = startTime + "-" + endTime;
                    String callingDateTime = String.format(mMakeSurePhoneGoodFm, s);
                    holder.setText(R.id.tv_make_sure_phone_be_called, callingDateTime);
                } else if (startHours == mCurrentHour) {
                    // In the start hour, a start minute equal to or after the snapshot minute
                    // shows the fixed waiting message. An earlier minute hides the reminder.
                    if (startMinutes >= mCurrentMinute) {
                        holder.setText(R.id.tv_make_sure_phone_be_called, "请稍后,医生正在努力接通中");
                    } else {
                        holder.setVisibility(R.id.tv_make_sure_phone_be_called, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.tv_make_sure_phone_be_called, View.GONE);
                }
            } else {
                // A start day earlier in the same month hides the reminder.
                holder.setVisibility(R.id.tv_make_sure_phone_be_called, View.GONE);
            }
        } else {
            // An earlier year, or an earlier month in the same year, hides the reminder.
            holder.setVisibility(R.id.tv_make_sure_phone_be_called, View.GONE);
        }
    }

}
