/*
 * Binds glycated-haemoglobin records to rows. Each row shows the date and time split from
 * create_time, the value as a percentage, and a level text that MedicineCalculateUtils computes
 * from the raw value. A click wraps the record in a Bundle under SACCHAIFY_RECORD.
 */
package com.symenix.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bribevel.utils.MedicineCalculateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.chat.R;
import com.symenix.chat.entity.doctor.SaccharifyRecordJsonFD;

import java.util.List;

public class SaccharifyRecordAdapter extends BaseRecyclerViewAdapter<SaccharifyRecordJsonFD.ResultBean.DataBean> implements
        RecyclerViewHolder.OnRecyclerViewItemClickListener {

    /**
     * Bundle key for the clicked record; the key string itself is spelled "saacharifyRecord".
     */
    public static final String SACCHAIFY_RECORD = "saacharifyRecord";


    public SaccharifyRecordAdapter(Context context, List<SaccharifyRecordJsonFD.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        //设置数据并监听事件

        final SaccharifyRecordJsonFD.ResultBean.DataBean item = getItem(position);

        // create_time has to contain a space between the date and the time; otherwise reading
        // dateTime[1] throws ArrayIndexOutOfBoundsException.
        String[] dateTime = item.getCreate_time().split(" ");

        holder.setText(R.id.tv_record_time , dateTime[0]);
        holder.setText(R.id.tv_record_time_detail, dateTime[1]);

        double value = item.getValue();
        // The value is shown as stored, followed by a percent sign, so 6.5 appears as "6.5%" and 7
        // as "7.0%".
        holder.setText(R.id.tv_record_value, String.valueOf(value) + "%");

        // The level is computed from the numeric value, not from the displayed text.
        String saccharifyLevel = MedicineCalculateUtils.calculateSaccharifyLevel(value);
        holder.setText(R.id.tv_record_level, saccharifyLevel);
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // The click looks the record up by its adapter position.
        SaccharifyRecordJsonFD.ResultBean.DataBean item = getItem(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable(SACCHAIFY_RECORD, item);
    }
}
