/*
 * Shows the saved rating for each comment level as a name and a rating bar with the stored score
 * selected. No change listener is set, so the bar here is only filled in and never read back.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.deal.MyCommentJson;
import com.symenix.ui.widget.start.XLHRatingBar;

import java.util.List;

public class MyCommentAdapter extends BaseRecyclerViewAdapter<MyCommentJson.ResultBean.DataBean.CommentLevelDeatil>{

    public MyCommentAdapter(Context context, List<MyCommentJson.ResultBean.DataBean.CommentLevelDeatil> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        MyCommentJson.ResultBean.DataBean.CommentLevelDeatil commentLevelDeatil = getItem(position);
        String levelName = commentLevelDeatil.getCls_str();
        int score = commentLevelDeatil.getScore();
        holder.setText(R.id.tv_level_name,levelName);
        XLHRatingBar start = (XLHRatingBar) holder.getView(R.id.rb_level_start);
        // Only the selected count is set here, unlike CommentLevelAdapter, which also sets the
        // bar's count from the level's score.
        start.setCountSelected(score);
    }
}
