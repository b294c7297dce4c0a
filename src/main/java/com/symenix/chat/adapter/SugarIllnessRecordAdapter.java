/*
 * Fills one row of a blood-sugar check list from a DataBean: fixed labels and units, the record's
 * date and time, five numeric readings, and level texts that MedicineCalculateUtils derives from
 * four of those readings. Each bind also registers the adapter itself as the row click listener,
 * so a click comes back to onRecyclerViewItemClick with that row's position.
 */
package com.symenix.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bribevel.utils.MedicineCalculateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.chat.R;
import com.symenix.chat.entity.doctor.SugarIllnessJsonFD;

import java.util.List;

public class SugarIllnessRecordAdapter extends BaseRecyclerViewAdapter<SugarIllnessJsonFD.ResultBean.DataBean> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    /**
     * Bundle key under which a clicked record is stored.
     */
    public static final String SUGAR_ILLNESS_RECORED = "sugarIllnessCheck";
    private Context mContext;

    public SugarIllnessRecordAdapter(Context context, List<SugarIllnessJsonFD.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // 都显示
        holder.setVisibility(R.id.rl_five_element_container, View.VISIBLE);

        holder.setText(R.id.tv_first_element_name, "空腹血糖(GLU)");
        holder.setText(R.id.tv_second_element_name, "OGTT2h后血糖");
        holder.setText(R.id.tv_three_element_name, "糖化血红蛋白(HbA1c )");
        holder.setText(R.id.tv_fourth_element_name, "胰岛素");
        holder.setText(R.id.tv_three_element_value_unit, "   %");
        holder.setText(R.id.tv_fourth_element_value_unit, "mlU/mL");


        SugarIllnessJsonFD.ResultBean.DataBean dataBean = getItem(position);
        String date_time = dataBean.getCreate_time();
        // create_time must contain a space: for "A B" the date view gets "A" and the time view
        // gets "B". A value with no space makes split[1] throw ArrayIndexOutOfBoundsException, and
        // a null value throws NullPointerException.
        String[] split = date_time.split(" ");
        // 检测日期
        holder.setText(R.id.tv_record_date, split[0]);
        // 检测时间
        holder.setText(R.id.tv_record_time, split[1]);

        float column1 = dataBean.getColumn1();
        float column2 = dataBean.getColumn2();
        float column3 = dataBean.getColumn3();
        float column4 = dataBean.getColumn4();
        float column5 = dataBean.getColumn5();

        // The readings are floats, so String.valueOf always shows a decimal part; a reading of 5
        // is displayed as "5.0".
        holder.setText(R.id.tv_first_element_value, String.valueOf(column1));
        holder.setText(R.id.tv_second_element_value, String.valueOf(column2));
        holder.setText(R.id.tv_three_element_value, String.valueOf(column3));
        holder.setText(R.id.tv_fourth_element_value, String.valueOf(column4));
        holder.setText(R.id.tv_five_element_value, String.valueOf(column5));

        // Level texts come from MedicineCalculateUtils. The first reading is passed together with
        // the argument 2, and the fourth reading gets no level at all.
        String STR_GLU = MedicineCalculateUtils.calculateBloodSugarLevel(2, column1);
        String STR_OGTT = MedicineCalculateUtils.calculateOGTTLevel(column2);

        String STR_HBA1C = MedicineCalculateUtils.calculateSaccharifyLevel(column3);
        String STR_C_P = MedicineCalculateUtils.calculateC_pLevel(column5);

        holder.setText(R.id.tv_first_element_value_level, STR_GLU);
        holder.setText(R.id.tv_second_element_value_level, STR_OGTT);
        holder.setText(R.id.tv_three_element_value_level, STR_HBA1C);
        // No level is computed for the fourth reading, so its level view is hidden on every bind,
        // including on reused holders.
        holder.setVisibility(R.id.tv_fourth_element_value_level, View.GONE);
        holder.setText(R.id.tv_five_element_value_level, STR_C_P);

        holder.setOnRecyclerViewItemClickListener(this);

    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        SugarIllnessJsonFD.ResultBean.DataBean dataBean = getItem(position);
        Bundle bundle = new Bundle();
        // The clicked row's bean goes into a Bundle under SUGAR_ILLNESS_RECORED, which requires
        // DataBean to be Parcelable.
        bundle.putParcelable(SUGAR_ILLNESS_RECORED, dataBean);
    }

}
