/*
 * Shows remaining time as text, updated by a CountDownTimer that ticks once a second. start
 * cancels any running timer first, so only one timer ever drives the text. When the timer finishes
 * it shows zero, drops the timer and calls the end listener. Detaching from the window stops the
 * timer, so no ticks arrive after the view leaves the screen. updateShow formats text without
 * timing and records whole days for getDay.
 */
package com.bribevel.widgets.myCountDownView;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时控件: 显示剩余时间 "d天HH:mm:ss"(不足一天时 "HH:mm:ss"), 结束时回调监听者
 */
public class CountdownView extends AppCompatTextView {
    private CountDownTimer mTimer;
    private OnCountdownEndListener mOnCountdownEndListener;
    private int mDay;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    /**
     * 开始倒计时
     *
     * @param millisecond 剩余毫秒数
     */
    public void start(long millisecond) {
        stop();
        // Zero or a negative value shows 00:00:00 at once, with no timer and no end callback.
        if (millisecond <= 0) {
            updateShow(0);
            return;
        }
        updateShow(millisecond);
        // onTick receives the remaining milliseconds, and the text rounds them down to whole
        // seconds.
        mTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateShow(0);
                mTimer = null;
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        mTimer.start();
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 只刷新显示(不计时)
     */
    public void updateShow(long millisecond) {
        // For example, 90061000 ms is 90061 s, which is 1 day, 1 h, 1 min and 1 s, giving
        // "1天01:01:01". 59999 ms gives "00:00:59". Negative input counts as 0.
        long seconds = Math.max(0, millisecond) / 1000;
        mDay = (int) (seconds / 86400);
        long hour = seconds % 86400 / 3600, minute = seconds % 3600 / 60, second = seconds % 60;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        setText(mDay > 0 ? mDay + "天" + hms : hms);
    }

    /**
     * Days from the last updateShow, not a live value.
     */
    public int getDay() {
        return mDay;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
