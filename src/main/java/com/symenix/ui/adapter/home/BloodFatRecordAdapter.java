/*
 * Binds blood-fat records to list rows and opens MoreXueZhiCheckActivity with the tapped record.
 * For each row, the record time is split into date and time text plus a week-day label, and four
 * measured values are shown, each with a level label from MedicineCalculateUtils. One specific
 * label string is drawn as white text on the high-value background, and every other label in the
 * normal text colour with no background. Colours, the background drawable and the date format are
 * resolved once in the constructor and reused for every bind.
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
import com.symenix.entity.homepage.BloodFatRecordJson;
import com.symenix.ui.activity.home.MoreXueZhiCheckActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BloodFatRecordAdapter extends BaseRecyclerViewAdapter<BloodFatRecordJson.ResultBean.DataBean>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener  {

    /**
     * Kept so the click handler can start the detail activity.
     */
    private Context mContext;

    /**
     * White text colour for a level label that matches the flagged string in onBindViewHolder;
     * mNormalColor is used for every other label.
     */
    private final int mUnNormalColor;
    private final int mNormalColor;
    private final Drawable mHighValueBackground;

    //SimpleDateFormat thread unsafe
    private final SimpleDateFormat mDateFormat;
    /**
     * Bundle key under which the tapped record is passed, so the receiving activity must read the
     * same key.
     */
    public static final String BLOOD_FAT_RECORD = "bloodFatRecord";

    public BloodFatRecordAdapter(Context context, List<BloodFatRecordJson.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);

        mContext = context;

        mUnNormalColor = context.getResources().getColor(R.color.white);
        mNormalColor = context.getResources().getColor(R.color.text_three);
        mHighValueBackground = context.getResources().getDrawable(R.drawable.shape_target_value_high_level);

        // Matches the whole record_time string, so the week day is computed from the same value
        // whose date and time halves are displayed.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        BloodFatRecordJson.ResultBean.DataBean item = getItem(position);
        String record_time = item.getRecord_time();
        if (record_time != null) {
            // Splitting at the space puts the yyyy-MM-dd part at index 0 and the HH:mm:ss part at
            // index 1.
            String[] dateTime = record_time.split(" ");
            holder.setText(R.id.tv_record_date, dateTime[0]);
            holder.setText(R.id.tv_record_time, dateTime[1]);

            // A parse failure only skips the week-day text; the date and time set above stay
            // shown.
            try {
                Date date = mDateFormat.parse(record_time);
                String weekDay = DateUtils.calculateWeekDay(date);
                holder.setText(R.id.tv_record_time_week, weekDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        float column1 = item.getColumn1();
        float column2 = item.getColumn2();
        float column3 = item.getColumn3();
        float column4 = item.getColumn4();
        // Display order differs from column order: column2, column3, column1 and column4 fill the
        // first to fourth slots, and each level below uses the same column as its slot.
        // String.valueOf on a float always keeps a fraction, so 6f shows as 6.0.
        holder.setText(R.id.tv_first_element_value, String.valueOf(column2));
        holder.setText(R.id.tv_second_element_value, String.valueOf(column3));
        holder.setText(R.id.tv_three_element_value, String.valueOf(column1));
        holder.setText(R.id.tv_fourth_element_value, String.valueOf(column4));


        TextView tGLevelTv = (TextView) holder.getView(R.id.tv_first_element_value_level);
        String tgLevel = MedicineCalculateUtils.calculatTGLevel(column2);
        tGLevelTv.setText(tgLevel);
        // Both branches set colour and background, so a recycled row never keeps the highlight
        // from an earlier record.
        if (tgLevel.equals("  差  ")) {
            tGLevelTv.setTextColor(mUnNormalColor);
            tGLevelTv.setBackgroundDrawable(mHighValueBackground);
        } else {
            tGLevelTv.setTextColor(mNormalColor);
            tGLevelTv.setBackgroundDrawable(null);
        }

        TextView hdlLevelTV = (TextView) holder.getView(R.id.tv_second_element_value_level);
        String hdlLevel = MedicineCalculateUtils.calculatHDLLevel(-1, column3);
        hdlLevelTV.setText(hdlLevel);
        if (hdlLevel.equals("  差  ")) {
            hdlLevelTV.setTextColor(mUnNormalColor);
            hdlLevelTV.setBackgroundDrawable(mHighValueBackground);
        } else {
            hdlLevelTV.setTextColor(mNormalColor);
            hdlLevelTV.setBackgroundDrawable(null);
        }

        TextView tcLevelTv = (TextView) holder.getView(R.id.tv_three_element_value_level);
        String tcLevel = MedicineCalculateUtils.calculatTCLevel(column1);
        tcLevelTv.setText(tcLevel);
        if (tcLevel.equals("  差  ")) {
            tcLevelTv.setTextColor(mUnNormalColor);
            tcLevelTv.setBackgroundDrawable(mHighValueBackground);
        } else {
            tcLevelTv.setTextColor(mNormalColor);
            tcLevelTv.setBackgroundDrawable(null);
        }

        TextView ldlLevelTv = (TextView) holder.getView(R.id.tv_fourth_element_value_level);
        String ldlLevel = MedicineCalculateUtils.calculatLDLLevel(column4);
        ldlLevelTv.setText(ldlLevel);
        if (ldlLevel.equals("  差  ")) {
            ldlLevelTv.setTextColor(mUnNormalColor);
            ldlLevelTv.setBackgroundDrawable(mHighValueBackground);
        } else {
            ldlLevelTv.setTextColor(mNormalColor);
            ldlLevelTv.setBackgroundDrawable(null);
        }

        // Registered on every bind; the click handler looks the item up again by position.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        BloodFatRecordJson.ResultBean.DataBean item = getItem(position);
        Bundle bundle = new Bundle();
        // The record goes in as a Parcelable, together with an isNeedEdit flag that is always true
        // from this list.
        bundle.putParcelable(BLOOD_FAT_RECORD, item);
        bundle.putBoolean("isNeedEdit", true);
        GoToActivityUtil.toNextActivity(mContext, MoreXueZhiCheckActivity.class, bundle);
    }
}
