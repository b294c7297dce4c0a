/*
 * Binds each message-category summary row to its title, latest content, time, unread count and an
 * icon loaded from the item's icon string. Tapping a row opens TypeMessageListActivity for that
 * category. The adapter sets itself as each row's click listener, so binding and navigation both
 * read the same item list through getItem(position). A checkbox callback forwards a position and
 * checked state to an optional DeleteMessageIvClickListener, and check changes are dropped until
 * the host attaches one through the setter.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.constant.AppConstant;
import com.symenix.entity.usercentre.TypeMessageAmountJson;
import com.symenix.ui.activity.mycenter.TypeMessageListActivity;
import com.bribevel.utils.GoToActivityUtil;

import java.util.List;

/**
 * 消息汇总类型
 */
public class TypeMessageAdapter extends BaseRecyclerViewAdapter<TypeMessageAmountJson.ResultBean.DataBean>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener,
        AppConstant,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Bundle key under which the category icon string is passed to TypeMessageListActivity; the
     * other two keys are written as literals in onRecyclerViewItemClick.
     */
    public static final String MESSAGE_TYPE_ICON = "messageIcon";

    /**
     * Optional receiver for checkbox changes; while it is null, onCheckedChanged does nothing.
     */
    public DeleteMessageIvClickListener mListener;

    /**
     * Category icons are resolved from mipmap resources once per adapter, while rows take their
     * image from the item's icon string through ImageRequest.
     */
    private final Drawable mOrderDrawable;
    private final Drawable mSystemDrawable;
    private final Drawable mChatDrawable;
    private final Drawable mActivityDrawable;

    /**
     * Kept so the item click handler can start the next activity.
     */
    private Context mContext;

    /**
     * @param context
     * @param dataSet  RecyclerView数据源
     * @param layoutId item布局
     */
    public TypeMessageAdapter(Context context, List<TypeMessageAmountJson.ResultBean.DataBean> dataSet,
                              int layoutId) {
        super(context, dataSet, layoutId);
        this.mContext = context;
        Resources resources = context.getResources();
        //获取全部类型的消息图标
        mOrderDrawable = resources.getDrawable(R.mipmap.message_order);
        mSystemDrawable = resources.getDrawable(R.mipmap.message_tixing);
        mChatDrawable = resources.getDrawable(R.mipmap.message_chat);
        mActivityDrawable = resources.getDrawable(R.mipmap.message_active);
    }

    /**
     * The count is shown as plain digits, so 0 renders as "0". The adapter re-registers itself as
     * the row's click listener on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        TypeMessageAmountJson.ResultBean.DataBean item = getItem(position);
        int count = item.getCount();
        String message_title = item.getMessage_type_str();
        String message_sub_title = item.getContent();
        String time = item.getTime();

        //设置item上的数据
        holder.setText(R.id.tv_msg_title, message_title);
        holder.setText(R.id.tv_msg_sub_title, message_sub_title);
        holder.setText(R.id.tv_new_msg_time, time);

        TextView messageNumberTv = (TextView) holder.getView(R.id.tv_msg_number);
        messageNumberTv.setText(String.valueOf(count));

        ImageView msgTypeImage = (ImageView) holder.getView(R.id.iv_message_type_image);
        //加载消息类型图标
        String icon = item.getIcon();
        ImageRequest.displayImage(icon, msgTypeImage);

        //设置item的点击回调
        holder.setOnRecyclerViewItemClickListener(this);

    }

    /*
    *   RecyclerView的Item点击回调
    * */
    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        // Copies the tapped item's type, display name and icon into a Bundle, then starts
        // TypeMessageListActivity from mContext.
        TypeMessageAmountJson.ResultBean.DataBean item = getItem(position);
        String message_type = item.getMessage_type();
        String message_type_str = item.getMessage_type_str();
        String icon = item.getIcon();
        Bundle bundle = new Bundle();
        bundle.putString("messageType", message_type);
        bundle.putString("messageTypeName", message_type_str);

        bundle.putString(MESSAGE_TYPE_ICON, icon);
        GoToActivityUtil.toNextActivity(mContext, TypeMessageListActivity.class, bundle);
    }

    /**
     * 消息多选框选中回调
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Expects the button's tag to hold the row position as an Integer; with no tag, the
        // unboxing cast throws NullPointerException.
        int position = (int) buttonView.getTag();

        if (null != mListener) {
            mListener.deleteItemMessage(position, isChecked);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns checkbox forwarding off.
     */
    public void setDeleteMessageIvClickListener(DeleteMessageIvClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 消息item的编辑按钮点击回调
     */
    public interface DeleteMessageIvClickListener {
        /**
         * Receives the row position read from the checkbox tag and the new checked state.
         */
        void deleteItemMessage(int position, boolean isChecked);
    }


}
