/*
 * Lists blood-sugar test time points as checkboxes whose checked state and text come from each
 * PointDetail. A tap passes the bound row position to the TimePointClickListener. The adapter
 * changes no item itself, so the checked state shown after the next bind comes from the data.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.homepage.BloodSugarTestTimePoint;

import java.util.List;

public class BloodSugarTestTimePointAdpt extends BaseRecyclerViewAdapter<BloodSugarTestTimePoint.ResultBean.PointDetail> implements
        View.OnClickListener {


    /**
     * While it is null, taps are dropped.
     */
    public TimePointClickListener mListener;

    public BloodSugarTestTimePointAdpt(Context context, List<BloodSugarTestTimePoint.ResultBean.PointDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        BloodSugarTestTimePoint.ResultBean.PointDetail item = getItem(position);
        CheckBox view = (CheckBox) holder.getView(R.id.cb_content);
        view.setChecked(item.isChecked());
        holder.setText(R.id.cb_content, item.getTimeMode());

        holder.setOnClickListener(R.id.cb_content, this);
        // The tag is written on each bind, so it always matches the row the recycled checkbox
        // currently shows.
        holder.setViewTag(R.id.cb_content, position);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int position = (int) v.getTag();
            mListener.timePointClick(position);
        }
    }

    public void setTimePointClickListener(TimePointClickListener listener) {
        mListener = listener;
    }

    public interface TimePointClickListener {
        void timePointClick(int position);
    }
}
