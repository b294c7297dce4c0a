/*
 * Binds medication records to list rows and opens the matching edit screen when a row is tapped.
 * onBindViewHolder shows the date, time and weekday from the record time, the drug name, its spec,
 * a one-character dose unit taken from the spec, and the dose. onRecyclerViewItemClick reads the
 * record's mode to choose between two activities, passing the item and an edit flag in a Bundle.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bribevel.utils.DateUtils;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.homepage.UserDrugRecordJson;
import com.symenix.ui.activity.home.HomeMemoryYidaoshuActivity;
import com.symenix.ui.activity.home.HomeMemoryYongYaoActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用药列表
 */

public class UserDrugRecordAdapter extends BaseRecyclerViewAdapter<UserDrugRecordJson.ResultBean.DataBean>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {
    private Context mContext;
    /**
     * Bundle key for the tapped record; both target activities receive the item under it.
     */
    public static final String RECORD_DRUG_KEY = "recordDrug";
    /**
     * Parses record times in the form "yyyy-MM-dd HH:mm:ss", only to work out the weekday label.
     */
    private final SimpleDateFormat mDateFormat;

    public UserDrugRecordAdapter(Context context, List<UserDrugRecordJson.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final UserDrugRecordJson.ResultBean.DataBean item = getItem(position);
        //设置时间和时间和星期
        String record_time = item.getRecord_time();
        // A record without a time leaves the date, time and weekday views untouched.
        if (record_time != null) {
            // The record time is split at the space, so "yyyy-MM-dd HH:mm:ss" gives the date part
            // and the clock part for separate views.
            String[] splitDateTime = record_time.split(" ");
            holder.setText(R.id.tv_record_date, splitDateTime[0]);
            holder.setText(R.id.tv_record_time, splitDateTime[1]);
            Date date = null;
            try {
                // If parsing fails, the stack trace is printed and only the weekday text is
                // skipped.
                date = mDateFormat.parse(record_time);
                String weekDay = DateUtils.calculateWeekDay(date);
                holder.setText(R.id.tv_record_time_week, weekDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        //设置药物名称
        String name = item.getName();
        holder.setText(R.id.tv_record_drug_name, name);
        //设置剂量单位和规格
        String spec = item.getSpec();
        holder.setText(R.id.tv_record_drug_spec, spec);
        // The unit is the one character just before the first "/". For example, "0.25g/..." shows
        // "g". Without a "/", the unit text is cleared.
        if (spec != null && spec.contains("/")) {
            int i = StringUtils.indexOf(spec, "/");
            holder.setText(R.id.tv_record_dose_unit, String.valueOf(spec.charAt(i - 1)));

        } else {
            holder.setText(R.id.tv_record_dose_unit, "");
        }
        //设置剂量
        holder.setText(R.id.tv_record_dose, String.valueOf(item.getDose()));
        // The adapter handles its own row taps, and the listener is set on each bind.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        UserDrugRecordJson.ResultBean.DataBean item = getItem(position);
        String mode = item.getMode();
        Bundle bundle = new Bundle();
        // The edit flag is added before the mode check, so the Bundle carries it whichever
        // activity opens.
        bundle.putBoolean("isNeedEdit", true);
        // Mode "0" opens HomeMemoryYidaoshuActivity and "1" opens HomeMemoryYongYaoActivity. Any
        // other number matches no case, so the tap opens nothing.
        switch (Integer.parseInt(mode)) {
            case 0:
                bundle.putParcelable(RECORD_DRUG_KEY, item);
                GoToActivityUtil.toNextActivity(mContext, HomeMemoryYidaoshuActivity.class, bundle);
                break;
            case 1:
                bundle.putParcelable(RECORD_DRUG_KEY, item);
                GoToActivityUtil.toNextActivity(mContext, HomeMemoryYongYaoActivity.class, bundle);
                break;
        }
    }
}
