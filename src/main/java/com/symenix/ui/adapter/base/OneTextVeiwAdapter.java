/*
 * Lists plain strings in a RecyclerView and reports row clicks by position. Each bind sets the
 * row's tv_item_string text and registers this adapter as the holder's click listener.
 * onRecyclerViewItemClick passes the position on to the ItemClickListener given through
 * setItemClickListener, and clicks are ignored while none is set.
 */
package com.symenix.ui.adapter.base;

import android.content.Context;
import android.view.View;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;

import java.util.List;

public class OneTextVeiwAdapter extends BaseRecyclerViewAdapter<String> implements RecyclerViewHolder.OnRecyclerViewItemClickListener {


    /**
     * Public, so it can also be assigned directly; while it is null, row clicks are dropped.
     */
    public ItemClickListener mListener;

    public OneTextVeiwAdapter(Context context,
                                      List<String> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        String item = getItem(position);
        holder.setText(R.id.tv_item_string, item);
        holder.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void onRecyclerViewItemClick(View view, int position) {
        if (mListener != null) {
          mListener.itemClick(position);
        }//if

    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }


    public interface ItemClickListener {
        void itemClick(int position);
    }

}
