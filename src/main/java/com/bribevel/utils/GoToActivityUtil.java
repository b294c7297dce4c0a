/*
 * Starts activities from any Context, optionally passing a Bundle either as flat extras or under
 * one key, and with or without a request code.
 */
package com.bribevel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具类
 */
public class GoToActivityUtil {

    /**
     * Only the plain toNextActivity overloads use this; the ForResult overloads always have an
     * Activity, so they build the Intent directly without the new-task flag.
     */
    private static Intent intent(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // 非Activity的Context(Application, Service)启动页面需要新的任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void toNextActivity(Context context, Class<?> cls) {
        toNextActivity(context, cls, (Bundle) null);
    }

    /**
     * bundle里的数据作为intent的extras, 目标页面直接用getXxxExtra读取
     */
    public static void toNextActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * bundle整体放在key下, 目标页面用getBundleExtra(key)读取
     */
    public static void toNextActivity(Context context, Class<?> cls, String key, Bundle bundle) {
        Intent intent = intent(context, cls);
        // The bundle is put under key even when it is null.
        intent.putExtra(key, bundle);
        context.startActivity(intent);
    }

    public static void toNextActivityAndFinish(Activity activity, Class<?> cls) {
        // The new page is started before this one finishes, so the user lands on the new page and
        // pressing back does not return here.
        toNextActivity(activity, cls);
        activity.finish();
    }

    public static void toNextActivityForResult(Activity activity, int requestCode, Class<?> cls) {
        toNextActivityForResult(activity, requestCode, cls, (Bundle) null);
    }

    public static void toNextActivityForResult(Activity activity, int requestCode, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to activity.onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toNextActivityForResult(Activity activity, int requestCode, Class<?> cls, String key, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(key, bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
