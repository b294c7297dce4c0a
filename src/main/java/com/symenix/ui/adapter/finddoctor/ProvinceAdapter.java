/*
 * Shows a list of Area entries by name and reports taps. Each tap writes a debug log line and then
 * passes the position to the ProvinceClickListener set through setProvinceClickListener, if one is
 * set.
 */
package com.symenix.ui.adapter.finddoctor;

import android.content.Context;
import android.view.View;

import com.bribevel.widgets.addressTimePicker.addresspicker.Area;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.util.LogUtil;

import java.util.List;

public class ProvinceAdapter extends BaseRecyclerViewAdapter<Area>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    /**
     * Log tag used for the click message in onRecyclerViewItemClick.
     */
    private static final String TAG = "ProvinceAdapter";
    public ProvinceClickListener mListener;

    public ProvinceAdapter(Context context, List<Area> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Area dataBean = getItem(position);
        String provName = dataBean.getName();
        holder.setText(R.id.tv_address_name, provName);
        // Re-registered on every bind because holders are recycled.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View v, int position) {
        // Logged on every tap, before the listener check, so taps are logged even when no listener
        // is set.
        LogUtil.d(TAG, "点击省");
        if (mListener != null) {
            mListener.provClick(position);
        }
    }

    public interface ProvinceClickListener {
        void provClick(int position);
    }

    public void setProvinceClickListener(ProvinceClickListener mListener) {
        this.mListener = mListener;
    }
}
