/*
 * Shows one rating bar per comment level and records each rating the user makes. Binding fills in
 * the level name and the bar, and tags the bar with its row position. The adapter is the bar's
 * change listener: onChange uses that tag to find the level and appends a key/value setting to the
 * public list.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.usercentre.CommentLevel;
import com.symenix.entity.usercentre.UserComment;
import com.symenix.ui.widget.start.XLHRatingBar;

import java.util.ArrayList;
import java.util.List;

public class CommentLevelAdapter extends BaseRecyclerViewAdapter<CommentLevel.ResultBean.LevelDetail> implements XLHRatingBar.OnRatingChangeListener {
    /**
     * Grows by one entry for each rating change and is never cleared here, so one level id can
     * appear several times, in the order of the changes.
     */
    public final List<UserComment.CommentLevelSetting> mCommentLevelSettings = new ArrayList<>();

    public CommentLevelAdapter(Context context, List<CommentLevel.ResultBean.LevelDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        CommentLevel.ResultBean.LevelDetail levelDetail = getItem(position);
        String levelDetailName = levelDetail.getName();
        int levelDetailScore = levelDetail.getScore();
        int levelDetailSorter = levelDetail.getSorter();
        holder.setText(R.id.tv_level_name, levelDetailName);
        XLHRatingBar start = (XLHRatingBar) holder.getView(R.id.rb_level_start);
        start.setCountNum(levelDetailScore);
        start.setCountSelected(levelDetailSorter);
        start.setOnRatingChangeListener(this);
        // onChange casts this tag back to int, so a bar without the tag would throw on unboxing
        // null.
        start.setTag(position);
    }

    @Override
    public void onChange(XLHRatingBar start, int countSelected) {
        //被点击的ratingBar的位置
        int ratingBarPosition = (int) start.getTag();
        //ratingBarPosition对应的item的选项信息LevelDetail
        CommentLevel.ResultBean.LevelDetail levelDetail = getItem(ratingBarPosition);
        String id = levelDetail.getId();
        // CommentLevelSetting is an inner class, so it needs an enclosing UserComment instance
        // before it can be created.
        UserComment.CommentLevelSetting levelSetting = new UserComment().new CommentLevelSetting();
        levelSetting.setKey(id);
        levelSetting.setValue(String.valueOf(countSelected));
        mCommentLevelSettings.add(levelSetting);

    }
}
