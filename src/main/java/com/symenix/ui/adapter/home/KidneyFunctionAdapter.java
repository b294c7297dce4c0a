/*
 * Shows kidney-function records, one row per DataBean, each with four measurements (column1 to
 * column4), their names and units, the record date, time and weekday, and a level badge for each
 * value computed by MedicineCalculateUtils. Colours and badge drawables are resolved once in the
 * constructor and shared by every row. Tapping a row stores that record in a Bundle under
 * KIDNEY_FUNCTION_RECORED with isNeedEdit set to true, then opens MoreShenCheckActivity.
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
import com.symenix.entity.homepage.KidneyFunctionJson;
import com.symenix.ui.activity.home.MoreShenCheckActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 肾功能集合适配器
 */

public class KidneyFunctionAdapter extends BaseRecyclerViewAdapter<KidneyFunctionJson.ResultBean.DataBean> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    /**
     * Bundle key for the tapped record; it is public, so code outside the adapter can read the
     * record back with the same string.
     */
    public static final String KIDNEY_FUNCTION_RECORED = "kidneyFunctionRecord";
    /**
     * Kept so the click handler can start the detail screen from this context.
     */
    private Context mContext;
    /**
     * White text used on any badge whose level is 偏高 or 偏低, drawn over the matching high or low
     * background.
     */
    private final int mUnNormalColor;
    private final int mNormalColor;
    private final Drawable mHighValueBackground;
    private final Drawable mLowValueBackground;
    private final SimpleDateFormat mDateFormat;

    public KidneyFunctionAdapter(Context context, List<KidneyFunctionJson.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
        mUnNormalColor = context.getResources().getColor(R.color.white);
        mNormalColor = context.getResources().getColor(R.color.text_three);
        mHighValueBackground = context.getResources().getDrawable(R.drawable.shape_target_value_high_level);
        mLowValueBackground = context.getResources().getDrawable(R.drawable.shape_target_value_low_level);

        // One formatter is reused for every row. Its pattern must match the whole record_time
        // string, or parse throws ParseException.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // The names and units are fixed text, rewritten on every bind so the generic element slots
        // of the row carry the kidney measurement labels.
        holder.setText(R.id.tv_first_element_name, "血肌酐");
        holder.setText(R.id.tv_second_element_name, "尿酸");
        holder.setText(R.id.tv_three_element_name, "尿素氮");
        holder.setText(R.id.tv_fourth_element_name, "24h尿微量白蛋白");

        holder.setText(R.id.tv_first_element_value_unit, "umol/L");
        holder.setText(R.id.tv_second_element_value_unit, "umol/L");
        holder.setText(R.id.tv_fourth_element_value_unit, "   ug");

        KidneyFunctionJson.ResultBean.DataBean dataBean = getItem(position);
        String recordDateTime = dataBean.getRecord_time(); // 记录时间
        if (recordDateTime != null) {
            // record_time is split on spaces. Index 0 is shown as the date and index 1 as the
            // time, so the value needs a space between its date and time parts.
            String[] splitRecordDateTime = recordDateTime.split(" ");
            holder.setText(R.id.tv_record_date, splitRecordDateTime[0]);
            holder.setText(R.id.tv_record_time, splitRecordDateTime[1]);
            // 根据记录日期 计算所在星期
            Date parse = null;
            // A parse failure is only logged, and the weekday text is then not written for this
            // row. A null record_time clears the date fields.
            try {
                parse = mDateFormat.parse(recordDateTime);
                String weekDay = DateUtils.calculateWeekDay(parse);
                holder.setText(R.id.tv_record_time_week, weekDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.setText(R.id.tv_record_date, "");
            holder.setText(R.id.tv_record_time, "");
            holder.setText(R.id.tv_record_time_week, "");
        }

        float firstElementValue = dataBean.getColumn1();
        float secondElementValue = dataBean.getColumn2();
        float threeElementValue = dataBean.getColumn3();
        float fourthElementValue = dataBean.getColumn4();

        // String.valueOf on a float always prints a decimal part, so a value of 85 is shown as
        // "85.0".
        holder.setText(R.id.tv_first_element_value, String.valueOf(firstElementValue));
        // 血肌酐水平
        TextView tvRecordLevel = (TextView) holder.getView(R.id.tv_first_element_value_level);
        // The returned level string decides the badge look. 偏高 gets white text on the high
        // background, and 偏低 gets white text on the low background. Any other result gets the
        // normal colour and a null background, which clears a badge left over from a recycled row.
        String creatinineLevel = MedicineCalculateUtils.calculateCreatinineLevel(2,
                firstElementValue);
        tvRecordLevel.setText(creatinineLevel);
        if (creatinineLevel.equals("偏高")) {
            tvRecordLevel.setTextColor(mUnNormalColor);
            tvRecordLevel.setBackgroundDrawable(mHighValueBackground);
        } else if (creatinineLevel.equals("偏低")) {
            tvRecordLevel.setTextColor(mUnNormalColor);
            tvRecordLevel.setBackgroundDrawable(mLowValueBackground);
        } else {
            tvRecordLevel.setTextColor(mNormalColor);
            tvRecordLevel.setBackgroundDrawable(null);
        }

        // The second, third and fourth measurements repeat the same three-way badge rule, each
        // with its own MedicineCalculateUtils level method.
        holder.setText(R.id.tv_second_element_value, String.valueOf(secondElementValue));
        TextView tvUaRecordLevel = (TextView) holder.getView(R.id.tv_second_element_value_level);
        String uaLevel = MedicineCalculateUtils.calculatUALevel(false, 1, secondElementValue);
        tvUaRecordLevel.setText(uaLevel);
        if (uaLevel.equals("偏高")) {
            tvUaRecordLevel.setTextColor(mUnNormalColor);
            tvUaRecordLevel.setBackgroundDrawable(mHighValueBackground);
        } else if (uaLevel.equals("偏低")) {
            tvUaRecordLevel.setTextColor(mUnNormalColor);
            tvUaRecordLevel.setBackgroundDrawable(mLowValueBackground);
        } else {
            tvUaRecordLevel.setTextColor(mNormalColor);
            tvUaRecordLevel.setBackgroundDrawable(null);
        }

        holder.setText(R.id.tv_three_element_value, String.valueOf(threeElementValue));
        TextView tvBunRecordLevel = (TextView) holder.getView(R.id.tv_three_element_value_level);
        String bunLevel = MedicineCalculateUtils.calculatBUNLevel(1,threeElementValue);
        tvBunRecordLevel.setText(bunLevel);
        if (bunLevel.equals("偏高")) {
            tvBunRecordLevel.setTextColor(mUnNormalColor);
            tvBunRecordLevel.setBackgroundDrawable(mHighValueBackground);
        } else if (bunLevel.equals("偏低")) {
            tvBunRecordLevel.setTextColor(mUnNormalColor);
            tvBunRecordLevel.setBackgroundDrawable(mLowValueBackground);
        } else {
            tvBunRecordLevel.setTextColor(mNormalColor);
            tvBunRecordLevel.setBackgroundDrawable(null);
        }

        holder.setText(R.id.tv_fourth_element_value, String.valueOf(fourthElementValue));
        TextView tvURICRecordLevel = (TextView) holder.getView(R.id.tv_fourth_element_value_level);
        String uricLevel = MedicineCalculateUtils.calculatURICLevel(fourthElementValue);
        tvURICRecordLevel.setText(uricLevel);
        if (uricLevel.equals("偏高")) {
            tvURICRecordLevel.setTextColor(mUnNormalColor);
            tvURICRecordLevel.setBackgroundDrawable(mHighValueBackground);
        } else if (uricLevel.equals("偏低")) {
            tvURICRecordLevel.setTextColor(mUnNormalColor);
            tvURICRecordLevel.setBackgroundDrawable(mLowValueBackground);
        } else {
            tvURICRecordLevel.setTextColor(mNormalColor);
            tvURICRecordLevel.setBackgroundDrawable(null);
        }

        // Registers this adapter as the row's click handler, so a tap arrives at
        // onRecyclerViewItemClick with the row's position.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // The position indexes the current data set. The record goes into the Bundle as a
        // Parcelable, so DataBean must implement Parcelable.
        KidneyFunctionJson.ResultBean.DataBean kidneyRecord = getItem(position);
        Bundle data = new Bundle();
        data.putParcelable(KIDNEY_FUNCTION_RECORED, kidneyRecord);
        // Every launch from this list sets isNeedEdit to true.
        data.putBoolean("isNeedEdit", true);
        GoToActivityUtil.toNextActivity(KidneyFunctionAdapter.this.mContext, MoreShenCheckActivity.class, data);
    }
}
