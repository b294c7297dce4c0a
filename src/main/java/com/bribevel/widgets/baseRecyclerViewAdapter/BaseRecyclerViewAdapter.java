/*
 * Gives RecyclerView an adapter in which every row is inflated from one layout into a
 * RecyclerViewHolder, and subclasses fill rows in onBindViewHolder. The adapter keeps the list it
 * is given rather than a copy, so getItemCount and getItem read it live. A caller who changes that
 * list must notify the adapter.
 */
package com.bribevel.widgets.baseRecyclerViewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView的通用Adapter: 每项用同一个布局, 子类只需绑定数据.
 * 保存传入的list本身, 调用者修改list后notifyDataSetChanged即可.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final List<T> mDataSet;
    private final int mItemViewLayoutId;
    private final LayoutInflater mInflater;

    public BaseRecyclerViewAdapter(Context context, List<T> dataSet, int itemViewLayoutId) {
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so getItemCount returns 0 instead of throwing.
        mDataSet = dataSet == null ? new ArrayList<T>() : dataSet;
        mItemViewLayoutId = itemViewLayoutId;
    }

    public BaseRecyclerViewAdapter(Context context, T[] dataSet, int itemViewLayoutId) {
        // The array is copied into a new ArrayList, so later writes to the array are not seen. A
        // null array throws from Arrays.asList.
        this(context, new ArrayList<T>(Arrays.asList(dataSet)), itemViewLayoutId);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent only
        // supplies layout params.
        View itemView = mInflater.inflate(mItemViewLayoutId, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public abstract void onBindViewHolder(RecyclerViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }
}
