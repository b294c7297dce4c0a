/*
 * Shows coupons with a stamp for the used, expired or unusable state, plus the name, an optional
 * description, the validity period and the face value. Drawables and format strings are loaded
 * once in the constructor and reused on every bind. onBindViewHolder picks the stamp from the
 * numeric status and hides the description or amount views when they are missing or zero. The
 * check listener writes a checkbox state back into the coupon detail, using the position stored as
 * the button's tag.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.common.MoneyCouponDetail;
import com.symenix.entity.common.MoneyCouponUser;

import java.util.List;

public class ExpiredCouponAdapter extends BaseRecyclerViewAdapter<MoneyCouponUser> implements CompoundButton.OnCheckedChangeListener {

    private final Drawable mOverDeadtimeIv;
    private final Drawable mUsedIv;
    private final Drawable mNoFunctiongCoupon;
    /**
     * The description format is filled with the description text; the function-time format takes
     * the start time and then the end time.
     */
    private final String mCouponDescribleFm;
    private final String mCouponFunctionTimeFm;


    public ExpiredCouponAdapter(Context context, List<MoneyCouponUser> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mOverDeadtimeIv = context.getDrawable(R.mipmap.discount_coupon_over_deadtime);
        mUsedIv = context.getDrawable(R.mipmap.discount_coupon_used);
        mNoFunctiongCoupon = context.getDrawable(R.drawable.coupon_no_function);
        mCouponDescribleFm = context.getResources().getString(R.string.discount_coupon_describle);
        mCouponFunctionTimeFm = context.getResources().getString(R.string.discount_coupon_function_time);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        MoneyCouponUser couponUser = getItem(position);
        MoneyCouponDetail coupon_detail = couponUser.getCoupon_detail();
        ImageView discountCouponIv = (ImageView) holder.getView(R.id.iv_discount_coupon_state);
        //0,未使用状态;1,已使用状态;-1,已过期状态
        String status = couponUser.getStatus();
        // Throws NumberFormatException if status is null or is not an integer.
        int intStatus = Integer.parseInt(status);

        // 1 shows the used stamp, -1 the expired stamp and -2 the not-usable stamp. Any other
        // value, 0 included, sets no image, so the row keeps whatever the reused view showed
        // before.
        if (intStatus == 1){
            discountCouponIv.setImageDrawable(mUsedIv);
        }else if (intStatus == -1){
            discountCouponIv.setImageDrawable(mOverDeadtimeIv);
        }else if (intStatus == -2){
            discountCouponIv.setImageDrawable(mNoFunctiongCoupon);
        }

        holder.setText(R.id.tv_discount_coupon_name, coupon_detail.getName());

        String coupon_detailDescri = coupon_detail.getDescri();
        if (coupon_detailDescri != null){
            holder.setVisibility(R.id.tv_discount_coupon_describle,View.VISIBLE);
            holder.setText(R.id.tv_discount_coupon_describle, String.format(mCouponDescribleFm, coupon_detailDescri));
        }else{
            holder.setVisibility(R.id.tv_discount_coupon_describle,View.GONE);
        }
        holder.setText(R.id.tv_discount_coupon_dead_time, String.format(mCouponFunctionTimeFm, couponUser.getStart_time(), couponUser.getEnd_time()));

        Double money = coupon_detail.getMoney();

        // Unboxing money throws NullPointerException when it is null. For 0.0 the whole amount box
        // is hidden, while 12.5 is shown as "12.5".
        if (money == 0) {
            //如果金额为0，那么就不显示金额
            holder.setVisibility(R.id.ll_nominal_value_container, View.GONE);
        } else {
            holder.setVisibility(R.id.ll_nominal_value_container, View.VISIBLE);
            holder.setText(R.id.tv_discount_coupon_nominal_value, String.valueOf(money));
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must hold an Integer position; the new checked flag is stored on the coupon
        // detail of that item.
        int position = (int) buttonView.getTag();
        MoneyCouponUser moneyCouponUser = getItem(position);
        MoneyCouponDetail coupon_detail = moneyCouponUser.getCoupon_detail();
        coupon_detail.setChecked(isChecked);
    }
}
