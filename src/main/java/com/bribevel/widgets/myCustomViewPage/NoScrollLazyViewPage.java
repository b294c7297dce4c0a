/*
 * Adds nothing to NoScrollViewPage and inherits setNoScroll, which blocks swipe paging while
 * setCurrentItem still changes pages.
 */
package com.bribevel.widgets.myCustomViewPage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可以禁止手势滑动翻页的LazyViewPager
 */
public class NoScrollLazyViewPage extends NoScrollViewPage {

    public NoScrollLazyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
