/*
 * Binds the messages of one category to rows showing title, content, creation date and the
 * category icon, with the unread-count badge always hidden. The icon is read from the static
 * TypeMessageListActivity.mMessageIcon, so every row shows the same image. When an item is in edit
 * mode, a delete label is shown, tagged with its position and wired to this adapter. Its onClick
 * hands that position to the optional ItemViewClickListener.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.constant.AppConstant;
import com.symenix.entity.usercentre.TypeMessageListJson;
import com.symenix.ui.activity.mycenter.TypeMessageListActivity;

import java.util.List;

public class TypeMessageListAdapter extends BaseRecyclerViewAdapter<TypeMessageListJson.ResultBean.DataBean>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener,
        AppConstant,
        View.OnClickListener {

    /*
    * 编辑状态下，删除消息回调
    * */
    public ItemViewClickListener mListener;

    /**
     * Category icons are resolved from mipmap resources in the constructor, while rows load their
     * image through ImageRequest.
     */
    private final Drawable mOrderDrawable;
    private final Drawable mSystemDrawable;
    private final Drawable mChatDrawable;
    private final Drawable mActivityDrawable;

    private Context mContext;

    /**
     * @param context
     * @param dataSet  RecyclerView数据源
     * @param layoutId item布局
     */
    public TypeMessageListAdapter(Context context, List<TypeMessageListJson.ResultBean.DataBean> dataSet,
                                  int layoutId) {
        super(context, dataSet, layoutId);
        this.mContext = context;
        Resources resources = context.getResources();
//        获取具体消息类型的消息图标
        mOrderDrawable = resources.getDrawable(R.mipmap.message_order);
        mSystemDrawable = resources.getDrawable(R.mipmap.message_tixing);
        mChatDrawable = resources.getDrawable(R.mipmap.message_chat);
        mActivityDrawable = resources.getDrawable(R.mipmap.message_active);
    }

    /**
     * Visibility is set on every bind, with the badge hidden and the delete label shown or hidden,
     * so a recycled row does not keep the previous item's state.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        TypeMessageListJson.ResultBean.DataBean item = getItem(position);

        //默认隐藏红色数字图标
        holder.setVisibility(R.id.rl_message_number, View.GONE);

        String message_title = item.getTitle();
        String message_sub_title = item.getContent();
        String time = item.getCreate_date();
        //设置item上的数据
        holder.setText(R.id.tv_msg_title, message_title);
        holder.setText(R.id.tv_msg_sub_title, message_sub_title);
        holder.setText(R.id.tv_new_msg_time, time);
        //使用当前消息类型的图标
        ImageView msgTypeImage = (ImageView) holder.getView(R.id.iv_message_type_image);
        // Read from a static field rather than from the item, so all rows of the list share one
        // icon; the value is passed to ImageRequest as it is.
        String icon = TypeMessageListActivity.mMessageIcon;
        //加载消息类型图标
        ImageRequest.displayImage(icon, msgTypeImage);

        // Only edit-mode rows get the click listener and position tag; a GONE label receives no
        // clicks, so an older tag on it is never read.
        boolean edit = item.isEdit();
        if (edit) {
            holder.setVisibility(R.id.tv_delete_message, View.VISIBLE);
            holder.setOnClickListener(R.id.tv_delete_message, this);
            holder.setViewTag(R.id.tv_delete_message, position);
        } else {
            holder.setVisibility(R.id.tv_delete_message, View.GONE);
        }

        //设置item的点击回调
        holder.setOnRecyclerViewItemClickListener(this);

    }

    /*
    *   RecyclerView的Item点击回调
    * */
    @Override
    public void onRecyclerViewItemClick(View view, int position) {

    }

    /*
    * 消息item上的编辑按钮点击回调
    * */
    @Override
    public void onClick(View v) {
        // The tag is the position recorded at the row's last bind, so the fourth row gives 3. A
        // null tag would throw on unboxing.
        int position = (int) v.getTag();
        if (null != mListener) {
            mListener.deleteMsg(position);
        }
    }


    /**
     * Replaces any earlier listener; with null, delete clicks are ignored.
     */
    public void setItemViewClickListener(ItemViewClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemViewClickListener {
        /**
         * Called with the position of the row whose delete label was clicked.
         */
        void deleteMsg(int position);
    }
}
