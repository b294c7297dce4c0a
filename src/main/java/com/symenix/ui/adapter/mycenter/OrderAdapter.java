/*
 * Shows orders, each with a state label, the actions that fit that state, the doctor and service
 * type, the order id and the time. Format strings and colours are read once in the constructor.
 * Every bind first resets the panels and the state colour; then the numeric status decides which
 * action panel shows and which buttons get a click listener and their position as tag. Clicks come
 * back to onClick, which passes the view and position to the listener registered with
 * setOrderItemClickListener.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;
import android.view.View;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.constant.AppConstant;
import com.symenix.entity.usercentre.Order;

import java.util.List;

public class OrderAdapter extends BaseRecyclerViewAdapter<Order.ResultBean.OrderDetail> implements View.OnClickListener, AppConstant {
    /**
     * Null until it is set; until then, clicks are ignored.
     */
    public OrderItemClickListener mListener;
    /**
     * Takes the doctor name and then a service label.
     */
    private final String mNameTypeFomater;
    private final String mOrderIdFomater;
    private final String mOrderTimeFomater;
    /**
     * Service labels used as the second argument of the name-type format, chosen by the order's
     * mode.
     */
    private final String mImageTxtServer;
    private final String mPrivateDoctorServer;
    private final String mPhoneServer;
    /**
     * State text colours; mPayedColor is also the default applied at the start of every bind.
     */
    private final int mPayedColor;
    private final int mUnPayColor;
    private final int mGrayColor;

    public OrderAdapter(Context context, List<Order.ResultBean.OrderDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        mNameTypeFomater = context.getResources().getString(R.string.order_doctor_name_type);
        mOrderIdFomater = context.getResources().getString(R.string.order_id);
        mOrderTimeFomater = context.getResources().getString(R.string.order_time);
        mImageTxtServer = context.getResources().getString(R.string.image_txt_sever);
        mPrivateDoctorServer = context.getResources().getString(R.string.private_doctor_sever);
        mPhoneServer = context.getResources().getString(R.string.telephone_sever);

        mPayedColor = context.getResources().getColor(R.color.green);
        mUnPayColor = context.getResources().getColor(R.color.textColorOrange);
        mGrayColor = context.getResources().getColor(R.color.deep_gray);

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Order.ResultBean.OrderDetail orderDetail = getItem(position);
        String orderState = orderDetail.getStatus();

        // Rows are reused, so each bind first shows both action panels, hides the only-state panel
        // and applies the paid colour, and the status branches then hide what they don't need.
        // rl_only_delete_container is not reset here, but every branch hides it first.
        holder.setVisibility(R.id.rl_payed_order_operate, View.VISIBLE);
        holder.setVisibility(R.id.rl_unpay_order_operate, View.VISIBLE);
        holder.setVisibility(R.id.rl_only_state_container, View.GONE);
        holder.setTextColor(R.id.tv_order_state, mPayedColor);

        // Throws NumberFormatException when the status is null or is not an integer.
        int stateInt = Integer.parseInt(orderState);
        // Unpaid: only the cancel and pay buttons stay, and both are tagged with the position for
        // onClick.
        if (stateInt == 0) {
            //未付款
            holder.setVisibility(R.id.rl_payed_order_operate, View.GONE);
            holder.setVisibility(R.id.rl_only_delete_container,View.GONE);
            holder.setText(R.id.tv_order_state, "未支付");
            holder.setTextColor(R.id.tv_order_state, mUnPayColor);
            holder.setOnClickListener(R.id.tv_cancle_order, this);
            holder.setViewTag(R.id.tv_cancle_order, position);

            holder.setOnClickListener(R.id.tv_to_pay, this);
            holder.setViewTag(R.id.tv_to_pay, position);

        } else if (stateInt == 1) {
            //已付款
            holder.setVisibility(R.id.rl_unpay_order_operate, View.GONE);
            holder.setVisibility(R.id.rl_only_delete_container,View.GONE);
            holder.setText(R.id.tv_order_state, "已支付");
            holder.setTextColor(R.id.tv_order_state, mPayedColor);
            // Paid orders offer the refund and comment actions; the unpaid panel is hidden.
            holder.setOnClickListener(R.id.tv_apply_refund, this);
            holder.setViewTag(R.id.tv_apply_refund, position);

            int is_comment = orderDetail.getIs_comment();
            // is_comment 1 shows the existing comment; any other value asks for one, also on a
            // reused row.
            switch (is_comment) {
                case 1:
                    holder.setText(R.id.tv_to_comment, "我的评价");
                    break;
                default:
                    holder.setText(R.id.tv_to_comment, "去评价");
                    break;
            }
            holder.setOnClickListener(R.id.tv_to_comment, this);
            holder.setViewTag(R.id.tv_to_comment, position);

        } else {
            // Every other status hides both action panels; the cases below may then show a single
            // delete or state panel instead.
            holder.setVisibility(R.id.rl_unpay_order_operate, View.GONE);
            holder.setVisibility(R.id.rl_payed_order_operate, View.GONE);
            holder.setVisibility(R.id.rl_only_delete_container,View.GONE);

            // Example: status "26" shows the refusal text in the unpaid colour and the only-state
            // panel, whose button is tagged with the position. A status with no case, such as 20,
            // keeps the reused row's state text in the paid colour, with no panel shown.
            switch (stateInt) {
                case -1:
                    //订单取消
                    holder.setText(R.id.tv_order_state, "订单取消");
                    holder.setTextColor(R.id.tv_order_state, mGrayColor);
                    // Cancelled orders are the only ones that show the only-delete panel.
                    holder.setVisibility(R.id.rl_only_delete_container,View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_only_delete, this);
                    holder.setViewTag(R.id.tv_only_delete, position);
                    break;
                case 23:
                    //审核通过
                    holder.setText(R.id.tv_order_state, "审核通过");
                    holder.setTextColor(R.id.tv_order_state, mGrayColor);
                    break;
                case 21:
                    //申请退款
                    holder.setText(R.id.tv_order_state, "申请退款");
                    holder.setTextColor(R.id.tv_order_state, mGrayColor);
                    break;
                case 22:
                    //退款审核
                    holder.setText(R.id.tv_order_state, "退款审核");
                    holder.setTextColor(R.id.tv_order_state, mGrayColor);
                    break;

                case 24:
                    //退款支付中
                    holder.setText(R.id.tv_order_state, "退款支付中");
                    holder.setTextColor(R.id.tv_order_state, mGrayColor);
                    break;

                case 25:
                    //退款完成
                    holder.setText(R.id.tv_order_state, "退款完成");
                    holder.setTextColor(R.id.tv_order_state, mPayedColor);
                    break;
                case 26:
                    //申请退款不通过
                    holder.setText(R.id.tv_order_state, "申请退款不通过");
                    holder.setTextColor(R.id.tv_order_state, mUnPayColor);
                    holder.setVisibility(R.id.rl_only_state_container,View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_only_state, this);
                    holder.setViewTag(R.id.tv_only_state, position);

                    break;
                case 27:
                    //退款失败
                    holder.setText(R.id.tv_order_state, "退款失败");
                    holder.setTextColor(R.id.tv_order_state, mUnPayColor);
                    holder.setVisibility(R.id.rl_only_state_container,View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_only_state, this);
                    holder.setViewTag(R.id.tv_only_state, position);

                    break;
            }
        }
        String doctorName = orderDetail.getName();
        String mode = orderDetail.getMode();
        // Modes 1, 2 and 3 choose the image-text, telephone and private-doctor labels. For mode
        // "2" and doctor name N, the text is the name-type format filled with N and the telephone
        // label. A null or unknown mode leaves the reused row's text in place, and a non-numeric
        // mode throws NumberFormatException.
        if (mode != null) {
            int serverType = Integer.parseInt(mode);
            switch (serverType) {
                case 3:
                    String privateDoctorServer = String.format(mNameTypeFomater, doctorName, mPrivateDoctorServer);
                    holder.setText(R.id.tv_server_doctor_type, privateDoctorServer);
                    break;
                case 1:
                    String imageTxtServer = String.format(mNameTypeFomater, doctorName, mImageTxtServer);
                    holder.setText(R.id.tv_server_doctor_type, imageTxtServer);
                    break;
                case 2:
                    String phoneServer = String.format(mNameTypeFomater, doctorName, mPhoneServer);
                    holder.setText(R.id.tv_server_doctor_type, phoneServer);
                    break;
            }
        }

        String orderId = orderDetail.getId();
        String formatId = String.format(mOrderIdFomater,orderId);
        holder.setText(R.id.tv_order_id,formatId);

        String orderTime = orderDetail.getTime();
        String formatTime = String.format(mOrderTimeFomater, orderTime);
        holder.setText(R.id.tv_order_time,formatTime);

    }


    @Override
    public void onClick(View v) {
        // The tag set during bind gives the row position; v is the clicked button, so the listener
        // tells the actions apart by the view's id.
        if (mListener != null) {
            int position = (int) v.getTag();
            mListener.itemViewClick(v, position);
        }
    }

    /**
     * Can be called at any time, because onClick reads the field on each click.
     */
    public void setOrderItemClickListener(OrderItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives clicks from all six buttons bound above: cancel, pay, refund, comment, delete and
     * the only-state button.
     */
    public interface OrderItemClickListener {
        void itemViewClick(View v, int position);
    }
}
