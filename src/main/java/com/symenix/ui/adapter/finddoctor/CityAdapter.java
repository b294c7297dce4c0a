/*
 * Shows a list of Area entries by name and reports which row was tapped. Every bind registers this
 * adapter as the holder's click listener, and onRecyclerViewItemClick passes the tapped position
 * to the CityClickListener set through setCityClickListener, if one is set.
 */
package com.symenix.ui.adapter.finddoctor;

import android.content.Context;
import android.view.View;

import com.bribevel.widgets.addressTimePicker.addresspicker.Area;
import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;

import java.util.List;

/**
 * ================================================
 * 省、市、区、县等Adapter
 * ================================================
 */

public class CityAdapter extends BaseRecyclerViewAdapter<Area>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    /**
     * Stays null until setCityClickListener is called, and taps made before then are dropped.
     */
    public CityClickListener mListener;

    public CityAdapter(Context context, List<Area> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Area dataBean = getItem(position);
        String provName = dataBean.getName();
        holder.setText(R.id.tv_address_name, provName);
        // Set on every bind because holders are recycled, so each reused holder reports back to
        // this adapter.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View v, int position) {
        if (mListener != null) {
            mListener.cityClick(position);
        }
    }

    public interface CityClickListener {
        void cityClick(int position);
    }

    public void setCityClickListener(CityClickListener mListener) {
        this.mListener = mListener;
    }
}
