/*
 * Shows a screen built from activity_start_service with a title bar. initView only sets up the
 * title, whose left click finishes the activity. No data is loaded here.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.symenix.R;
import com.symenix.ui.activity.BaseActivity;

public class StartServiceActivity extends BaseActivity {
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
        return R.layout.activity_start_service;
    }

    @Override
    protected void initView() {
        initTitle();
    }

    /**
     * This screen handles no messages.
     */
    @Override
    protected void handleMessage(Message msg) {

    }

    private void initTitle() {

        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title and the white left text are fixed strings set each time initView runs.
        titleBar.setTitle("我的电话医生");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

}
