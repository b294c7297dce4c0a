/*
 * Runs a two-step forgot-password flow. A tap on the get-code view validates the phone and posts
 * it to the reSms endpoint; success starts timeCount, while codes -6, 2005 and -4 open
 * LoginActivity. A tap on next checks that phone and code are non-empty and sends both to
 * MyCentreReq.checkSmsForgetPswd. On code 0 the entered code is passed to SavePwdActivity under
 * the smsKey key. Replies are parsed into NetWorkResult, and server messages are shown as toasts.
 */
package com.symenix.ui.activity.start;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.ui.activity.BaseActivity;
import com.bribevel.utils.CheckEmptyUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp.WrapUrl;

import okhttp3.Call;

/**
 * 忘记密码Activity
 */
public class FindPwdActivity extends BaseActivity {

    private static final String TAG = "FindPwdActivity";
    /**
     * Passed as the request id of the reSms call, which the callback receives back as its id
     * argument.
     */
    private static final int REQUEST_FEFIND_PASSWORD =1;
    private static final int REQUEST_REFIND_SMS_FAILED = 2;
    private TimeCount timeCount;
    /**
     * Key for the verified code in the bundle for SavePwdActivity; smsCheck writes the same
     * literal rather than this constant.
     */
    public static final String REQUEST_SMS_KEY = "smsKey";

    @Bind(R.id.findPwd_userPhone)
    EditText userPhone;
    @Bind(R.id.findPwd__inputCode)
    EditText etCode;
    @Bind(R.id.findPwd_get_code)
    TextView tvGetCode;
    @Bind(R.id.findPwd_next)
    TextView tvNext;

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
        return R.layout.start_find_pwd;
    }

    @Override
    protected void initView() {
        // Created with 60000, 1000 and the get-code view; it is started only after the server
        // accepts a code request.
        timeCount = new TimeCount(60000, 1000, tvGetCode);
        initTitle();
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("找回密码");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.findPwd_get_code, R.id.findPwd_next})
    public void onClick(View view) {
        // The phone is read and trimmed on every click, so both branches use the field's current
        // text.
        String mPhoneNb = userPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.findPwd_get_code:
                // The number is stored under moblePhone before checkPhone runs, so it is saved
                // even when validation rejects it.
                SharedPrefsUtil.saveStrConfig(this, "moblePhone", mPhoneNb);
                if (CheckEmptyUtil.checkPhone(mPhoneNb, getActivity())) {
                    reFindPassWdSms(mPhoneNb);
                }
                break;
            case R.id.findPwd_next:
                // Both fields must pass checkEmpty, phone first; the code is read only once both
                // pass.
                if(CheckEmptyUtil.checkEmpty(userPhone, getActivity(), "手机号") &&
                        CheckEmptyUtil.checkEmpty(etCode, getActivity(), "验证码")){
                    final String sms = etCode.getText().toString().trim();
                    smsCheck(mPhoneNb, sms);

                }
                break;
        }
    }

    private void smsCheck(String mPhoneNb, final String sms) {
        showLoadingView(true);
        MyCentreReq.checkSmsForgetPswd(this, mPhoneNb, sms, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(FindPwdActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                NetWorkResult netWorkResult = null;
                try {
                    // A parse failure is only printed, leaving netWorkResult null, so the reply is
                    // ignored; a null result is ignored the same way.
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();

                        // Code 0 opens SavePwdActivity with the entered code. Codes -6, 2005 and
                        // -4 show the message and open LoginActivity. Any other code only shows
                        // the message.
                        if (code == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("smsKey", sms);

                            GoToActivityUtil.toNextActivity(FindPwdActivity.this,
                                    SavePwdActivity.class, bundle);
                        } else if (code == -6 || code ==2005 || code == -4){
                            ToastUtils.show(FindPwdActivity.this,message);
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(FindPwdActivity.this, LoginActivity.class);
                        } else {
                            ToastUtils.show(FindPwdActivity.this,message);
                        }
                    }
                }
            }
        });
    }

    private void reFindPassWdSms( String phoneNb) {
        String url = WrapUrl.wrap("/user/reSms?op=repassword");
        // Each request carries the device identity saved in preferences, a fixed deviceType of 0
        // and the app version code as a decimal string; for example, version code 12 is sent as
        // "12".
        String deviceID = SharedPrefsUtil.getStrConfig(this, "deviceIdentity");
        int versionCode = AppUtil.getVersionCode(this);
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(url)
                .id(REQUEST_FEFIND_PASSWORD)
                .addParams("mobile", phoneNb)
                .addHeader("deviceIdentity", deviceID)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(versionCode));
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取验证码失败" + e);
                OkHttpInstance.netWorkWrong(FindPwdActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取验证码成功" + response);
                NetWorkResult netWorkResult = null;
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        String message = result.getMessage();
                        int code = result.getCode();
                        if (code == 0) {
                            // timeCount is null after onDestroy, so a reply that arrives after the
                            // screen closed does not start it.
                            if (timeCount != null) {
                                timeCount.start();
                            }
                        } else if(code ==-6 ||code ==2005 || code ==-4){
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(FindPwdActivity.this, LoginActivity.class);
                        }
                        // Unlike smsCheck, the toast runs for every parsed result, including code
                        // 0 and after LoginActivity is opened.
                        ToastUtils.show(FindPwdActivity.this, message);
                    }
                }
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled and then nulled after the base teardown; the reSms callback checks for that
        // null.
        timeCount.cancel();
        timeCount = null;
    }
}
