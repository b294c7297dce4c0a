/*
 * Adds no behaviour to ViewPager. Its nested OnPageChangeListener is just
 * ViewPager.OnPageChangeListener under this class's name, and NoScrollViewPage builds on this
 * class.
 */
package com.bribevel.widgets.myCustomViewPage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager(只预加载相邻页), 翻页监听用LazyViewPager.OnPageChangeListener
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
