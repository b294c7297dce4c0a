/*
 * Shows an array of strings in a RecyclerView, one per row: the base adapter keeps the array and
 * the row layout, and each bind puts the string at that position into the row's tv_character text
 * view.
 */
package com.symenix.ui.adapter.base;

import android.content.Context;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;

public class AppVersionCharacterAdapter extends BaseRecyclerViewAdapter<String> {


    public AppVersionCharacterAdapter(Context context,
                                      String[] dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        String item = getItem(position);
        holder.setText(R.id.tv_character, item);
    }
}
