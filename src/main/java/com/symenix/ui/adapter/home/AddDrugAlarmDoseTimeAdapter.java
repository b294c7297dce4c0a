/*
 * Shows a list of selectable time entries, each as a checkbox whose text, checked state and
 * enabled state come from its TimeChoosen item. The adapter changes no item itself: onClick reads
 * the row position stored in the checkbox tag during binding and passes it to the
 * TimeClickListener set through setTimeClickListener.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.homepage.TimeChoosen;

import java.util.List;

/**
 * 时间点列表adpt
 */

public class AddDrugAlarmDoseTimeAdapter extends BaseRecyclerViewAdapter<TimeChoosen> implements
        View.OnClickListener {

    /**
     * Receives tapped positions; while it is null, taps are ignored.
     */
    public TimeClickListener mListener;

    public AddDrugAlarmDoseTimeAdapter(Context context, List<TimeChoosen> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        TimeChoosen item = getItem(position);
        holder.setText(R.id.cb_content, item.getTime());
        CheckBox view = (CheckBox) holder.getView(R.id.cb_content);
        view.setChecked(item.isChecked());
        boolean enable = item.isEnable();
        view.setEnabled(enable);

        holder.setOnClickListener(R.id.cb_content,this);
        // The tag is rewritten on every bind, so a recycled checkbox reports the position it now
        // shows, not the one it was first bound to.
        holder.setViewTag(R.id.cb_content, position);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int position = (int) v.getTag();
            mListener.timeClick(position);
        }
    }

    public void setTimeClickListener(TimeClickListener listener) {
        mListener = listener;
    }

    public interface TimeClickListener {
        void timeClick(int position);
    }

}
