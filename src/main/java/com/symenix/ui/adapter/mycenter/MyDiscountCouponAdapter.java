/*
 * Shows usable coupons with an expiring hint, an optional selection checkbox, the name, the
 * description, the validity period and the face value. Format strings are read once in the
 * constructor. For editable coupons the adapter itself listens to the checkbox and stores the
 * checked state in the coupon detail through the position tag. This way selections survive
 * scrolling and can be read from the data list afterwards.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.common.MoneyCouponDetail;
import com.symenix.entity.common.MoneyCouponUser;

import java.util.List;

public class MyDiscountCouponAdapter extends BaseRecyclerViewAdapter<MoneyCouponUser> implements CompoundButton.OnCheckedChangeListener {

    private final String mCouponDescribleFm;
    private final String mCouponFunctionTimeFm;

    public MyDiscountCouponAdapter(Context context, List<MoneyCouponUser> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mCouponDescribleFm = context.getResources().getString(R.string.discount_coupon_describle);
        mCouponFunctionTimeFm = context.getResources().getString(R.string.discount_coupon_function_time);

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        MoneyCouponUser moneyCouponUser = getItem(position);
        MoneyCouponDetail coupon_detail = moneyCouponUser.getCoupon_detail();
        CheckBox discountCouponCheckedCb = (CheckBox) holder.getView(R.id.cb_discount_coupon_checked);

        String to_expire = moneyCouponUser.getTo_expire();
        // "1" shows the expiring tip, while "0" or null hides it; any other value leaves the
        // visibility the reused row already had.
        if (to_expire != null){
            if (to_expire.equals("1")){
                holder.setVisibility(R.id.tv_expiring_tip, View.VISIBLE);
            }
            if (to_expire.equals("0")){
                holder.setVisibility(R.id.tv_expiring_tip, View.GONE);
            }
        }else {
            holder.setVisibility(R.id.tv_expiring_tip, View.GONE);
        }

        //是否要change CheckBox的状态
        boolean editable = coupon_detail.isEditable();
        if (editable) {
            //可编辑的,可以选择
            discountCouponCheckedCb.setVisibility(View.VISIBLE);
            // The listener and tag are set before setChecked below. Any callback that setChecked
            // fires then writes this row's own value into this row's coupon, not into the coupon
            // the view showed before.
            discountCouponCheckedCb.setOnCheckedChangeListener(this);
            holder.setViewTag(R.id.cb_discount_coupon_checked, position);

            boolean checked = coupon_detail.isChecked();
            if (checked) {
                discountCouponCheckedCb.setChecked(true);
            } else {
                discountCouponCheckedCb.setChecked(false);
            }
        } else {
            // A hidden box keeps its old checked state and listener, but a user cannot reach it
            // while it is gone.
            discountCouponCheckedCb.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_discount_coupon_name, coupon_detail.getName());

        String coupon_detailDescri = coupon_detail.getDescri();
        if (coupon_detailDescri != null) {
            holder.setText(R.id.tv_discount_coupon_describle, String.format(mCouponDescribleFm, coupon_detailDescri));
        } else {
            // A single space instead of the formatted text keeps a reused row's old description
            // out of the view.
            holder.setText(R.id.tv_discount_coupon_describle, " ");
        }

        holder.setText(R.id.tv_discount_coupon_dead_time, String.format(mCouponFunctionTimeFm, moneyCouponUser.getStart_time(), moneyCouponUser.getEnd_time()));

        Double money = coupon_detail.getMoney();

        // Unboxing throws NullPointerException when money is null. For 0.0 the value is blanked
        // and the unit hidden; 5.0 is shown as "5.0" with the unit.
        if (money == 0) {
            //如果金额为0，那么就不显示金额
            holder.setText(R.id.tv_discount_coupon_nominal_value, " ");
            holder.setVisibility(R.id.tv_money_unit,View.GONE);
        } else {
            holder.setVisibility(R.id.tv_money_unit,View.VISIBLE);
            holder.setText(R.id.tv_discount_coupon_nominal_value, String.valueOf(money));
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        MoneyCouponUser moneyCouponUser = getItem(position);
        MoneyCouponDetail coupon_detail = moneyCouponUser.getCoupon_detail();
        coupon_detail.setChecked(isChecked);
    }
}
