/*
 * Reads the status bar height by looking up the platform resource status_bar_height by name;
 * getIdentifier returns 0 when the name is not found.
 */
package com.bribevel.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    /**
     * 状态栏高度(px), 取不到时为0
     */
    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
