/*
 * A CountDownTimer that rewrites a TextView on each tick with the time left. The time is split
 * into whole days, hours within the day and minutes within the hour, and passed to the caller's
 * format string in that order. The given start-time string is parsed on every tick; if it does not
 * parse, that tick leaves the text unchanged. onFinish does nothing, so the text from the last
 * tick stays.
 */
package com.symenix.ui.activity.start;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.bribevel.utils.DateUtils;
import com.symenix.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceListCountDownTime extends CountDownTimer {

    private static final String TAG = "ServiceListCountDownTime";
    private String serviceStartTime;
    private TextView mTextView;//显示倒计时
    private String strFormater;


    /**
     * @param tv
     * @param formater
     */
    public ServiceListCountDownTime(long millisInFuture, long countDownInterval
            , TextView tv, String serviceStartTime, String formater) {
        super(millisInFuture, countDownInterval);
        mTextView = tv;
        strFormater = formater;
        this.serviceStartTime = serviceStartTime;
    }


    @Override
    public void onFinish() {
    }

    // 按天、小时、分钟格式化显示剩余时间
    @Override
    public void onTick(long millisUntilFinished) {
        SimpleDateFormat dateFormat = DateUtils.YMDHMS_SDF;
        try {
            Date startData = dateFormat.parse(serviceStartTime);
            Date endData = new Date(millisUntilFinished);

            // Integer division drops remainders. If the day, hour and minute constants are
            // 86,400,000, 3,600,000 and 60,000 ms, then 90,061,000 ms gives 1 day, 1 hour and 1
            // minute, and the extra second never shows.
            long hasDay = millisUntilFinished / DateUtils.DayMillisecond;
            long hasHour = millisUntilFinished / DateUtils.HourMillisecond % 24;
            LogUtil.d(TAG, "剩余时间==" + millisUntilFinished);
            long hasMinute = millisUntilFinished / DateUtils.MinuteMillisecond % 60;
            // strFormater receives three long values in day, hour, minute order; a pattern asking
            // for more than three arguments makes String.format throw, and the catch here only
            // handles ParseException.
            String deadTimeStr = String.format(strFormater, hasDay, hasHour, hasMinute);
            mTextView.setText(deadTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
