/*
 * Counts down on a TextView and shows the remaining whole seconds; CountDownTimer calls onTick at
 * each interval and onFinish once at the end. While ticking, the view is disabled and styled with
 * the UnNormaL color and drawable. On finish, it is re-enabled and styled with the Normal pair.
 */
package com.bribevel.utils.timecount;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 定义一个倒计时的类
 */

public class TimeCountUtil extends CountDownTimer {

    /**
     * The timer only writes to this view and never reads it.
     */
    private TextView tv;
    private int colorUnNormaL;
    private int drawableUnNormaL;
    private int colorNormaL;
    private int drawableNormaL;

    /**
     * @param millisInFuture    总的时间
     * @param countDownInterval 间隔时间
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval, TextView tv, int colorUnNormaL, int drawableUnNormaL, int colorNormaL, int drawableNormaL) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.tv = tv;
        this.colorUnNormaL = colorUnNormaL;
        this.drawableUnNormaL = drawableUnNormaL;
        this.colorNormaL = colorNormaL;
        this.drawableNormaL = drawableNormaL;
    }


    @Override
    public void onFinish() {//计时完毕时触发
        tv.setClickable(true);
        tv.setEnabled(true);
        tv.setText("重新获取");
        tv.setPadding(30, 10, 30, 10);
        tv.setBackgroundResource(drawableNormaL);
        tv.setTextColor(colorNormaL);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        tv.setClickable(false);
        tv.setBackgroundResource(drawableUnNormaL);
        tv.setTextColor(colorUnNormaL);
        tv.setEnabled(false);
        tv.setPadding(30, 10, 30, 10);
        // Integer division truncates, so 59999 ms shows 59 and anything under 1000 ms shows 0.
        tv.setText("重新获取(" + millisUntilFinished / 1000 + ")");

    }
}
