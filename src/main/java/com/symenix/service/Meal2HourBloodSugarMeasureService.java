/*
 * Posts one blood sugar measurement notification after a delay given in the start intent, then
 * stops the service. onStartCommand reads "measureBloodSugarRemainTime" in milliseconds and posts
 * a Runnable on the Handler. onDestroy clears every pending Runnable, so stopping the service
 * before the delay ends drops the reminder.
 */
package com.symenix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.symenix.R;
import com.symenix.application.SymeNixAppliction;

/**
 * 餐后2小时血糖测量提醒
 */

public class Meal2HourBloodSugarMeasureService extends Service {
    private static final String TAG = "Meal2HourBloodSugarMeasureService";
    /**
     * Created when the service is constructed, so the posted Runnable runs on that thread's
     * looper.
     */
    private final Handler handler = new Handler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, ends only this start request and schedules
        // nothing.
        if (intent == null) {
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }
        //获取测量提醒时间
        long measureBloodSugarRemainTime = intent.getLongExtra("measureBloodSugarRemainTime", -1);
        long mInterval = measureBloodSugarRemainTime;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //发送通知栏
                SymeNixAppliction appliction = SymeNixAppliction.getInstanc();
                Notification notification = new Notification.Builder(appliction).setLargeIcon(BitmapFactory.decodeResource(appliction.getResources(), R.mipmap.thl_logo)).
                        setContentTitle("血糖测量").
                        setContentText("餐后2小时血糖测量").setSmallIcon(R.mipmap.thl_logo).
                        build();
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Id 1 is shared with TestAlarmReceiver, so a new notification replaces any
                // earlier one.
                nm.notify(1, notification);
                //发送通知后，停止服务
                stopSelf();
            }
        }, mInterval);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
