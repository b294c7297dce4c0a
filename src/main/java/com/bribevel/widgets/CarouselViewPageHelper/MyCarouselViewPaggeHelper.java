/*
 * Turns a ViewPager to the next page every three seconds on the main thread until stopped.
 */
package com.bribevel.widgets.CarouselViewPageHelper;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 轮播: 每隔3秒让ViewPager翻到下一页, 最后一页之后回到第一页
 */
public class MyCarouselViewPaggeHelper {
    private static final long INTERVAL = 3000;
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself at the end of each run, so the cycle continues until stop() removes it; with
     * 4 pages, index 3 goes to (3+1)%4 = 0, and with one page or none it only reschedules.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public MyCarouselViewPaggeHelper(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    public void start() {
        // Removing first means calling start twice does not queue two chains that would turn pages
        // twice as fast.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, INTERVAL);
    }

    public void stop() {
        mHandler.removeCallbacks(mNext);
    }
}
