/*
 * Binds each diabetes check record to a list row of five lab values, and opens that record for
 * editing when the row is tapped. The constructor loads the colors, badge backgrounds and date
 * parser once, so every bind reuses them. onBindViewHolder sets fixed labels and units, splits the
 * record time into date, time and weekday, and styles each level badge from the string
 * MedicineCalculateUtils returns for that value. The adapter registers itself as the row click
 * listener, and onRecyclerViewItemClick packs the tapped item into a Bundle for
 * MoreTangCheckActivity.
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
import com.symenix.entity.homepage.SugarIllnessJson;
import com.symenix.ui.activity.home.MoreTangCheckActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 关于糖尿病记录
 */

public class SugarIllnessRecordAdapter extends BaseRecyclerViewAdapter<SugarIllnessJson.ResultBean.DataBean>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {
    private Context mContext;
    /**
     * Bundle key under which the tapped record is passed to MoreTangCheckActivity.
     */
    public static final String SUGAR_ILLNESS_RECORED = "sugarIllnessCheck";
    /**
     * Text color for a level outside the normal range; it is drawn on the high or low badge
     * background.
     */
    private final int mUnNormalColor;
    /**
     * Text color for a normal level, which is shown with no badge background.
     */
    private final int mNormalColor;
    private final Drawable mHighValueBackground;
    private final Drawable mLowValueBackground;
    /**
     * Parses full record times in the form "yyyy-MM-dd HH:mm:ss", only to work out the weekday
     * label.
     */
    private final SimpleDateFormat mDateFormat;

    public SugarIllnessRecordAdapter(Context context, List<SugarIllnessJson.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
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
        // The fifth value row (C-peptide) is made visible, so all five readings appear in this
        // row.
        holder.setVisibility(R.id.rl_five_element_container, View.VISIBLE);
        holder.setText(R.id.tv_first_element_name, "空腹血糖(GLU)");
        holder.setText(R.id.tv_second_element_name, "OGTT2h后血糖");
        holder.setText(R.id.tv_three_element_name, "糖化血红蛋白(HbA1c )");
        holder.setText(R.id.tv_fourth_element_name, "胰岛素");
        holder.setText(R.id.tv_three_element_value_unit, "   %");
        holder.setText(R.id.tv_fourth_element_value_unit, "pmol/L");
        holder.setText(R.id.tv_five_element_value_unit, "nmol/L");
        SugarIllnessJson.ResultBean.DataBean item = getItem(position);
        String record_time = item.getRecord_time();
        // A record without a time leaves the date, time and weekday views untouched.
        if (record_time != null) {
            // A time in the form "yyyy-MM-dd HH:mm:ss" splits at the space into "yyyy-MM-dd" and
            // "HH:mm:ss", and the two parts go into separate views.
            String[] dateTime = record_time.split(" ");
            holder.setText(R.id.tv_record_date, dateTime[0]);
            holder.setText(R.id.tv_record_time, dateTime[1]);
            Date date = null;
            try {
                // The whole string is parsed again to get a Date for the weekday. If parsing
                // fails, the stack trace is printed and only the weekday text is skipped; the date
                // and time are already set.
                date = mDateFormat.parse(record_time);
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
        float column5 = item.getColumn5();

        /*空腹血糖比对*/
        holder.setText(R.id.tv_first_element_value, String.valueOf(column1));
        TextView bloodSugarLevelTv = (TextView) holder.getView(R.id.tv_first_element_value_level);
        // This call passes 1 for the fasting value, and the OGTT call below passes 2, so one
        // helper rates both glucose readings.
        String bloodSugarLevel = MedicineCalculateUtils.calculateBloodSugarLevel(1, column1);
        bloodSugarLevelTv.setText(bloodSugarLevel);
        // Each branch sets both the text color and the background. Because rows are recycled, this
        // keeps a normal row from keeping the badge style of a row shown there earlier.
        if (bloodSugarLevel.equals("偏高")) {
            bloodSugarLevelTv.setTextColor(mUnNormalColor);
            bloodSugarLevelTv.setBackgroundDrawable(mHighValueBackground);
        } else if (bloodSugarLevel.equals("偏低")) {
            bloodSugarLevelTv.setTextColor(mUnNormalColor);
            bloodSugarLevelTv.setBackgroundDrawable(mLowValueBackground);
        } else {
            bloodSugarLevelTv.setTextColor(mNormalColor);
            bloodSugarLevelTv.setBackgroundDrawable(null);
        }
        /*OGTT*/
        holder.setText(R.id.tv_second_element_value, String.valueOf(column2));
        TextView ogttLevelTv = (TextView) holder.getView(R.id.tv_second_element_value_level);
        String ogttLevel = MedicineCalculateUtils.calculateBloodSugarLevel(2, column2);
        ogttLevelTv.setText(ogttLevel);
        if (ogttLevel.equals("偏高")) {
            ogttLevelTv.setTextColor(mUnNormalColor);
            ogttLevelTv.setBackgroundDrawable(mHighValueBackground);
        } else if (ogttLevel.equals("偏低")) {
            ogttLevelTv.setTextColor(mUnNormalColor);
            ogttLevelTv.setBackgroundDrawable(mLowValueBackground);
        } else {
            ogttLevelTv.setTextColor(mNormalColor);
            ogttLevelTv.setBackgroundDrawable(null);
        }
        /*糖化血红蛋白*/
        holder.setText(R.id.tv_three_element_value, String.valueOf(column3));
        TextView saccharifyLevelTv = (TextView) holder.getView(R.id.tv_three_element_value_level);
        // HbA1c has only one flagged result. The returned string must equal "  差  " exactly,
        // padding spaces included, and it then gets the high badge; any other result is styled as
        // normal.
        String saccharifyLevel = MedicineCalculateUtils.calculateSaccharifyLevel(column3);
        saccharifyLevelTv.setText(saccharifyLevel);
        if (saccharifyLevel.equals("  差  "))  {
            saccharifyLevelTv.setTextColor(mUnNormalColor);
            saccharifyLevelTv.setBackgroundDrawable(mHighValueBackground);
        } else {
            saccharifyLevelTv.setTextColor(mNormalColor);
            saccharifyLevelTv.setBackgroundDrawable(null);
        }
        /*胰岛素*/
        holder.setText(R.id.tv_fourth_element_value, String.valueOf(column4));
        TextView insulinLevelTv = (TextView) holder.getView(R.id.tv_fourth_element_value_level);
        // Insulin uses the same three-way styling as glucose: "偏高" gets the high badge, "偏低" gets
        // the low badge, and anything else is plain.
        String insulinLevel = MedicineCalculateUtils.calculateInsulinLevel(column4);
        insulinLevelTv.setText(insulinLevel);
        if (insulinLevel.equals("偏高")) {
            insulinLevelTv.setTextColor(mUnNormalColor);
            insulinLevelTv.setBackgroundDrawable(mHighValueBackground);
        } else if (insulinLevel.equals("偏低")) {
            insulinLevelTv.setTextColor(mUnNormalColor);
            insulinLevelTv.setBackgroundDrawable(mLowValueBackground);
        }else {
            insulinLevelTv.setTextColor(mNormalColor);
            insulinLevelTv.setBackgroundDrawable(null);
        }
        /*C肽*/
        holder.setText(R.id.tv_five_element_value, String.valueOf(column5));
        TextView c_pLevelTv = (TextView) holder.getView(R.id.tv_five_element_value_level);
        // C-peptide is styled by the same high, low or plain rule, using its own helper.
        String c_pLevel = MedicineCalculateUtils.calculateC_pLevel(column5);
        c_pLevelTv.setText(c_pLevel);
        if (c_pLevel.equals("偏高")) {
            c_pLevelTv.setTextColor(mUnNormalColor);
            c_pLevelTv.setBackgroundDrawable(mHighValueBackground);
        } else if (c_pLevel.equals("偏低")) {
            c_pLevelTv.setTextColor(mUnNormalColor);
            c_pLevelTv.setBackgroundDrawable(mLowValueBackground);
        }else {
            c_pLevelTv.setTextColor(mNormalColor);
            c_pLevelTv.setBackgroundDrawable(null);
        }

        // The adapter itself handles taps. The listener is set again on every bind, so reused
        // holders always point back to this adapter.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    /*Item 点击，进行项目编辑*/
    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // The tapped item goes into the Bundle as a Parcelable, with "isNeedEdit" set to true,
        // before MoreTangCheckActivity is opened.
        final SugarIllnessJson.ResultBean.DataBean item = getItem(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUGAR_ILLNESS_RECORED, item);
        bundle.putBoolean("isNeedEdit", true);
        GoToActivityUtil.toNextActivity(mContext, MoreTangCheckActivity.class, bundle);
    }
}
