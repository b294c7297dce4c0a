/*
 * Shows the coupon usage guide. BaseActivity takes the layout from setContentViewId and adds a
 * title bar because hasTitleBar returns true. initView only configures that title bar, and
 * handleMessage ignores every message.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.symenix.R;
import com.symenix.ui.activity.BaseActivity;

public class DiscountCouponUseIntroduceActivity extends BaseActivity {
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
        return R.layout.activity_coupon_use_introduce;
    }

    @Override
    protected void initView() {
        initTitle();
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * The left back icon and text share one click listener, which closes the screen.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("优惠券使用说明");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }
}
