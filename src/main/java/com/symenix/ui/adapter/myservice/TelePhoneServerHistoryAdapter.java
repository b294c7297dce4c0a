/*
 * Binds rows of past telephone orders. Each row shows the doctor's photo, name and description,
 * the start time and a fixed label for the order's status code. The start time is parsed from a
 * year-to-second string and reformatted as month-day-hour-minute inside a resource format string.
 * The call reminder that the shared row layout carries is always hidden here. Rows have no click
 * handling.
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
import java.util.Date;
import java.util.List;

public class TelePhoneServerHistoryAdapter extends BaseRecyclerViewAdapter<MyServiceJson.ResultBean.ServiceDetail>
        implements AppConstant {

    /**
     * A resource format string with one %s, filled with the reformatted start time.
     */
    private final String mStartTimeFormater;

    public TelePhoneServerHistoryAdapter(Context context, List<MyServiceJson.ResultBean.ServiceDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mStartTimeFormater = context.getResources().getString(R.string.order_detail_time);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // Hidden on every bind, so a recycled holder never shows the reminder in history rows.
        holder.setVisibility(R.id.tv_make_sure_phone_be_called, View.GONE);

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
            // An unparseable start time is logged and leaves startDateTime null.
            startDateTime = DateUtils.YMDHMS_SDF.parse(service_start_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null date becomes an empty string, so the row shows the format text with nothing in
        // the placeholder.
        String formatDate = startDateTime == null ? "" : DateUtils.MESSAGE_MDHM_SDF.format(startDateTime);

        String format = String.format(mStartTimeFormater, formatDate);
        holder.setText(R.id.tv_order_time, format);

        // The status must be non-null, because equals is called on it. Each recognised code maps
        // to one fixed label.
        String status = serviceDetail.getStatus();
        // Codes above 2 are two-digit strings with a leading zero, so "4" matches nothing. An
        // unmatched code clears the label here.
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
        } else {
            holder.setText(R.id.tv_order_state, "");
        }

    }
}
