/*
 * Wraps Android's log so debug and error lines are written only when the build flag is on.
 */
package com.symenix.util;

import android.util.Log;

import com.symenix.BuildConfig;

/**
 * Logs only in debug builds.
 */
public class LogUtil {

    public static final boolean ISDEBUG = BuildConfig.DEBUG;

    public static void d(String tag, String msg) {
        if (ISDEBUG) {
            // A null message logs as null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (ISDEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
