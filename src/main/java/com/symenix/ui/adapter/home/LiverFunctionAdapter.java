/*
 * Lists liver-function records, each with three measurements (column1 to column3), the record
 * date, time and weekday, and a level badge for each value from MedicineCalculateUtils. The fourth
 * element slot of the row is hidden. Colours and drawables are resolved once in the constructor
 * and reused for all rows. A tap sends the record under LIVER_FUNCTION_RECORD, with isNeedEdit set
 * to true, to MoreGanCheckActivity.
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
import com.symenix.entity.homepage.LiverFunctionJson;
import com.symenix.ui.activity.home.MoreGanCheckActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 肝功能集合适配器
 */

public class LiverFunctionAdapter extends BaseRecyclerViewAdapter<LiverFunctionJson.ResultBean.DataBean> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    private Context mContext;
    /**
     * Public Bundle key for the tapped record, so another screen can read it back with the same
     * string.
     */
    public static final String LIVER_FUNCTION_RECORD = "liverFunctionRecord";
    private final SimpleDateFormat mDateFormat;
    private final int mUnNormalColor;
    private final int mNormalColor;
    private final Drawable mHighValueBackground;
    private final Drawable mLowValueBackground;

    public LiverFunctionAdapter(Context context, List<LiverFunctionJson.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
        mUnNormalColor = context.getResources().getColor(R.color.white);
        mNormalColor = context.getResources().getColor(R.color.text_three);
        mHighValueBackground = context.getResources().getDrawable(R.drawable.shape_target_value_high_level);
        mLowValueBackground = context.getResources().getDrawable(R.drawable.shape_target_value_low_level);

        // One formatter is shared by all rows, and record_time must match its full pattern for the
        // weekday to be computed.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // The row has a fourth element container. Hiding it on every bind leaves three visible
        // measurement slots for ALT, AST and the third enzyme.
        holder.setVisibility(R.id.rl_fourth_element_container,View.GONE);

        holder.setText(R.id.tv_first_element_name, "谷丙转氨酶(ALT)");
        holder.setText(R.id.tv_second_element_name, "谷草转氨酶(AST)");
        holder.setText(R.id.tv_three_element_name, "γ-谷胺酰转移酶");

        holder.setText(R.id.tv_first_element_value_unit, "u/L");
        holder.setText(R.id.tv_second_element_value_unit, "u/L");
        holder.setText(R.id.tv_three_element_value_unit, "u/L");

        LiverFunctionJson.ResultBean.DataBean dataBean = getItem(position);
        String recordDateTime = dataBean.getRecord_time(); // 记录时间
        // The date, time and weekday fields are written only when record_time is non-null. For a
        // null value these fields are not touched in this bind.
        if (recordDateTime != null) {
            // The part before the first space is shown as the date and the part after it as the
            // time, so a space must separate them.
            String[] splitRecordDateTime = recordDateTime.split(" ");
            holder.setText(R.id.tv_record_date, splitRecordDateTime[0]);
            holder.setText(R.id.tv_record_time, splitRecordDateTime[1]);
            // 根据记录日期 计算所在星期
            Date parse = null;
            try {
                // If parsing fails, the exception is only logged and the weekday field is not
                // written for this row.
                parse = mDateFormat.parse(recordDateTime);
                String weekDay = DateUtils.calculateWeekDay(parse);
                holder.setText(R.id.tv_record_time_week, weekDay);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        float firstElementValue = dataBean.getColumn1();
        float secondElementValue = dataBean.getColumn2();
        float threeElementValue = dataBean.getColumn3();

        // A float value is shown with a decimal part, so 40 appears as "40.0".
        holder.setText(R.id.tv_first_element_value, String.valueOf(firstElementValue));

        TextView tvAltRecordLevel = (TextView) holder.getView(R.id.tv_first_element_value_level);
        // A level of 偏高 shows white text on the high background, and 偏低 shows white text on the
        // low background. Any other level shows normal text with no background, which resets
        // styling left by a recycled row.
        String altLevel = MedicineCalculateUtils.calculatALTLevel(firstElementValue);
        tvAltRecordLevel.setText(altLevel);
        if (altLevel.equals("偏高")) {
            tvAltRecordLevel.setTextColor(mUnNormalColor);
            tvAltRecordLevel.setBackgroundDrawable(mHighValueBackground);
        } else if (altLevel.equals("偏低")) {
            tvAltRecordLevel.setTextColor(mUnNormalColor);
            tvAltRecordLevel.setBackgroundDrawable(mLowValueBackground);
        } else {
            tvAltRecordLevel.setTextColor(mNormalColor);
            tvAltRecordLevel.setBackgroundDrawable(null);
        }

        holder.setText(R.id.tv_second_element_value, String.valueOf(secondElementValue));

        TextView tvAstRecordLevel = (TextView) holder.getView(R.id.tv_second_element_value_level);
        // The AST value follows the same three-way badge rule with its own level method.
        String astLevel = MedicineCalculateUtils.calculatASTLevel(secondElementValue);
        tvAstRecordLevel.setText(astLevel);
        if (astLevel.equals("偏高")) {
            tvAstRecordLevel.setTextColor(mUnNormalColor);
            tvAstRecordLevel.setBackgroundDrawable(mHighValueBackground);
        } else if (astLevel.equals("偏低")) {
            tvAstRecordLevel.setTextColor(mUnNormalColor);
            tvAstRecordLevel.setBackgroundDrawable(mLowValueBackground);
        } else {
            tvAstRecordLevel.setTextColor(mNormalColor);
            tvAstRecordLevel.setBackgroundDrawable(null);
        }

        holder.setText(R.id.tv_three_element_value, String.valueOf(threeElementValue));

        TextView tvY_gypRecordLevel = (TextView) holder.getView(R.id.tv_three_element_value_level);
        // The third measurement uses calculatY_gtpLevel and the same badge rule.
        String y_gypLevel = MedicineCalculateUtils.calculatY_gtpLevel(threeElementValue);
        tvY_gypRecordLevel.setText(y_gypLevel);
        if (y_gypLevel.equals("偏高")) {
            tvY_gypRecordLevel.setTextColor(mUnNormalColor);
            tvY_gypRecordLevel.setBackgroundDrawable(mHighValueBackground);
        } else if (y_gypLevel.equals("偏低")) {
            tvY_gypRecordLevel.setTextColor(mUnNormalColor);
            tvY_gypRecordLevel.setBackgroundDrawable(mLowValueBackground);
        } else {
            tvY_gypRecordLevel.setTextColor(mNormalColor);
            tvY_gypRecordLevel.setBackgroundDrawable(null);
        }

        // Sends taps on this row to onRecyclerViewItemClick along with the row's position.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {

        // The record at the tapped position is passed as a Parcelable, and isNeedEdit is set to
        // true on every launch.
        LiverFunctionJson.ResultBean.DataBean item = getItem(position);
        Bundle data = new Bundle();
        data.putParcelable(LIVER_FUNCTION_RECORD,item);
        data.putBoolean("isNeedEdit",true);
        GoToActivityUtil.toNextActivity(mContext ,MoreGanCheckActivity.class,data);

    }
}
