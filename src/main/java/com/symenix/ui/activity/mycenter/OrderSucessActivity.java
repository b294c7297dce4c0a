/*
 * Shows the order-placed screen with a ten-second countdown. If the user does nothing, the
 * countdown opens the question detail screen and closes this one through the finishActivity
 * callback. The back, detail and go-to-main paths each cancel the timer before finishing, and
 * onDestroy cancels it again so no tick reaches a closed screen.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.ui.activity.BaseActivity;
import com.bribevel.utils.GoToActivityUtil;

/**
 * 下单成功界面
 */

public class OrderSucessActivity extends BaseActivity implements OrderSuccessCountDown.FinishActivityListener{
    @Bind(R.id.tv_to_discrible_problem)
    TextView mTvToDiscribleProblem;
    @Bind(R.id.tv_count_down)
    TextView mTvCountDown;
    @Bind(R.id.orderSucess_detail)
    TextView mOrderSucessDetail;
    @Bind(R.id.orderSucess_goToMain)
    TextView mOrderSucessGoToMain;
    private OrderSuccessCountDown mCountDown;
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_sucess;
    }

    @Override
    protected void initView() {
        //初始化标题栏
        initTitle();
        //初始化倒计时器
        mCountDown = new OrderSuccessCountDown(this, 10000, 1000, mTvCountDown);
        // The listener is set before start so that onFinish can always close this screen.
        mCountDown.setFinishActivityListener(this);
        mCountDown.start();
    }

    @Override
    protected void handleMessage(Message msg) {

    }
    /** 初始化标题栏   */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCountDown.cancel();
                finish();
            }
        });

        titleBar.setTitle("下单成功");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.orderSucess_detail, R.id.orderSucess_goToMain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderSucess_detail://问题详情
                mCountDown.cancel();
                // This leads to the same detail screen the countdown opens on timeout, only
                // sooner.
                GoToActivityUtil.toNextActivity(OrderSucessActivity.this, OrderQuestionDetialActivity.class);
                finish();
                break;
            case R.id.orderSucess_goToMain://回到首页
                mCountDown.cancel();
                GoToActivityUtil.toNextActivity(OrderSucessActivity.this, MainActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void finishActivity() {
        // Cancelling a timer that has already finished is harmless, so this path is the same as
        // the manual exits.
        mCountDown.cancel();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止倒计时，避免页面关闭后仍回调
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        mCountDown = null;
    }
}
