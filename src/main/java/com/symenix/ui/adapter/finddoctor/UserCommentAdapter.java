/*
 * Shows user comments, each with avatar, name, tags, creation time, star rating and content text
 * from a DataBean. A tap passes its row position to the CommentItemClickListener set through
 * setCommentItemClickListener, and is ignored when none is set. Binding reads only the bean at the
 * given position from the base adapter's list.
 */
package com.symenix.ui.adapter.finddoctor;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.finddoctor.UserCommentJson;
import com.symenix.ui.widget.CircleImageView;

import java.util.List;

public class UserCommentAdapter extends BaseRecyclerViewAdapter<UserCommentJson.ResultBean.DataBean>
        implements RecyclerViewHolder.OnRecyclerViewItemClickListener {

    public CommentItemClickListener mListener;
    private Context mContext;

    public UserCommentAdapter(Context context, List<UserCommentJson.ResultBean.DataBean> dataSet,
                              int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        UserCommentJson.ResultBean.DataBean dataBean = getItem(position);
        CircleImageView userImg = holder.getView(R.id.iv_comment_user_header);
        String header = dataBean.getHeader();
        // The avatar is loaded from the comment's header value through the library's ImageRequest
        // helper.
        ImageRequest.displayImage(header, userImg);
        String userName = dataBean.getName();
        holder.setText(R.id.tv_comment_user_name, userName);
        String attitude = dataBean.getTags();
        // The tags string is shown as-is in the attitude view.
        holder.setText(R.id.tv_user_comment_attitude, attitude);
        String time = dataBean.getCreate_time();
        // create_time is displayed exactly as received, without any date formatting.
        holder.setText(R.id.tv_use_comment_time, time);
        double score = dataBean.getScore();
        RatingBar ratingBar = holder.getView(R.id.rb_comment_start_number);
        // The double score is narrowed to float for RatingBar. How a fractional value such as 4.5
        // is drawn depends on the bar's step size in the layout.
        ratingBar.setRating((float) score);
        String detail = dataBean.getContent();
        holder.setText(R.id.tv_use_comment_detail, detail);
        // Re-registered on every bind so that recycled holders still report taps here.
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View v, int position) {
        // The listener receives only the position, so it must look up the comment itself.
        if (mListener != null) {
            mListener.commentClick(position);
        }
    }

    public interface CommentItemClickListener {

        void commentClick(int position);
    }

    public void setCommentItemClickListener(CommentItemClickListener listener){
        this.mListener=listener;
    }
}
