/*
 * Stops swipe paging while setNoScroll(true) is set: both touch hooks then return false, so
 * gestures go to children or parents instead of turning pages.
 */
package com.bribevel.widgets.myCustomViewPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手势滑动翻页的ViewPager(setCurrentItem仍可翻页)
 */
public class NoScrollViewPage extends LazyViewPager {
    private boolean mNoScroll;

    public NoScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With mNoScroll set, super is never called, so the pager sees no part of the gesture.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }
}
