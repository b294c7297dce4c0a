/*
 * Shows comment tags as checkboxes and keeps each tag's checked flag in step with the user's taps.
 * Each checkbox carries its row position as its tag and sends clicks to this adapter. The adapter
 * writes the new state into the tag item and passes it on to the registered listener.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;
import com.symenix.entity.usercentre.CommentTag;

import java.util.List;

public class CommentTagAdapter extends BaseRecyclerViewAdapter<CommentTag.ResultBean.TagDetail> implements View.OnClickListener{
    public TagOnclickListener mListener;

    public CommentTagAdapter(Context context, List<CommentTag.ResultBean.TagDetail> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        CommentTag.ResultBean.TagDetail tagDetail = getItem(position);
        holder.setText(R.id.cb_content, tagDetail.getTag());
        holder.setOnClickListener(R.id.cb_content, this);
        // onClick reads this tag to find the item, so it has to be set on every bind because rows
        // are reused.
        holder.setViewTag(R.id.cb_content, position);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_content);
        // Shows the tag item's checked state on the checkbox.
        checkBox.setChecked(tagDetail.isChecked());

    }

    public void setTagOnclickListener(TagOnclickListener listener){
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap changes the checkbox but not the item, so the next bind
        // brings back the old state.
        if (mListener != null){
            int position = (int) v.getTag();
            CheckBox checkBox = (CheckBox) v;
            getItem(position).setChecked(checkBox.isChecked());
            mListener.tagClick(checkBox.isChecked(),position);
        }
    }

    public interface TagOnclickListener{
        void tagClick(boolean isChecked,int position);
    }
}
