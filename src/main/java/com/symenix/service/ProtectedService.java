/*
 * Runs as a foreground service with a custom-layout notification so the process keeps foreground
 * priority. Tapping the notification opens FirstPageActivity in a new task.
 */
package com.symenix.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.symenix.R;
import com.symenix.ui.FirstPageActivity;

/**
 * 保持进程存活
 * 同时，自身不需要常驻内存
 */

public class ProtectedService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Notification notification = new Notification();
        notification.icon = R.mipmap.thl_logo;
        notification.tickerText = "糖好啦 呵护您的健康";
        notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_proctected);
        Intent intent = new Intent(this, FirstPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 100 and FLAG_UPDATE_CURRENT, an existing matching PendingIntent keeps
        // its identity and has its extras replaced.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        // startForeground needs a non-zero id; 1 is used here.
        startForeground(1, notification);
    }
}
