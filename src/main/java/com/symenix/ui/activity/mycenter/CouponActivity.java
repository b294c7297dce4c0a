/*
 * Shows the user's coupons on two pager tabs, usable and expired/used/invalid, and lets a typed
 * code be exchanged for a new coupon. initView reads an optional "couponBundleKey" bundle, links
 * the radio group to the pager and calls couponToExpire. On its first success, couponToExpire
 * builds both fragments, registers them as listeners and installs the pager adapter. The activity
 * then talks to the first registered fragment through UseableCouponFrgmtListener to toggle edit
 * mode, read the chosen coupons and show exchange dialogs. When the bundle was passed, a confirm
 * title action returns the chosen coupons' ids, type and face value as the activity result.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.myCustomViewPage.NoScrollLazyViewPage;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.entity.common.MoneyCouponDetail;
import com.symenix.entity.common.MoneyCouponUser;
import com.symenix.entity.common.MoneyCouponUserJson;
import com.symenix.entity.deal.TypeCouponAmountJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.mycenter.MyDiscountCouponAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.ui.fragment.mycenter.ExpiredCouponFragment;
import com.symenix.ui.fragment.mycenter.UnUsedCouponFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CouponActivity extends BaseActivity {
    private static final String TAG = "CouponActivity";
    /**
     * These fields are filled by ButterKnife.bind in onCreate through CouponActivity$$ViewBinder,
     * and its unbind clears them again.
     */
    @Bind(R.id.et_discount_coupon_change_code)
    EditText mEtDiscountCouponChangeCode;
    @Bind(R.id.tv_change_discount_coupon)
    TextView mTvChangeDiscountCoupon;
    @Bind(R.id.tv_useable_count)
    RadioButton mTvUseableCount;
    @Bind(R.id.tv_deadtime_discount_coupon)
    RadioButton mTvDeadtimeDiscountCoupon;
    @Bind(R.id.rg_radio_group)
    RadioGroup mRgRadioGroup;
    @Bind(R.id.vp_discount_coupon)
    NoScrollLazyViewPage mVpDiscountCoupon;
    private MyDiscountCouponAdapter mMyCouponAdapter;
    /**
     * Format strings for the two tab labels, read from resources in initView and filled with
     * counts in couponToExpire.
     */
    private String mUnUsedFormater;
    private String mExpiredFormater;
    /**
     * Bundle from the launching intent. When present, the screen gets the confirm action for
     * choosing coupons; when null, it only lists them.
     */
    private Bundle mBundleExtra;
    /**
     * Read from the bundle under COUPOON_SCOPE; stays null when no bundle was passed.
     */
    private String mCouponScope;
    /**
     * Key of the scope string inside the launch bundle.
     */
    public static final String COUPOON_SCOPE = "couponScope";
    /**
     * Extra key under which the confirm action returns the first chosen coupon's face value as a
     * Double.
     */
    public static final String PARAM_COUPON_FACE_VALUE = "faceValue";

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and hooks onClick to the exchange button and the guide container.
        ButterKnife.bind(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        mUnUsedFormater = getResources().getString(R.string.unused_coupon_amount);//未使用优惠券
        mExpiredFormater = getResources().getString(R.string.expired_coupon_amount);//已过期优惠券
        mVpDiscountCoupon.setNoScroll(true);
        // The bundle is optional; without it mCouponScope stays null and titleBarTextAction is
        // never run.
        mBundleExtra = getIntent().getBundleExtra("couponBundleKey");
        if (mBundleExtra != null) {
            mCouponScope = mBundleExtra.getString(COUPOON_SCOPE);
        }
        // Keeps the pager in step with the checked tab: the usable tab shows page 0 and the
        // expired tab page 1, while any other id leaves the page unchanged.
        mRgRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tv_useable_count:
                        mVpDiscountCoupon.setCurrentItem(0);
                        break;
                    case R.id.tv_deadtime_discount_coupon:
                        mVpDiscountCoupon.setCurrentItem(1);
                        break;
                }
            }
        });

        couponToExpire();//优惠券数量
        initTitle();
    }

    /**
     * Returns the scope read from the launch bundle, or null when the activity was opened without
     * one.
     */
    public String getCoupoonScope() {
        return mCouponScope;
    }

    /**
     * 获取即将过期优惠券数量
     */
    private void couponToExpire() {
        // Also called after a successful exchange and from onReload; only the first success builds
        // the fragments and the pager adapter.
        showLoadingView(true);
        BaseDataReq.typeCouponAmount(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取即将过期的优惠券数失败" + e);
                // A failed request switches to the error view; onReload below requests the counts
                // again.
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取即将过期的优惠券数成功" + response);
                // The loading view is dismissed before parsing, so when the result bean is null no
                // further view change happens.
                dismissLoadingView(true);
                TypeCouponAmountJson couponExpiring = null;
                try {
                    couponExpiring = JSONUtils.fromJson(response, TypeCouponAmountJson.class);
                } catch (ParseException e) {
                    // On a parse failure couponExpiring stays null, so the error view is the only
                    // outcome.
                    showLoadingErrorView();
                    e.printStackTrace();
                }
                if (couponExpiring != null) {
                    TypeCouponAmountJson.ResultBean result = couponExpiring.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Any other nonzero code outside the login codes gets no toast; the error
                        // view is shown instead.
                        if (code == 0) {
                            TypeCouponAmountJson.ResultBean.DataBean data = result.getData();
                            if (data != null) {
                                showContentView(true);
                                int defaultTotal = data.getDefault_total();//默认有效可使用的
                                mTvUseableCount.setText(String.format(mUnUsedFormater, defaultTotal));
                                int expiredTotal = data.getExpired_total();//已过期
                                int usedTotal = data.getUsed_total();//已使用
                                int invalidTotal = data.getInvalid_total();//失效
                                // The second tab counts every coupon that is not currently usable:
                                // for example, expired 2, used 3 and invalid 1 give 6.
                                mTvDeadtimeDiscountCoupon.setText(String.format(mExpiredFormater, expiredTotal + usedTotal + invalidTotal));
                                if (mVpDiscountCoupon.getAdapter() == null) {
                                    // Both fragments are registered as listeners before
                                    // setAdapter, the unused one first, so mListener index 0 is
                                    // the usable-coupon fragment that later code addresses.
                                    List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
                                    UnUsedCouponFragment unUsed = new UnUsedCouponFragment();
                                    setUseableCouponFrgmtListener(unUsed);
                                    fragmentList.add(unUsed);
                                    ExpiredCouponFragment expired = new ExpiredCouponFragment();
                                    setUseableCouponFrgmtListener(expired);
                                    fragmentList.add(expired);
                                    mVpDiscountCoupon.setAdapter(new CouponPageAdapter(getSupportFragmentManager(), fragmentList));
                                    // The confirm action is added only here, right after the pager
                                    // and listeners exist, because titleBarTextAction reads
                                    // mListener.get(0).
                                    if (mBundleExtra != null) {
                                        titleBarTextAction();
                                    }
                                }
                            } else {
                                showLoadingErrorView();
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            // These three codes show the server message and open LoginActivity;
                            // exchangeCoupon handles the same codes the same way.
                            ToastUtils.show(CouponActivity.this, message);
                            GoToActivityUtil.toNextActivity(CouponActivity.this, LoginActivity.class);
                        } else {
                            showLoadingErrorView();
                        }
                    }
                }
            }

        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * The left click listener closes the screen without setting any result.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("我的优惠券");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Puts the usable-coupon fragment into edit mode when page 0 is showing, then adds a confirm
     * action. On page 0 that action checks the chosen coupons and returns them as the result; on
     * page 1 it does nothing.
     */
    private void titleBarTextAction() {
        int currentItem = mVpDiscountCoupon.getCurrentItem();
        if (currentItem == 0) {
            mListener.get(0).editStatus(true);
        }
        titleBar.addAction(new TitleBar.TextAction("确定", getResources().getColor(R.color.white)) {
            @Override
            public void performAction(View view) {
                int currentItem = mVpDiscountCoupon.getCurrentItem();
                if (currentItem == 0) {
                    //去使用优惠券
                    List<MoneyCouponUser> unUsed = mListener.get(0).chosenCoupon();
                    // Collects ids as "id," pairs, so ids 12 and 15 give "12,15," with the
                    // trailing comma kept.
                    StringBuffer couponid_list = new StringBuffer();
                    // A single chosen coupon is always accepted. With two or more, any of type "1"
                    // or share "0" stops the whole confirm with a toast, and no result is set.
                    for (int i = 0; i < unUsed.size(); i++) {
                        MoneyCouponUser moneyCouponUser = unUsed.get(i);
                        MoneyCouponDetail coupon_detail = moneyCouponUser.getCoupon_detail();
                        String couponType = coupon_detail.getCoupon_type();
                        String couponName = coupon_detail.getName();
                        //选了多张时，类型为"1"的优惠券不能叠加使用
                        if (unUsed.size() > 1 && couponType.equals("1")) {
                            ToastUtils.show(CouponActivity.this, couponName + "优惠券不能叠加使用");
                            return;
                        }
                        //选了多张时，share为"0"的优惠券不能叠加使用
                        String isShare = coupon_detail.getShare();
                        if (unUsed.size() > 1 && isShare.equals("0")) {
                            ToastUtils.show(CouponActivity.this, couponName + "优惠券不能叠加使用");
                            return;
                        }
                        //优惠券id集合
                        String couponId = moneyCouponUser.getId();
                        couponid_list.append(couponId).append(",");
                    }
                    // Type and face value come from the first chosen coupon only, while couponIds
                    // carries every chosen id.
                    if (unUsed.size() > 0) {
                        MoneyCouponUser moneyCouponUser = unUsed.get(0);
                        if (moneyCouponUser != null) {
                            //得到优惠券的类型
                            String couponType = moneyCouponUser.getCoupon_detail().getCoupon_type();
                            //得到优惠券面值
                            Double faceValue = moneyCouponUser.getCoupon_detail().getMoney();
                            Intent intent = new Intent();
                            intent.putExtra("couponType", couponType);
                            intent.putExtra(PARAM_COUPON_FACE_VALUE, faceValue);
                            intent.putExtra("couponIds", String.valueOf(couponid_list));
                            // RESULT_OK with the three extras goes back to the caller. An empty
                            // selection instead shows a toast and keeps the screen open.
                            setResult(RESULT_OK, intent);
                            mListener.get(0).editStatus(false);
                            finish();
                        }
                    } else {
                        ToastUtils.show(CouponActivity.this, "请选择至少一张优惠券");
                    }
                }
            }
        });
    }

    /**
     * Handles the two bound click targets; both arrive through the debouncing listeners set up by
     * the view binder.
     */
    @OnClick({R.id.tv_change_discount_coupon, R.id.ll_use_guaid_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_discount_coupon:
                //兑换优惠券
                String excode = mEtDiscountCouponChangeCode.getText().toString().trim();
                // The code was trimmed first, so input made only of spaces counts as empty and is
                // rejected with a toast.
                if (excode != null && !StringUtils.isEmpty(excode) && !excode.equals("")) {
                    exchangeCoupon(excode);
                } else {
                    ToastUtils.show(CouponActivity.this, "兑换码不能为空");
                }
                break;
            // Opens the static usage guide screen.
            case R.id.ll_use_guaid_container:
                //跳转至使用指南界面
                com.bribevel.utils.GoToActivityUtil.toNextActivity(CouponActivity.this, DiscountCouponUseIntroduceActivity.class);
                break;
        }
    }

    /**
     * 兑换优惠券
     *
     * @param excode 兑换码
     */
    private void exchangeCoupon(final String excode) {
        showLoadingView(true);
        BaseDataReq.getCouponsByCode(this, excode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "兑换优惠券失败" + e);
                dismissLoadingView(true);
                // A network error only dismisses the loader and hands over to
                // OkHttpInstance.netWorkWrong; the counts are not refreshed.
                OkHttpInstance.netWorkWrong(CouponActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "兑换优惠券成功" + response);
                dismissLoadingView(true);
                MoneyCouponUserJson moneyCouponUserJson = null;
                try {
                    moneyCouponUserJson = JSONUtils.fromJson(response, MoneyCouponUserJson.class);
                } catch (ParseException e) {
                    // The toast is the only feedback on a parse failure, since the null object
                    // skips all code checks.
                    ToastUtils.show(CouponActivity.this, "兑换优惠券失败");
                    e.printStackTrace();
                }
                if (moneyCouponUserJson != null) {
                    MoneyCouponUserJson.ResultBean result = moneyCouponUserJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            //兑换成功，弹出领取成功窗口
                            View view = LayoutInflater.from(CouponActivity.this).inflate(R.layout.dialog_discount_coupon_get_success_image, null);
                            // The success layout reaches the usable-coupon fragment with type 0
                            // only when page 0 is showing. On page 1 no dialog appears, but the
                            // counts below still refresh.
                            int currentItem = mVpDiscountCoupon.getCurrentItem();
                            if (currentItem == 0) {
                                mListener.get(0).exChangeCoupon(view, 0);
                            }
                            //重新请求，刷新界面
                            couponToExpire();//优惠券数量
                        } else if (code == 2005 || code == -6 || code == -4) {
                            ToastUtils.show(CouponActivity.this, message);
                            GoToActivityUtil.toNextActivity(CouponActivity.this, LoginActivity.class);
                        } else if (code == 4003) {
                            //优惠券已经领取完毕
                            View view = LayoutInflater.from(CouponActivity.this).inflate(R.layout.dialog_discount_coupon_no_more, null);
                            // Code 4003 passes the sold-out layout with type 4003 to the same
                            // fragment, again only on page 0, and does not refresh the counts.
                            int currentItem = mVpDiscountCoupon.getCurrentItem();
                            if (currentItem == 0) {
                                mListener.get(0).exChangeCoupon(view, 4003);
                            }
                        } else if (code == 4002) {
                            // Codes 4002 and 4004, and any code not matched above, only show the
                            // server message.
                            ToastUtils.show(CouponActivity.this, message);
                        } else if (code == 4004) {
                            ToastUtils.show(CouponActivity.this, message);
                        } else {
                            //其他错误
                            ToastUtils.show(CouponActivity.this, message);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMyCouponAdapter = null;
    }

    /**
     * Serves the fragment list built in couponToExpire, with position indexing that list directly:
     * page 0 is the usable-coupon fragment and page 1 the expired one.
     */
    public class CouponPageAdapter extends FragmentPagerAdapter {

        List<BaseFragment> fragmentList;

        public CouponPageAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // A null list yields no pages: getCount returns 0 and getItem returns null.
            return fragmentList != null ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }
    }

    /*错误页面再次加载*/
    @Override
    protected void onReload() {
        // Requests the counts again before the base reload runs.
        couponToExpire();//优惠券数量
        super.onReload();
    }

    /**
     * Fragments registered through setUseableCouponFrgmtListener. The list is null until the first
     * registration, and titleBarTextAction and exchangeCoupon call its index 0.
     */
    public List<UseableCouponFrgmtListener> mListener;

    /**
     * 设置回调接口
     */
    public void setUseableCouponFrgmtListener(UseableCouponFrgmtListener listener) {
        // The list is created on first use, and the contains check means registering the same
        // fragment twice adds no duplicate.
        if (mListener == null) {
            mListener = new ArrayList<>();
        }
        if (!mListener.contains(listener)) {
            mListener.add(listener);
        }
    }

    /**
     * Callbacks the activity expects from a coupon fragment. chosenCoupon supplies the selection
     * for the confirm action, editStatus toggles selection mode, and exChangeCoupon receives the
     * inflated exchange dialog view with 0 for success or 4003 for sold out.
     */
    public interface UseableCouponFrgmtListener {
        List<MoneyCouponUser> chosenCoupon();

        void editStatus(boolean mEditStatus);

        void exChangeCoupon(View view, int type);
    }
}
