package com.symenix.util;

import android.content.Context;

import com.bribevel.utils.SharedPrefsUtil;

/**
 * Writes into the app's one preferences file through SharedPrefsUtil.
 */
public class SharedPrenfenceUtil {

    public static void putString(Context context, String key, String value) {
        SharedPrefsUtil.saveStrConfig(context, key, value);
    }
}
