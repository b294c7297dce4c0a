/*
 * Binds coupon entries to list rows, showing the name, the money value only when it is nonzero,
 * and a validity text. That text is built from one of two string resource formats, chosen by the
 * coupon's time mode.
 */
package com.symenix.ui.adapter.home;

import android.content.Context;
import android.view.View;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.common.MoneyCouponDetailJson;

import java.util.List;

/**
 * 未使用优惠券列表适配器
 */

public class UnReadDiscountCouponListAdapter extends BaseRecyclerViewAdapter<MoneyCouponDetailJson.ResultBean.UnGetCouponDetail> {
    /**
     * Format for an absolute validity window, filled with the start and end times.
     */
    private final String mCouponFunctionTimeFm;
    /**
     * Format for a relative validity, filled with the integer time value.
     */
    private final String mFunctionDayFm;

    public UnReadDiscountCouponListAdapter(Context context, List<MoneyCouponDetailJson.ResultBean.UnGetCouponDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mCouponFunctionTimeFm = context.getResources().getString(R.string.discount_coupon_function_time);
        mFunctionDayFm = context.getResources().getString(R.string.discount_coupon_function_time_two);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        MoneyCouponDetailJson.ResultBean.UnGetCouponDetail item = getItem(position);
        holder.setText(R.id.tv_unread_discount_coupon_name, item.getName());
        Double money = item.getMoney();
        // A zero amount hides the whole value block instead of showing "0.0".
        if (money != 0) {
            holder.setVisibility(R.id.ll_value, View.VISIBLE);
            holder.setText(R.id.tv_unread_discount_coupon_value, String.valueOf(money));
        } else {
            holder.setVisibility(R.id.ll_value, View.GONE);
        }
        // Mode "1" fills the start and end format, and mode "2" fills the time value format. A
        // null or any other mode leaves the validity text as it was.
        String time_mode = item.getTime_mode();
        if (time_mode != null) {
            if (time_mode.equals("1")) {
                holder.setText(R.id.tv_unread_discount_coupon_deadtime, String.format(mCouponFunctionTimeFm, item.getStart_time(), item.getEnd_time()));
            }
            if (time_mode.equals("2")) {
                int time_value = item.getTime_value();
                holder.setText(R.id.tv_unread_discount_coupon_deadtime, String.format(mFunctionDayFm, time_value));
            }
        }

    }
}
