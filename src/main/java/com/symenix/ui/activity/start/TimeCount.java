package com.symenix.ui.activity.start;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The SMS-code button's countdown: disabled and showing the seconds left while it runs, then
 * enabled again as "重新获取".
 */
public class TimeCount extends CountDownTimer {

    private final TextView mView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        mView.setText("重新获取(" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        mView.setEnabled(true);
        mView.setText("重新获取");
    }
}
