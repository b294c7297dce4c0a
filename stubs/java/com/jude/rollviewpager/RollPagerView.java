// Replacement of rollviewpager's RollPagerView: a ViewPager that turns to the next page every 3 s while shown.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends ViewPager {
    private static final int PLAY_DELAY = 3000;
    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, PLAY_DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A looping adapter starts in its middle, so the pages can be swiped either way. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter && adapter.getCount() > 1) {
            int real = ((LoopPagerAdapter) adapter).realCount();
            int middle = adapter.getCount() / 2;
            setCurrentItem(middle - middle % real, false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mPlay, PLAY_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }
}
