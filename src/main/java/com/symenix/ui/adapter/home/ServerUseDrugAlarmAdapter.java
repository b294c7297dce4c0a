/*
 * Lists alarm entries by name. A tap opens TimeCallAddEditActivity with the tapped entry as a
 * Parcelable under USE_DRUG_ALARM. A long press only reports the position to an
 * ItemLongClickDelListener, if one is set.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.homepage.ServerUseDrugAlarmJson;
import com.symenix.ui.activity.home.TimeCallAddEditActivity;
import com.bribevel.utils.GoToActivityUtil;

import java.util.List;

public class ServerUseDrugAlarmAdapter extends BaseRecyclerViewAdapter<ServerUseDrugAlarmJson.ResultBean.DataBean> implements RecyclerViewHolder.OnRecyclerViewItemClickListener , RecyclerViewHolder.OnRecyclerViewItemLongClickListener{

    private Context mContext;
    public static final String USE_DRUG_ALARM = "useDrugAlarm";
    public ServerUseDrugAlarmAdapter(Context context, List<ServerUseDrugAlarmJson.ResultBean.DataBean> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        ServerUseDrugAlarmJson.ResultBean.DataBean item = getItem(position);
        holder.setText(R.id.tv_drug_name,item.getName());
        // Both a click handler and a long-click handler are attached on each bind, so every row
        // responds to both gestures.
        holder.setOnRecyclerViewItemClickListener(this);
        holder.setOnRecyclerViewItemLongClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // Unlike the other handlers, this launch adds no extra beyond the record itself.
        ServerUseDrugAlarmJson.ResultBean.DataBean item = getItem(position);
        Bundle data = new Bundle();
        data.putParcelable(USE_DRUG_ALARM,item);
        GoToActivityUtil.toNextActivity(mContext ,TimeCallAddEditActivity.class,data);
    }

    @Override
    public void onRecyclerViewItemLongClick(View view, int position) {
        // If no listener has been set, long presses are ignored.
        if (mListener != null) {
            mListener.itemLongClick(position);
        }
    }
    public interface ItemLongClickDelListener {
        void itemLongClick(int position);
    }
    public ItemLongClickDelListener mListener;

    public void setItemLongClickDelListener(ItemLongClickDelListener listener) {
        mListener = listener;
    }
}
