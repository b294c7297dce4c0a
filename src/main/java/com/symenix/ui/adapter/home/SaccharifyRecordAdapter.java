/*
 * Shows records that each hold a single double value as a percentage, with its date, time, weekday
 * and a level from calculateSaccharifyLevel. Only the level "  差  " is highlighted, with white
 * text on the high background; every other level is drawn plainly. The colours, drawable and date
 * formatter are created once in the constructor. A tap passes the record under SACCHAIFY_RECORD,
 * with isNeedEdit set to true, to HomeMemoryXuezhiActivity.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bribevel.utils.DateUtils;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.MedicineCalculateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.homepage.SaccharifyRecordJson;
import com.symenix.ui.activity.home.HomeMemoryXuezhiActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 糖化集合适配器
 */

public class SaccharifyRecordAdapter extends BaseRecyclerViewAdapter<SaccharifyRecordJson.ResultBean.DataBean> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    private Context mContext;
    private final int mUnNormalColor;
    private final int mNormalColor;
    private final Drawable mHighValueBackground;
    /**
     * Shared parser for record_time, which must match this exact pattern for the weekday to be
     * shown.
     */
    private final SimpleDateFormat mDateFormat;
    /**
     * Public Bundle key the tapped record is stored under.
     */
    public static final String SACCHAIFY_RECORD = "saacharifyRecord";

    public SaccharifyRecordAdapter(Context context, List<SaccharifyRecordJson.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
        mUnNormalColor = context.getResources().getColor(R.color.white);
        mNormalColor = context.getResources().getColor(R.color.text_three);
        mHighValueBackground = context.getResources().getDrawable(R.drawable.shape_target_value_high_level);

        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        SaccharifyRecordJson.ResultBean.DataBean dataBean = getItem(position);
        String record_time = dataBean.getRecord_time(); // 记录时间
        // The date and time fields are set only when record_time is non-null. Otherwise this bind
        // leaves them unchanged.
        if (record_time != null) {
            // The text before the first space becomes the date and the text after it the time, so
            // the value needs a space separator.
            String[] split = record_time.split(" ");
            holder.setText(R.id.tv_record_time, split[0]); // 日期
            holder.setText(R.id.tv_record_time_detail, split[1]); // 时间
            // 根据记录日期 计算所在星期
            Date parse = null;
            try {
                // If parsing fails, the error is only logged and the weekday text is not written.
                parse = mDateFormat.parse(record_time);
                String weekDay = DateUtils.calculateWeekDay(parse);
                holder.setText(R.id.tv_record_time_week, weekDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        double value = dataBean.getValue();
        TextView tv_record_value = (TextView) holder.getView(R.id.tv_record_value);
        // The double is printed with a decimal part and a percent sign, so 6.5 shows as "6.5%".
        tv_record_value.setText(String.valueOf(value) + "%");

        TextView tvRecordLevel = (TextView) holder.getView(R.id.tv_record_level);
        String level = MedicineCalculateUtils.calculateSaccharifyLevel(value);
        tvRecordLevel.setText(level);
        // The check compares the string including its surrounding spaces. Any other text, even the
        // same word padded differently, falls to the normal style. With no low background here,
        // the badge has just two looks.
        if (level.equals("  差  ")) {
            tvRecordLevel.setTextColor(mUnNormalColor);
            tvRecordLevel.setBackgroundDrawable(mHighValueBackground);
        } else {
            tvRecordLevel.setTextColor(mNormalColor);
            tvRecordLevel.setBackgroundDrawable(null);
        }
        // Sends taps on this row to onRecyclerViewItemClick with the row's position.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {

        SaccharifyRecordJson.ResultBean.DataBean item = getItem(position);
        Bundle data = new Bundle();
        data.putParcelable(SACCHAIFY_RECORD,item);
        data.putBoolean("isNeedEdit",true);
        GoToActivityUtil.toNextActivity(mContext ,HomeMemoryXuezhiActivity.class,data);

    }
}
