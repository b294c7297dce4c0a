/*
 * Shows the first-run guide. onCreate sets the layout, binds the views and calls initPage, which
 * fills the pager with three image pages and switches the controls as the page changes. On the
 * last page the skip text and indicator row are hidden and the go button fades in; on earlier
 * pages the reverse happens and one of the two indicators is marked selected. Tapping go or skip
 * opens LoginActivity and finishes this screen. Each resume stores false under the "to_user_guid"
 * key and reports the resume to the analytics agent.
 */
package com.symenix.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.SharedPrefsUtil;
import com.symenix.R;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.UserGuidancePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 类名：UserGuidanceActivity
 * 描述：用户指导页(新人引导)
 */
public class UserGuidanceActivity extends Activity {
    /**日志标签*/
    private static final String TAG = "UserGuidanceActivity";

    @Bind(R.id.vp_guide) ViewPager mVpGuide;
    @Bind(R.id.btn_go) Button mBtnGo;
    @Bind(R.id.tv_skip) TextView mTvSkip;
    @Bind(R.id.iv_page_indiction_one) TextView mIvPageIndictionOne;
    @Bind(R.id.iv_page_indiction_two) TextView mIvPageIndictionTwo;
    @Bind(R.id.ll_page_indiction) LinearLayout mLlPageIndiction;

    /**
     * 初始化页面适配器
     */
    public void initPage() {
        // The pager starts on page 0 and onPageSelected is not called for that first page, so the
        // first indicator is selected here by hand.
        mIvPageIndictionOne.setSelected(true);
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.guaid_one);
        images.add(R.drawable.guaid_two);
        images.add(R.drawable.guaid_four);
        UserGuidancePagerAdapter vpAdapter = new UserGuidancePagerAdapter(UserGuidanceActivity.this, images);
        mVpGuide.setAdapter(vpAdapter);
        mVpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {// ViewPager的PageChange事件的监听

            @Override
            public void onPageSelected(int position) {// 当新的页面被选中时,此方法会执行
                // With three images the last position is 2 (2 + 1 == 3). Positions 0 and 1 take
                // the else branch, which is why only two indicators exist.
                if (position + 1 == mVpGuide.getAdapter().getCount()) {
                    mTvSkip.setVisibility(View.GONE);
                    mLlPageIndiction.setVisibility(View.GONE);
                    // Checking the current visibility first keeps the fade from playing again when
                    // the button is already shown.
                    if (mBtnGo.getVisibility() != View.VISIBLE) {
                        mBtnGo.setVisibility(View.VISIBLE);
                        mBtnGo.startAnimation(AnimationUtils.loadAnimation(UserGuidanceActivity.this, android.R.anim.fade_in));
                    }
                } else {
                    mTvSkip.setVisibility(View.VISIBLE);
                    mLlPageIndiction.setVisibility(View.VISIBLE);
                    if (mBtnGo.getVisibility() != View.GONE) {
                        mBtnGo.setVisibility(View.GONE);
                        mBtnGo.startAnimation(AnimationUtils.loadAnimation(UserGuidanceActivity.this, android.R.anim.fade_out));
                    }
                    if (position == 0) {
                        mIvPageIndictionOne.setSelected(true);
                        mIvPageIndictionTwo.setSelected(false);
                    }
                    if (position == 1) {
                        mIvPageIndictionTwo.setSelected(true);
                        mIvPageIndictionOne.setSelected(false);
                    }
                }
            }

        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Cleared as soon as the guide is on screen, so the flag is already false even if the user
        // leaves without pressing go or skip.
        SharedPrefsUtil.saveBoolConfig(this, "to_user_guid", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guidance);
        // Binding must follow setContentView so that the views exist, and it must come before
        // initPage, which uses the bound fields.
        ButterKnife.bind(this);
        initPage();
    }

    @OnClick({R.id.btn_go, R.id.tv_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
            case R.id.tv_skip:
                // Both controls take the same path. finish removes the guide so that Back from the
                // login screen does not return to it.
                GoToActivityUtil.toNextActivity(this, LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
