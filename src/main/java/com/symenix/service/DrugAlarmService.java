/*
 * Polls the local medication alarm tables every two minutes and schedules a one-shot Timer for
 * each alarm time that is still ahead, so a notification appears when it arrives. onStartCommand
 * starts the static polling timer once. Each scan joins time rows to week rows to clock rows,
 * works out the ring time with getDate, and calls makeTimer when that time is still ahead, the
 * clock's start time has passed, and no timer is pending for that time id. timerMap is shared by
 * the polling thread and the per-alarm timer threads: makeTimer adds an entry and the fired task
 * removes it, so repeated scans do not schedule the same alarm twice.
 */
package com.symenix.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.symenix.R;
import com.symenix.db.myservice.DrugAlarmClockTable;
import com.symenix.db.myservice.DrugAlarmClockTimeTable;
import com.symenix.db.myservice.DrugAlarmClockWeekTable;
import com.symenix.entity.homepage.ServerUseDrugAlarmJson;
import com.symenix.entity.homepage.TimeChoosen;
import com.symenix.util.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DrugAlarmService extends Service {
    /**
     * Static, so one polling timer lasts across start commands in the process; null means polling
     * is not running.
     */
    static Timer timer;
    static String TAG = DrugAlarmService.class.getSimpleName();
    /**
     * Keyed by the time row id and synchronized, because the polling thread and each alarm's timer
     * thread read and change it.
     */
    static Map<String, Timer> timerMap = Collections.synchronizedMap(new HashMap<String, Timer>());
    /**
     * Minute precision: it parses both the clock start time and the date string built in getDate.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command calls this, but the null check inside means repeated starts add no
        // extra polling.
        scanAlarmTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    public void scanAlarmTimer() {
        if (timer == null) {
            timer = new Timer();
            // 2 × 60 × 1000 = 120000 ms between scans.
            long period = 2 * 60 * 1000;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    scanAlarms();
                }
            };

            // An initial delay of 0 runs the first scan at once on the timer's own thread.
            timer.schedule(task, 0, period);
        }
    }

    public void scanAlarms() {
        DrugAlarmClockTimeTable dactTable = new DrugAlarmClockTimeTable(getApplicationContext());
        DrugAlarmClockWeekTable dacwTable = new DrugAlarmClockWeekTable(getApplicationContext());
        DrugAlarmClockTable dacTable = new DrugAlarmClockTable(getApplicationContext());
        List<TimeChoosen> timeChoosens = dactTable.query(null);
        // A null result from the time table skips the whole scan.
        if (timeChoosens != null) {
            for (TimeChoosen timeChoosen : timeChoosens) {
                ServerUseDrugAlarmJson.ResultBean.DataBean.ClockWeeksBean clockWeek = dacwTable.get(timeChoosen.getWeek_id());
                if (clockWeek == null) {
                    LogUtil.e(TAG, "week_id is " + timeChoosen.getWeek_id() + " , but clock week is null");
                } else {
                    Integer week = clockWeek.getWeek();
                    // getDate returns null for a weekday already past in the current week or for a
                    // null week, and those rows are skipped.
                    Date ringTime = getDate(week, timeChoosen.getTime());
                    if (ringTime != null) {
                        long delay = ringTime.getTime() - new Date().getTime();
                        // A ring time already passed today gives a negative delay and is not
                        // scheduled.
                        if (delay >= 0) {
                            ServerUseDrugAlarmJson.ResultBean.DataBean clock = dacTable.get(clockWeek.getClock_id());
                            String startTime = clock.getStart_time();
                            try {
                                // A clock whose start time is still in the future is skipped for
                                // now; the next scan checks it again.
                                if(dateFormat.parse(startTime).getTime() > new Date().getTime()) {
                                    continue;
                                }
                                String id = timeChoosen.getId();
                                String title = "用药提醒";
                                // Example: a clock named "Aspirin", dose "1" and unit "pill" give
                                // "Aspirin1pill"; an empty unit adds nothing.
                                String content = clock.getName() + timeChoosen.getDose() + (TextUtils.isEmpty(timeChoosen.getUnit()) ? "" : timeChoosen.getUnit());
                                // The same row comes back on every two-minute scan until it fires,
                                // so an id that already has a pending timer is not scheduled
                                // again.
                                if (timerMap.get(id) == null) {
                                    makeTimer(id, delay, content, title);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a separate Timer that fires once after delay ms, posts the reminder and removes the
     * id from timerMap so a later scan can schedule that time again. The local timer hides the
     * static polling timer of the same name.
     */
    private void makeTimer(final String id, long delay, final String content, final String title) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                NotificationManager mn = (NotificationManager) DrugAlarmService.this.getSystemService(NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(DrugAlarmService.this.getApplicationContext());
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setTicker(title);
                builder.setContentText(content);
                builder.setContentTitle(title);
                //点击后自己消失
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_ALL);
                Notification notification = builder.build();
                // The id is the current millisecond time cast to int, so reminders usually get
                // different ids and stack instead of replacing each other.
                mn.notify((int) System.currentTimeMillis(), notification);
                timerMap.remove(id);
            }
        }, delay);
        timerMap.put(id, timer);
    }


    /**
     * Builds the ring time for a weekday and an "HH:mm" time within the current week. t maps
     * Calendar's DAY_OF_WEEK (Sunday 1 … Saturday 7) to 0…6, so week is compared on that same 0 =
     * Sunday scale. Example: on a Wednesday t is 3; week 5 gives days = 2, and that date plus the
     * time is parsed. A week earlier than today falls through and returns null.
     */
    private Date getDate(Integer week, String time) {
        if (week == null) {
            LogUtil.e(TAG, time + " getDate week is null");
            return null;
        }

        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int t = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (t <= week) {
            int days = week - t;
            long nowTime = now.getTime();
            // This is int arithmetic before widening, and it fits: at most 6 × 86400000 =
            // 518400000.
            long time1 = nowTime + days * 1000 * 60 * 60 * 24;
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(time1);
            String year = String.valueOf(calendar1.get(Calendar.YEAR));
            String month = String.valueOf(calendar1.get(Calendar.MONTH) + 1);
            String date = String.valueOf(calendar1.get(Calendar.DAY_OF_MONTH));
            // Month and day are not zero-padded, for example "3" rather than "03"; the '-'
            // separators let the "MM" and "dd" fields still parse them.
            String dateStr = year + "-" + month + "-" + date + " " + time;
            try {
                Date result = dateFormat.parse(dateStr);
                return result;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("addNotification", "===========destroy=======");
        if (timer != null) {
            // Only the polling timer is cancelled; timers already held in timerMap keep their
            // scheduled tasks.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }


}
