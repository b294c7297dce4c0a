/*
 * Binds blood-sugar records to rows. Each row shows the value, the record date and time split at
 * the space, a measuring-time label chosen from the numeric time_mode, and an optional level
 * description.
 */
package com.symenix.chat.adapter;

import android.content.Context;
import android.view.View;

import com.bribevel.utils.MedicineCalculateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.chat.R;
import com.symenix.chat.entity.doctor.BloodSugarRecordJsonFD;

import java.util.List;

public class BloodSugarRecordAdapter extends BaseRecyclerViewAdapter<BloodSugarRecordJsonFD.ResultBean.DataBean> {


    public BloodSugarRecordAdapter(Context context, List<BloodSugarRecordJsonFD.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        //设置数据并监听事件
        final BloodSugarRecordJsonFD.ResultBean.DataBean item = getItem(position);

        // The value is a double, so a reading of 7 appears as "7.0".
        double bloodSugarValue = item.getValue();
        holder.setText(R.id.tv_record_value, String.valueOf(bloodSugarValue));
        // record_time must contain a space; without one, reading split[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] split = item.getRecord_time().split(" ");
        holder.setText(R.id.tv_record_time, split[0]);
        holder.setText(R.id.tv_record_time_detail, split[1]);
        String time_mode = item.getTime_mode();

        // time_mode arrives as text; a null or non-numeric string makes parseInt throw.
        int timeMode = Integer.parseInt(time_mode);
        String timePointType = MedicineCalculateUtils.bloodSugarMeasureTimePointType(timeMode);
        holder.setText(R.id.tv_record_time_mode, timePointType);
        String value_desc = item.getValue_desc();
        // Visibility is set in both branches because rows are recycled, and a previous row's
        // visible state would otherwise carry over. Only null hides the level; an empty string
        // leaves the view visible and blank.
        if (value_desc == null) {
            holder.setVisibility(R.id.tv_record_level,View.GONE);
        }else {
            holder.setVisibility(R.id.tv_record_level,View.VISIBLE);
            holder.setText(R.id.tv_record_level, value_desc);
        }

    }
}
