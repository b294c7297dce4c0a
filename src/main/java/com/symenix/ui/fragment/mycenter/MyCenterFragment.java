/*
 * Shows the 我的 page. Each time it resumes, it fills the avatar and name from shared preferences,
 * and each tap on a row or the header opens the matching activity. The notMember preference splits
 * two modes: in trial mode the name reads 登录/注册 and the header opens LoginActivity. Otherwise both
 * come from the stored userHeader and userName, and the header opens the settings screen.
 */
package com.symenix.ui.fragment.mycenter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.symenix.R;
import com.symenix.ui.activity.mycenter.CenterMyOrderActivity;
import com.symenix.ui.activity.mycenter.CenterMySetting;
import com.symenix.ui.activity.mycenter.CouponActivity;
import com.symenix.ui.activity.mycenter.MyDangAnActivity;
import com.symenix.ui.activity.mycenter.UserAgreamentActivity;
import com.symenix.ui.activity.mycenter.YongYaoFangAnActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.ui.widget.CircleImageView;

/**
 * 我的: the user's header and name, and the ways into the record, drug plan, orders, coupons,
 * user agreement and settings. In trial mode (pref notMember) the header leads to the login.
 */
public class MyCenterFragment extends BaseFragment {

    /**
     * Both fields are filled by MyCenterFragment$$ViewBinder from the ids in the annotations, and
     * set back to null when it unbinds.
     */
    @Bind(R.id.iv_user_header)
    CircleImageView mIvUserHeader;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;

    /**
     * Returning true gives the page a title bar, which initView titles 我的.
     */
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_my_center;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("我的");
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * The header and name are read again on every return, so a new avatar or a login shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The mode is checked on each resume, so logging in or out elsewhere and coming back
        // switches the display without rebuilding the view.
        if (isNotMember()) {
            ImageRequest.displayImage(null, mIvUserHeader);
            mTvUserName.setText("登录/注册");
        } else {
            ImageRequest.displayImage(SharedPrefsUtil.getStrConfig(mParentActivity, "userHeader"), mIvUserHeader);
            mTvUserName.setText(SharedPrefsUtil.getStrConfig(mParentActivity, "userName"));
        }
    }

    private boolean isNotMember() {
        // A missing preference reads as false, so the user counts as a member until notMember is
        // set to true.
        return SharedPrefsUtil.getBoolConfig(mParentActivity, "notMember", false);
    }

    @OnClick({R.id.ll_user_info, R.id.tv_my_dangan, R.id.tv_drug_plan, R.id.tv_my_order,
            R.id.tv_my_coupon, R.id.tv_user_agreement, R.id.tv_setting})
    public void onClick(View view) {
        // Only the seven ids bound in the annotation reach here. Each opens one activity, and any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.ll_user_info:
                // For members, the header and the settings row both open CenterMySetting; only
                // trial users go to LoginActivity.
                GoToActivityUtil.toNextActivity(mParentActivity,
                        isNotMember() ? LoginActivity.class : CenterMySetting.class);
                break;
            case R.id.tv_my_dangan:
                GoToActivityUtil.toNextActivity(mParentActivity, MyDangAnActivity.class);
                break;
            case R.id.tv_drug_plan:
                GoToActivityUtil.toNextActivity(mParentActivity, YongYaoFangAnActivity.class);
                break;
            case R.id.tv_my_order:
                GoToActivityUtil.toNextActivity(mParentActivity, CenterMyOrderActivity.class);
                break;
            case R.id.tv_my_coupon:
                GoToActivityUtil.toNextActivity(mParentActivity, CouponActivity.class);
                break;
            case R.id.tv_user_agreement:
                GoToActivityUtil.toNextActivity(mParentActivity, UserAgreamentActivity.class);
                break;
            case R.id.tv_setting:
                GoToActivityUtil.toNextActivity(mParentActivity, CenterMySetting.class);
                break;
        }
    }
}
