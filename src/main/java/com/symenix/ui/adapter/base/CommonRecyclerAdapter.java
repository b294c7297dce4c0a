/*
 * Generic RecyclerView adapter base. Subclasses give a layout id through layout() and fill each
 * row in convert, which receives the holder, item and position. Every holder is built from that
 * single layout id, and the item count follows the current list. changeData replaces the list and
 * addData appends to it, and each then triggers a full refresh.
 */
package com.symenix.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：ReclyclerView的Adapter基类封装
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {

    protected Context mContext;

    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mLayoutId;

    public abstract void convert(final CommonRecyclerViewHolder holder, T t, int position);

    public abstract int layout();//提供界面布局文件的id

    public CommonRecyclerAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // layout() is called from this constructor before any subclass field is initialised, so an
        // override must return a constant rather than read instance state.
        this.mLayoutId = layout();
        this.mDatas = datas;
    }


    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonRecyclerViewHolder viewHolder = CommonRecyclerViewHolder.get(mContext, parent, mLayoutId);
        return viewHolder;
    }

    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 要获取更新数据源的列表
     */
    public void changeData(List<T> newList) {
        // A null list is replaced by an empty ArrayList, so getItemCount and addData keep working
        // afterwards.
        mDatas = newList;
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }//if
        notifyDataSetChanged();
    }


    /**
     * Both the held list and newList are cast to ArrayList, so both must be ArrayList instances;
     * another List type, or a null list (for example one passed to the constructor), throws.
     */
    public void addData(List<T> newList) {
        ((ArrayList<T>) mDatas).addAll((ArrayList<T>) newList);
        notifyDataSetChanged();
    }
}
