package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a translucent status bar, adjustResize does not shrink the content when the soft keyboard
 * opens. This keeps the content view's height to the visible part of the window.
 */
public class AndroidBug5497Workaround {

    private final View mChild;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChild = content.getChildAt(0);
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        mChild.getWindowVisibleDisplayFrame(r);
        int usable = r.bottom;
        int full = mChild.getRootView().getHeight();
        if (usable != mUsableHeightPrevious && usable > 0 && full > 0) {
            ViewGroup.LayoutParams lp = mChild.getLayoutParams();
            lp.height = full - usable > full / 4 ? usable : full;
            mChild.requestLayout();
            mUsableHeightPrevious = usable;
        }
    }
}
