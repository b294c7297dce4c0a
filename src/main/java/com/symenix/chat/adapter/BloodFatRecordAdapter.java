/*
 * Binds blood-lipid records to list rows. Each row shows the record's date and time, the four
 * values from column1 to column4 and a level text that MedicineCalculateUtils derives from each
 * value. The adapter is also the row click listener; a click wraps the clicked record in a Bundle
 * under BLOOD_FAT_RECORD.
 */
package com.symenix.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bribevel.utils.MedicineCalculateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.chat.R;
import com.symenix.chat.entity.doctor.BloodFatRecordJsonFD;

import java.util.List;

public class BloodFatRecordAdapter extends BaseRecyclerViewAdapter<BloodFatRecordJsonFD.ResultBean.DataBean> implements
        RecyclerViewHolder.OnRecyclerViewItemClickListener {

    /**
     * Bundle key under which a clicked record is stored as a Parcelable.
     */
    public static final String BLOOD_FAT_RECORD = "bloodFatRecord";
    private Context mContext;


    public BloodFatRecordAdapter(Context context, List<BloodFatRecordJsonFD.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        //设置数据并监听事件
        final BloodFatRecordJsonFD.ResultBean.DataBean item = getItem(position);

        // create_time has to hold a date and a time separated by a space. Splitting on that space
        // gives the date as dateTime[0] and the time as dateTime[1]; with no space, reading
        // dateTime[1] throws ArrayIndexOutOfBoundsException.
        String[] dateTime = item.getCreate_time().split(" ");
        holder.setText(R.id.tv_record_date, dateTime[0]);
        holder.setText(R.id.tv_record_time, dateTime[1]);
        float tg = item.getColumn1();
        float hdl_ch = item.getColumn2();
        float tc = item.getColumn3();
        float ldl_ch = item.getColumn4();
        // String.valueOf on a float always prints a decimal part, so a value of 5 appears as
        // "5.0".
        holder.setText(R.id.tv_first_element_value, String.valueOf(tg));
        holder.setText(R.id.tv_second_element_value, String.valueOf(hdl_ch));
        holder.setText(R.id.tv_three_element_value, String.valueOf(tc));
        holder.setText(R.id.tv_fourth_element_value, String.valueOf(ldl_ch));
        String tgLevel = MedicineCalculateUtils.calculatTGLevel(tg);
        holder.setText(R.id.tv_first_element_value_level, tgLevel);
        // The second value's level is computed with a fixed first argument of -1; the other three
        // level calls take only the value.
        String hdlLevel = MedicineCalculateUtils.calculatHDLLevel(-1, hdl_ch);
        holder.setText(R.id.tv_second_element_value_level, hdlLevel);
        String tcLevel = MedicineCalculateUtils.calculatTCLevel(tc);
        holder.setText(R.id.tv_three_element_value_level, tcLevel);
        String ldlLevel = MedicineCalculateUtils.calculatLDLLevel(ldl_ch);
        holder.setText(R.id.tv_fourth_element_value_level, ldlLevel);

        // The same adapter instance handles clicks on every row it binds.
        holder.setOnRecyclerViewItemClickListener(this);

    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        BloodFatRecordJsonFD.ResultBean.DataBean item = getItem(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BLOOD_FAT_RECORD,item);
    }
}
