/*
 * First step of the phone change. The user types the current number and asks for an SMS code
 * through the get-code view, then the title bar's next action sends number and code to the server
 * for checking. Result code 0 opens UpdatePhoneCommitActivity, and codes -6, 2005 or -4 open
 * LoginActivity. mOldPhone is shared state: both the click handler and the next action refresh it
 * from the phone field before their request. timeCount starts only after a successful code request
 * and is cancelled in onDestroy. Both requests answer through StringCallback, and their body is
 * parsed into NetworkResultWithData.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.activity.start.TimeCount;
import com.bribevel.utils.CheckEmptyUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

public class UpdatePhoneActivity extends BaseActivity {
    private static final String TAG = "UpdatePhoneActivity";
    @Bind(R.id.findPwd_userPhone)
    EditText userPhone;
    @Bind(R.id.findPwd__inputCode)
    EditText etCode;
    @Bind(R.id.findPwd_get_code)
    TextView tvGetCode;
    /**
     * Countdown handed tvGetCode. It is null after onDestroy, and the code-request callback checks
     * for that before starting it.
     */
    private TimeCount timeCount;
    /**
     * Holds the number read when the last request was made. The verified number is whatever was
     * typed when next was tapped, which may differ from the one the code was sent to.
     */
    private String mOldPhone;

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
        return R.layout.activity_update_phone;
    }

    @Override
    protected void initView() {
        // tvGetCode is passed in here, so this relies on the binder having filled that field
        // first.
        timeCount = new TimeCount(60000, 1000, tvGetCode);
        initTitle();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the reference is dropped, so a running countdown stops. A
        // later SMS reply then sees null and skips start.
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = null;
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePhoneActivity.this.finish();
            }
        });
        titleBar.setTitle("验证旧手机号");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        // The next action checks the phone format first, then that the code is not empty. If
        // either check fails, nothing is sent.
        titleBar.addAction(new TitleBar.TextAction("下一步", getResources().getColor(R.color.white)) {
            @Override
            public void performAction(View view) {
                mOldPhone = userPhone.getText().toString().trim();
                if (CheckEmptyUtil.checkPhone(mOldPhone, getActivity())) {
                    if (CheckEmptyUtil.checkEmpty(etCode, UpdatePhoneActivity.this, "验证码")) {
                        String code = etCode.getText().toString().trim();
                        checkSmsIsTrue(code);
                    }

                }
            }
        });
    }

    /**
     * The loading view opens before the request. Both callbacks dismiss it first, so it closes on
     * a network error, a bad body or any result code.
     */
    private void checkSmsIsTrue(String code) {
        //进度条
        showLoadingView(true);
        MyCentreReq.checkSms(this, mOldPhone, code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //取消进度条
                dismissLoadingView(true);
                LogUtil.d(TAG, "验证码错误" + e);
                OkHttpInstance.netWorkWrong(UpdatePhoneActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                //取消进度条
                dismissLoadingView(true);
                LogUtil.d(TAG, "验证码正确" + response);
                // An unparseable body leaves withData null, and the user is told the request
                // failed.
                NetworkResultWithData withData = null;
                try {
                    withData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    OkHttpInstance.netWorkWrong(UpdatePhoneActivity.this);
                }
                if (withData != null) {
                    // A reply without a result object does nothing: no toast and no navigation.
                    NetworkResultWithData.ResultBean result = withData.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // The server message is shown for every code before the branch. For
                        // example, code 0 toasts and opens UpdatePhoneCommitActivity, while code 1
                        // only toasts.
                        ToastUtils.show(UpdatePhoneActivity.this, message);
                        if (code == 0) {
                            GoToActivityUtil.toNextActivity(UpdatePhoneActivity.this, UpdatePhoneCommitActivity.class);
                        } else if (code == -6 || code == 2005||code==-4) {
                            // These three codes send the user to LoginActivity. Any other code
                            // only shows the toast and stays here.
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(UpdatePhoneActivity.this, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }

    /**
     * The only case is the get-code view, which the binder wires to this method.
     */
    @OnClick(R.id.findPwd_get_code)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.findPwd_get_code:
                // If checkPhone rejects the number, no request is sent and mOldPhone still holds
                // the rejected text.
                mOldPhone = userPhone.getText().toString().trim();
                if (CheckEmptyUtil.checkPhone(mOldPhone, getActivity())) {
                    // Unlike checkSmsIsTrue, this request shows no loading view.
                    MyCentreReq.getSms(this, mOldPhone, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d(TAG, "验证码获取失败" + e);
                            OkHttpInstance.netWorkWrong(UpdatePhoneActivity.this);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d(TAG, "验证码获取成功" + response);
                            NetworkResultWithData withData = null;
                            try {
                                withData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                OkHttpInstance.netWorkWrong(UpdatePhoneActivity.this);
                            }
                            if (withData != null) {
                                NetworkResultWithData.ResultBean result = withData.getResult();
                                if (result != null) {
                                    String message = result.getMessage();
                                    int code = result.getCode();
                                    if (code == 0) {
                                        // A rejected request starts no countdown, nor does a
                                        // reply that comes after the screen is destroyed.
                                        if (timeCount != null) {
                                            timeCount.start();
                                        }
                                    } else if (code == -6 || code == 2005||code==-4) {
                                        com.bribevel.utils.GoToActivityUtil.toNextActivity(UpdatePhoneActivity.this, LoginActivity.class);
                                    }
                                    // Here the toast comes after the branch, so for code -6 the
                                    // login screen is started first and the message is shown after
                                    // it.
                                    ToastUtils.show(UpdatePhoneActivity.this, message);

                                }
                            }
                        }
                    });
                }
                break;
        }
    }
}
