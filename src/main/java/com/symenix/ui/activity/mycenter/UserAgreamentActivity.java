/*
 * Shows the user agreement screen: a fixed layout under a title bar whose back control finishes
 * the activity. initView only sets up the title, and this screen has no other behaviour.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.symenix.R;
import com.symenix.ui.activity.BaseActivity;

public class UserAgreamentActivity extends BaseActivity {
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
        return R.layout.activity_user_agreament;
    }

    @Override
    protected void initView() {
        initTitle();

    }

    @Override
    protected void handleMessage(Message msg) {

    }
    private void initTitle() {

        // This screen uses title_back, not the ic_back icon used by the phone-change screens.
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAgreamentActivity.this.finish();
            }
        });
        titleBar.setTitle("用户协议");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }
}
