/*
 * Posts a fixed blood sugar measurement notification with a raw sound resource each time this
 * receiver gets a broadcast.
 */
package com.symenix.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bribevel.utils.AppUtil;
import com.symenix.R;
import com.symenix.util.LogUtil;

/**
 * 用于测试闹钟
 *
 */
public class TestAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "TestAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(TAG, "接收到广播");
        // The package name is needed to turn the raw resource id into a Uri that the notification
        // can play.
        String packageName = context.getPackageName();
        //获取声音资源
        Uri soudUri = AppUtil.getResourceUri(R.raw.thl_alarm, packageName);
        Notification notification = new Notification.Builder(context).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.thl_logo)).
                setContentTitle("血糖测量").
                setContentText("餐后2小时血糖测量").setSmallIcon(R.mipmap.thl_logo).
                setSound(soudUri). //设置声音
                build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is also used by Meal2HourBloodSugarMeasureService, so either notification replaces
        // the other instead of stacking.
        nm.notify(1, notification);
    }
}
