/*
 * Shows private doctor service rows with avatar, name and title, then a pending or history look
 * chosen by status. Status "0" or "1" shows the waitserver icon and waiting texts and hides the
 * buy-again view. Any other status shows the serverhistory icon and history texts, plus a
 * buy-again view tagged with its position. Click listeners and position tags are set on each
 * interactive view, and all clicks are routed to this adapter's own onClick.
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

public class MyPrivateDoctorServerAdapter extends BaseRecyclerViewAdapter<MyServiceJson.ResultBean.ServiceDetail> implements View.OnClickListener,AppConstant {

    public MyPrivateDoctorServerAdapter(Context context, List<MyServiceJson.ResultBean.ServiceDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {


        MyServiceJson.ResultBean.ServiceDetail serviceDetail = getItem(position);

        //头像
        String icon = serviceDetail.getHeader();
        ImageView imageView = holder.getView(R.id.picture_selector);
        ImageRequest.displayImage(icon, imageView);
        //医生姓名
        String doctorName = serviceDetail.getName();
        holder.setText(R.id.tv_tele_doctor_name, doctorName);

        //职称
        String doctorLevel = serviceDetail.getDesc();
        holder.setText(R.id.tv_tele_doctor_level, doctorLevel);

        // Each tappable view gets its row position as its tag, so a click handler can find the
        // record with getItem.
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

        // status must not be null, since equals is called on it.
        String status = serviceDetail.getStatus();

        ImageView stateIv = holder.getView(R.id.iv_service_state);

        // For example, status "1" gives the waiting look; "2", or any string other than "0" or
        // "1", gives the history look.
        if (status.equals("1") || status.equals("0")) {
            stateIv.setImageResource(R.mipmap.waitserver);
            holder.setText(R.id.tv_wait_or_history, "待服务");
            holder.setText(R.id.tv_tip, "等待服务...");
            // Hidden explicitly because a reused holder may come from a history row where
            // buy-again was shown.
            holder.setVisibility(R.id.tv_buy_again, View.GONE);

        } else {
            stateIv.setImageResource(R.mipmap.serverhistory);
            holder.setText(R.id.tv_wait_or_history, "服务历史");
            holder.setText(R.id.tv_tip, "无待服务项目");
            holder.setVisibility(R.id.tv_buy_again, View.VISIBLE);
            holder.setOnClickListener(R.id.tv_buy_again, this);
            holder.setViewTag(R.id.tv_buy_again, position);
        }

        // Set for every status, unlike buy-again, which only gets a listener in the history
        // branch.
        holder.setOnClickListener(R.id.ll_service_history, this);
        holder.setViewTag(R.id.ll_service_history, position);

    }

    @Override
    public void onClick(View v) {

    }
}
