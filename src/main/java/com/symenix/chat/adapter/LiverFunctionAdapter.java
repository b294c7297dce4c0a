/*
 * Binds liver-function records to the shared four-element row but uses only three elements. On
 * each bind it hides the fourth container and writes the names and units. It then fills in the
 * date and time, the values from column1 to column3, and a level for each value from
 * MedicineCalculateUtils. A click wraps the record in a Bundle under LIVER_FUNCTION_RECORD.
 */
package com.symenix.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bribevel.utils.MedicineCalculateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.chat.R;
import com.symenix.chat.entity.doctor.LiverFunctionJsonFD;

import java.util.List;

public class LiverFunctionAdapter extends BaseRecyclerViewAdapter<LiverFunctionJsonFD.ResultBean.DataBean> implements
        RecyclerViewHolder.OnRecyclerViewItemClickListener {

    /**
     * Bundle key for the clicked record.
     */
    public static final String LIVER_FUNCTION_RECORD = "liverFunctionRecord";
    private Context mContext;



    public LiverFunctionAdapter(Context context, List<LiverFunctionJsonFD.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
    }

    /**
     * The fourth container is hidden on every bind, so no liver row ever shows a fourth element,
     * even after recycling. The three names and units are also rewritten each time.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        //设置数据并监听事件

        //隐藏第四个元素
        holder.setVisibility(R.id.rl_fourth_element_container, View.GONE);
        //设置条目第一个元素的名称
        holder.setText(R.id.tv_first_element_name, "谷丙转氨酶(ALT)");
        //第二个元素的名称
        holder.setText(R.id.tv_second_element_name, "谷草转氨酶(AST)");
        //第三个元素的名称
        holder.setText(R.id.tv_three_element_name, "γ-谷胺酰转移酶");

        //设置条目三个元素的单位
        holder.setText(R.id.tv_first_element_value_unit, "ku/L");
        holder.setText(R.id.tv_second_element_value_unit, "ku/L");
        holder.setText(R.id.tv_three_element_value_unit, "ku/L");

        // The record is fetched after the labels are set; the labels do not depend on it.
        final LiverFunctionJsonFD.ResultBean.DataBean item = getItem(position);

        // create_time needs a space between the date and the time, otherwise dateTime[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] dateTime = item.getCreate_time().split(" ");
        //日期
        holder.setText(R.id.tv_record_date, dateTime[0]);
        //时间
        holder.setText(R.id.tv_record_time, dateTime[1]);

        //设置元素值和正常范围
        float column1 = item.getColumn1();
        // Only the first three columns are read; the record's fourth value, if present, is not
        // shown.
        float column2 = item.getColumn2();
        float column3 = item.getColumn3();
        //设置数据
        holder.setText(R.id.tv_first_element_value, String.valueOf(column1));
        // The floats print with a decimal part, so 35 shows as "35.0".
        holder.setText(R.id.tv_second_element_value, String.valueOf(column2));
        holder.setText(R.id.tv_three_element_value, String.valueOf(column3));
        //根据肝功能三项数据计算各项数据的异常程度
        String altLevel = MedicineCalculateUtils.calculatALTLevel(column1);
        // Each level is worked out from its own value alone, with no extra arguments.
        String astLevel = MedicineCalculateUtils.calculatASTLevel(column2);
        String y_gypLevel = MedicineCalculateUtils.calculatY_gtpLevel(column3);

        holder.setText(R.id.tv_first_element_value_level, altLevel);
        holder.setText(R.id.tv_second_element_value_level, astLevel);
        holder.setText(R.id.tv_three_element_value_level, y_gypLevel);

        // The adapter registers itself as the click handler for each row it binds.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        LiverFunctionJsonFD.ResultBean.DataBean item = getItem(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable(LIVER_FUNCTION_RECORD,item);
    }
}
