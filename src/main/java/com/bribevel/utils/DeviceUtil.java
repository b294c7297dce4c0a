/*
 * Device helpers: a persisted device id, network checks through ConnectivityManager, screen size
 * and dp conversion from display metrics, and soft keyboard hiding.
 */
package com.bribevel.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;

/**
 * 设备信息工具类
 */
public class DeviceUtil {

    /**
     * 设备唯一标识: ANDROID_ID, 取不到时生成一个UUID; 第一次取得后保存, 以后不变
     */
    public static String getDeviceUniqueId(Context context) {
        // The stored value is checked first, so later calls return the same id even if the stored
        // one was a random UUID; clearing the preferences loses it, and the next call fetches
        // ANDROID_ID again or makes a new UUID.
        String key = SharedPrefsUtil.SharedPrefsKey.DEVICE_UNIQUE_ID;
        String id = SharedPrefsUtil.getStrConfig(context, key);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = RandomNumberUti.getUUID();
            }
            SharedPrefsUtil.saveStrConfig(context, key, id);
        }
        return id;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Connected mobile data gives false here; only an active, connected network of type WIFI
        // counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Delegates to the widget ScreenUtils, which rounds to the nearest pixel.
        return ScreenUtils.dp2px(context, dp);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        // The soft keyboard is closed through a window token, so it is taken from the focused
        // view; with no focused view nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
