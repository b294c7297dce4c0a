/*
 * Binds blood-sugar records to list rows and opens HomeMemoryXueTangActivity with the tapped
 * record. Each row shows the value, date, time, week day, measurement time point and a level label
 * taken from the record's value_desc. Two specific value_desc strings select the high or low
 * background with white text; any other text gets the normal colour and no background. Colours,
 * drawables and the date format are loaded once in the constructor.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bribevel.utils.DateUtils;
import com.bribevel.utils.MedicineCalculateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.homepage.BloodSugarRecordJson;
import com.symenix.ui.activity.home.HomeMemoryXueTangActivity;
import com.bribevel.utils.GoToActivityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BloodSugarRecordAdapter extends BaseRecyclerViewAdapter<BloodSugarRecordJson.ResultBean.DataBean>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    private Context mContext;

    private final int mUnNormalColor;
    private final int mNormalColor;
    private final Drawable mHighValueBackground;
    /**
     * Background for the second flagged value_desc string; the first one uses
     * mHighValueBackground.
     */
    private final Drawable mLowValueBackground;

    //SimpleDateFormat thread unsafe
    private final SimpleDateFormat mDateFormat;
    /**
     * Bundle key for the tapped record, which the started activity must read under the same name.
     */
    public static final String BLOOD_SUGAR_RECORD = "bloodSugarRecord";

    public BloodSugarRecordAdapter(Context context, List<BloodSugarRecordJson.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);

        mContext = context;
        mUnNormalColor = context.getResources().getColor(R.color.white);
        mNormalColor = context.getResources().getColor(R.color.text_three);
        mHighValueBackground = context.getResources().getDrawable(R.drawable.shape_target_value_high_level);
        mLowValueBackground = context.getResources().getDrawable(R.drawable.shape_target_value_low_level);

        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        BloodSugarRecordJson.ResultBean.DataBean item = getItem(position);
        holder.setText(R.id.tv_record_value, String.valueOf(item.getValue()));
        String record_time = item.getRecord_time();
        if (record_time != null) {
            // Index 0 holds the date part and index 1 the time part of a yyyy-MM-dd HH:mm:ss
            // value.
            String[] split = record_time.split(" ");
            holder.setText(R.id.tv_record_time, split[0]);
            holder.setText(R.id.tv_record_time_detail, split[1]);
            // On a parse failure only the week-day text is skipped; date and time stay set.
            try {
                Date date = mDateFormat.parse(record_time);
                String weekDay = DateUtils.calculateWeekDay(date);
                holder.setText(R.id.tv_record_time_week, weekDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        String time_mode = item.getTime_mode();
        // time_mode arrives as a string and is parsed into the int code that
        // bloodSugarMeasureTimePointType turns into display text.
        int timeMode = Integer.parseInt(time_mode);
        String timePointType = MedicineCalculateUtils.bloodSugarMeasureTimePointType(timeMode);
        holder.setText(R.id.tv_record_time_mode, timePointType);


        String value_desc = item.getValue_desc();
        TextView level = (TextView) holder.getView(R.id.tv_record_level);
        level.setText(value_desc);
        // Every branch sets both background and colour, so a recycled row never keeps an earlier
        // record's styling.
        if (value_desc.equals("偏高")) {
            level.setBackgroundDrawable(mHighValueBackground);
            level.setTextColor(mUnNormalColor);
        } else if (value_desc.equals("偏低")) {
            level.setBackgroundDrawable(mLowValueBackground);
            level.setTextColor(mUnNormalColor);
        } else {
            level.setBackgroundDrawable(null);
            level.setTextColor(mNormalColor);
        }

        // Registered on each bind; the click handler fetches the item by position.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        BloodSugarRecordJson.ResultBean.DataBean item = getItem(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BLOOD_SUGAR_RECORD, item);
        // isNeedEdit is always true when a record is opened from this list.
        bundle.putBoolean("isNeedEdit", true);
        GoToActivityUtil.toNextActivity(mContext, HomeMemoryXueTangActivity.class, bundle);
    }
}
