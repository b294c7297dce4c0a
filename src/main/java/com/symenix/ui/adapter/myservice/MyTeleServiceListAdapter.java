/*
 * Binds telephone-service rows: each row shows the doctor's photo, name and description plus a
 * state icon and label picked from the item's status. Status "2" selects the history look; any
 * other value selects the waiting look. Every clickable view in a row gets this adapter as its
 * click listener and its row position as its tag. onClick reads that tag back and forwards the
 * view and position to the one registered TeleSeviceItemViewClickListener, which tells the views
 * apart by id.
 */
package com.symenix.ui.adapter.myservice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.constant.AppConstant;
import com.symenix.entity.myservice.MyServiceJson;

import java.util.List;

/**
 * 电话服务
 */

public class MyTeleServiceListAdapter extends BaseRecyclerViewAdapter<MyServiceJson.ResultBean.ServiceDetail> implements
        View.OnClickListener, AppConstant {

    /**
     * Receives every row click. While it is null, onClick drops clicks.
     */
    public TeleSeviceItemViewClickListener mListener;

    public MyTeleServiceListAdapter(Context context, List<MyServiceJson.ResultBean.ServiceDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        MyServiceJson.ResultBean.ServiceDetail serviceDetail = getItem(position);

        // This list shows no countdown, so the countdown view is hidden on every bind, including
        // rows whose recycled holder had it visible.
        holder.setVisibility(R.id.cv_dead_time, View.GONE);

        String header = serviceDetail.getHeader();
        ImageView headerIv = (ImageView) holder.getView(R.id.picture_selector);
        ImageRequest.displayImage(header, headerIv);

        String name = serviceDetail.getName();
        holder.setText(R.id.tv_tele_doctor_name, name);

        String desc = serviceDetail.getDesc();
        holder.setText(R.id.tv_tele_doctor_level, desc);

        // Each view wired below gets the same listener and its position as tag. onClick depends on
        // both being set together.
        holder.setOnClickListener(R.id.picture_selector, this);
        holder.setViewTag(R.id.picture_selector, position);

        holder.setOnClickListener(R.id.tv_tele_doctor_name, this);
        holder.setViewTag(R.id.tv_tele_doctor_name, position);

        holder.setOnClickListener(R.id.tv_tele_doctor_level, this);
        holder.setViewTag(R.id.tv_tele_doctor_level, position);

        holder.setOnClickListener(R.id.phone_jiLu, this);
        holder.setViewTag(R.id.phone_jiLu, position);

        holder.setOnClickListener(R.id.phone__jianYi, this);
        holder.setViewTag(R.id.phone__jianYi, position);

        String status = serviceDetail.getStatus();
        ImageView stateIv = (ImageView) holder.getView(R.id.iv_service_state);
        // The status must be non-null, because equals is called on it. Only the exact string "2"
        // takes the history branch, so "02" or " 2" fall to the waiting branch.
        if (status.equals("2")) {
            stateIv.setImageResource(R.mipmap.serverhistory);
            holder.setText(R.id.tv_wait_or_history, "服务历史");
            holder.setText(R.id.tv_dead_time, "无待服务项目");
            holder.setVisibility(R.id.tv_server_state, View.VISIBLE);
            // tv_server_state gets its listener and tag only in this branch. The other branch sets
            // it to GONE, so it cannot be clicked there.
            holder.setOnClickListener(R.id.tv_server_state, this);
            holder.setViewTag(R.id.tv_server_state, position);

        } else {
            stateIv.setImageResource(R.mipmap.waitserver);
            holder.setText(R.id.tv_wait_or_history, "待服务");
            holder.setText(R.id.tv_dead_time, "等待服务");
            holder.setVisibility(R.id.tv_server_state, View.GONE);
        }
        // The service-history area is wired in both branches, so it is clickable whatever the
        // status.
        holder.setOnClickListener(R.id.ll_service_history, this);
        holder.setViewTag(R.id.ll_service_history, position);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The cast works only for views tagged in onBindViewHolder with an Integer position,
            // and this listener is attached only to those views.
            int position = (Integer) v.getTag();
            mListener.itemViewClick(v, position);
        }
    }

    /**
     * One callback covers every clickable view in a row. The receiver switches on the view's id to
     * decide what the click means.
     */
    public interface TeleSeviceItemViewClickListener {
        void itemViewClick(View view, int postion);
    }

    public void setTeleSeviceItemViewClickListener(TeleSeviceItemViewClickListener listener) {
        mListener = listener;
    }
}
