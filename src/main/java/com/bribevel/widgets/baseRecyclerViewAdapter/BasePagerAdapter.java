/*
 * ViewPager adapter over a list: instantiateItem asks the subclass for a page view, adds it to the
 * container and returns the view itself as the page key. Because of that, isViewFromObject
 * compares by identity and destroyItem removes that same view. The list is kept by reference, and
 * a null list counts as zero pages.
 */
package com.bribevel.widgets.baseRecyclerViewAdapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的通用Adapter: 每页的View由子类提供
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private final List<T> mDataSet;

    public BasePagerAdapter(Context context, List<T> dataSet) {
        mDataSet = dataSet;
    }

    public abstract View getItemView(ViewGroup container, int position);

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
