/*
 * Lists refund reason strings and writes each one into the row's single text view; the caller
 * picks the row layout through the constructor.
 */
package com.symenix.ui.adapter.mycenter;

import android.content.Context;

import com.bribevel.widgets.baseRecyclerViewAdapter.BaseRecyclerViewAdapter;
import com.bribevel.widgets.baseRecyclerViewAdapter.RecyclerViewHolder;
import com.symenix.R;

import java.util.List;

public class ApplyRefundReasonAdapter extends BaseRecyclerViewAdapter<String> {

    public ApplyRefundReasonAdapter(Context context, List<String> dataSet, int itemViewLayoutId) {
        super(context, dataSet, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        String reason = getItem(position);
        holder.setText(R.id.tv_item_string,reason);
    }
}
