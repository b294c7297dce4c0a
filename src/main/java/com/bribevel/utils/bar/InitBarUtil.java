/*
 * On KitKat and later, replaces the view's layout params with match-parent LinearLayout params.
 * The new params have a top margin equal to the status bar height from ScreenUtils, so the view
 * starts below the status bar. On older versions the view is left unchanged.
 */
package com.bribevel.utils.bar;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bribevel.utils.ScreenUtils;

public class InitBarUtil {
    public static void initBar(Context context, View v) {

        /**
         * 设置标题布局 适配部分手机  利用LinearLayout.setMargins();
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // New params replace any width, height or margins the view had before.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.setMargins(0, ScreenUtils.getStatusHeight(context),
                    0, 0);
            v.setLayoutParams(layoutParams);

        }
    }

}
