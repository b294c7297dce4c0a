package com.symenix.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of CommonRecyclerAdapter.
 */
public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {

    private CommonRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates layoutId inside parent, not attached, and holds the row.
     */
    public static CommonRecyclerViewHolder get(Context context, ViewGroup parent, int layoutId) {
        return new CommonRecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
