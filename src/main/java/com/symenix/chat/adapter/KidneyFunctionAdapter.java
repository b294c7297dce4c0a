/*
 * Binds kidney-function records to a four-value row. On every bind it writes the element names and
 * units in code, then fills in the record's date and time and the values from column1 to column4.
 * A level text for each value comes from MedicineCalculateUtils. A click wraps the record in a
 * Bundle under KIDNEY_FUNCTION_RECORED.
 */
package com.symenix.chat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bribevel.utils.MedicineCalculateUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.chat.R;
import com.symenix.chat.entity.doctor.KidneyFunctionJsonFD;

import java.util.List;

public class KidneyFunctionAdapter extends BaseRecyclerViewAdapter<KidneyFunctionJsonFD.ResultBean.DataBean> implements
        RecyclerViewHolder.OnRecyclerViewItemClickListener {

    /**
     * Bundle key for the clicked record; the key string itself is spelled "kidneyFunctionRecord".
     */
    public static final String KIDNEY_FUNCTION_RECORED = "kidneyFunctionRecord";
    private Context mContext;



    public KidneyFunctionAdapter(Context context, List<KidneyFunctionJsonFD.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
    }

    /**
     * The names and units are written on every bind, so each row always shows the kidney labels.
     * The third element's unit is not set here and keeps whatever the layout gives it.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        //设置数据并监听事件
        //1.初始化控件,将数据系集合赋值到对应的textView之上
        //item的第一个元素的名字
        holder.setText(R.id.tv_first_element_name,"肌酐");
        //item的第二个元素的名字
        holder.setText(R.id.tv_second_element_name,"尿酸");
        //item的第三个元素的名字
        holder.setText(R.id.tv_three_element_name,"尿素氮");

        //item的第四个元素的名字
        holder.setText(R.id.tv_fourth_element_name,"24h尿微量白蛋白");
        //item的第一个元素的单位
        holder.setText(R.id.tv_first_element_value_unit,"umol/L");
        //item的第二个元素的单位
        holder.setText(R.id.tv_second_element_value_unit,"umol/L");
        //item的第四个元素的单位
        holder.setText(R.id.tv_fourth_element_value_unit,"   mg");

        final KidneyFunctionJsonFD.ResultBean.DataBean item = getItem(position);

        // create_time must contain a space: dateTime[0] becomes the date and dateTime[1] the time,
        // and a value with no space throws on dateTime[1].
        String[] dateTime = item.getCreate_time().split(" ");

        holder.setText(R.id.tv_record_date,dateTime[0]);
        holder.setText(R.id.tv_record_time,dateTime[1]);


        // The four columns fill the first to fourth elements in order, matching the names written
        // above.
        float muscle_creatine = item.getColumn1();
        float urine_acid = item.getColumn2();
        float urine_element = item.getColumn3();
        float urinary_protein = item.getColumn4();

        // Each float prints with a decimal part, so 80 shows as "80.0".
        holder.setText(R.id.tv_first_element_value, String.valueOf(muscle_creatine));
        holder.setText(R.id.tv_second_element_value, String.valueOf(urine_acid));
        holder.setText(R.id.tv_three_element_value, String.valueOf(urine_element));
        holder.setText(R.id.tv_fourth_element_value, String.valueOf(urinary_protein));

        // Each level call gets the same fixed leading arguments for every row (2; false and 1; 1),
        // followed by the value; only the fourth takes the value alone.
        String creatinineLevel = MedicineCalculateUtils.calculateCreatinineLevel(2, muscle_creatine);
        String uaLevel = MedicineCalculateUtils.calculatUALevel(false, 1, urine_acid);
        String bunLevel = MedicineCalculateUtils.calculatBUNLevel(1, urine_element);
        String uricLevel = MedicineCalculateUtils.calculatURICLevel(urinary_protein);

        holder.setText(R.id.tv_first_element_value_level, creatinineLevel);
        holder.setText(R.id.tv_second_element_value_level, uaLevel);
        holder.setText(R.id.tv_three_element_value_level, bunLevel);
        holder.setText(R.id.tv_fourth_element_value_level, uricLevel);

        // The adapter itself handles every row's click.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // The click looks the record up by its adapter position.
        KidneyFunctionJsonFD.ResultBean.DataBean item = getItem(position);

        Bundle bundle = new Bundle();
        bundle.putParcelable(KIDNEY_FUNCTION_RECORED,item);
    }
}
