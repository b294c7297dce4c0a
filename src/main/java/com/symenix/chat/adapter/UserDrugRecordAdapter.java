/*
 * Binds one medication record per row: the date and time split from create_time, the drug name,
 * the spec, a dose unit taken from the spec, and the dose. Clicking a row parses the item's mode
 * and puts the item into a Bundle when the mode is 0 or 1.
 */
package com.symenix.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.chat.R;
import com.symenix.chat.entity.doctor.UserDrugRecordJsonFD;

import java.util.List;

public class UserDrugRecordAdapter extends BaseRecyclerViewAdapter<UserDrugRecordJsonFD.ResultBean.DataBean> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {
    private Context mContext;
    /**
     * Bundle key for a clicked record.
     */
    private static final String RECORD_DRUG_KEY = "recordDrug";

    public UserDrugRecordAdapter(Context context, List<UserDrugRecordJsonFD.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // 取到当前的item
        UserDrugRecordJsonFD.ResultBean.DataBean item = getItem(position);
        // 用空格分割数据，将日期和时间分开展示
        String date_time = item.getCreate_time();
        // This follows the same rule as the date split elsewhere: create_time needs a space,
        // because otherwise split_date_time[1] throws ArrayIndexOutOfBoundsException.
        String[] split_date_time = date_time.split(" ");
        // 展示用药日期
        holder.setText(R.id.tv_record_date, split_date_time[0]);
        // 展示用药时间
        holder.setText(R.id.tv_record_time, split_date_time[1]);
        // 获取数据中药的名称，并为控件设置文本
        String drug_name = item.getName();
        holder.setText(R.id.tv_record_drug_name, drug_name);
        // 获取数据中的药的单位
        String spec = item.getSpec();
        // If spec is null or has no '/', the spec view and the dose unit view are cleared in
        // this bind.
        if (spec != null && spec.contains("/")) {
            holder.setText(R.id.tv_record_drug_spec, spec);
            //            /截取/的位置
            int i = StringUtils.indexOf(spec, "/");
            //            i-1的字符位置，取出/前面的数字单位
            char spec_unit = spec.charAt(i - 1);
            holder.setText(R.id.tv_record_dose_unit, String.valueOf(spec_unit));
        } else {
            holder.setText(R.id.tv_record_drug_spec, "");
            holder.setText(R.id.tv_record_dose_unit, "");
        }
        // 剂量
        int dose = item.getDose();
        // The dose is an int and is shown without units; its unit comes from the separate
        // dose-unit view set above.
        holder.setText(R.id.tv_record_dose, String.valueOf(dose));
        // 设置每一个item的点击事件
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // 取到当前的item
        UserDrugRecordJsonFD.ResultBean.DataBean item = getItem(position);
        // 获取到数据中的mode
        String mode = item.getMode();
        // 创建一个Bundle
        Bundle bundle = new Bundle();
        // mode must be a decimal integer string, since null or non-numeric text throws
        // NumberFormatException. Modes 0 and 1 store the same item, and any other value leaves the
        // Bundle empty.
        switch (Integer.parseInt(mode)) {
            case 0:
                bundle.putParcelable(RECORD_DRUG_KEY, item);
                break;
            case 1:
                bundle.putParcelable(RECORD_DRUG_KEY, item);
                break;
        }

    }
}
