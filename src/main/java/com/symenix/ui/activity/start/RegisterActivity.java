/*
 * Runs registration: the user requests an SMS code for a phone number, then submits phone, code
 * and password to create a member account. getSms and regist post forms with the device id, device
 * type and app version in headers. Their callbacks parse the reply and post it to mBaseHandler
 * under a request id, and handleMessage acts on it. An accepted SMS request starts the countdown.
 * A successful registration saves credentials and token, clears stored drug alarms, stops the
 * post-meal measurement service if it is running, and opens RegisterDataSettingActivity. mPhone,
 * mMd5PassWord and mDeviceUniqueId are set before a request and read back when its reply is
 * handled.
 */
package com.symenix.ui.activity.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.symenix.R;
import com.symenix.application.SymeNixAppliction;
import com.symenix.db.myservice.DrugAlarmClockUtil;
import com.symenix.entity.common.LoginResultJson;
import com.symenix.entity.homepage.ServerUseDrugAlarmJson;
import com.symenix.service.Meal2HourBloodSugarMeasureService;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.home.HealthArticleDetailActivity;
import com.bribevel.utils.CheckEmptyUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.WrapUrl;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {


    private static final String TAG = "RegisterActivity";
    /**
     * These ids serve both as OkHttp request ids and as Message.what values. onResponse forwards
     * its id, so REQUEST_SING_UP_SMS and REQUEST_REGIST arrive at the matching handleMessage case.
     */
    private static final int REQUEST_SING_UP_SMS = 1;//注册
    private static final int REQUEST_REGIST = 2;//注册
    private static final int REQUEST_SIGN_SMS_FAILED = 3;//注册
    private static final int REQUEST_REGIST_FAILED = 4;//注册
    @Bind(R.id.register_user_phone)
    EditText etUserPhone;
    @Bind(R.id.register_security_code)
    EditText etSecurityCode;
    @Bind(R.id.register_get_code)
    TextView tvGetCode;
    @Bind(R.id.register_user_pwd)
    EditText etUserPwd;
    @Bind(R.id.register_show_pwd)
    CheckBox imgShowPwd;
    @Bind(R.id.register_next)
    TextView tvRegisterNext;
    /**
     * Null until initView creates it; onDestroy cancels it.
     */
    private TimeCount timeCount;//验证码计时
    /**
     * Computed in onClick and sent by regist, then saved again in handleMessage when registration
     * succeeds.
     */
    private String mMd5PassWord;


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
        return R.layout.start_register;
    }

    @Override
    protected void initView() {
        // tvGetCode is handed to the countdown. The countdown starts only from handleMessage,
        // after the server accepts an SMS request.
        timeCount = new TimeCount(60000L, 1000L, tvGetCode);//60s的计时器
        initTitle();
        // Read once here and reused as the deviceIdentity header by both getSms and regist.
        mDeviceUniqueId = DeviceUtil.getDeviceUniqueId(this.getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown once the screen is destroyed.
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is the NetWorkResult posted by getSms. The server message is shown whatever
            // the code, but only code 0 starts the countdown.
            case REQUEST_SING_UP_SMS: {
                NetWorkResult mNetWorkResult = (NetWorkResult) msg.obj;
                NetWorkResult.ResultBean result = mNetWorkResult.getResult();
                if (result != null) {
                    int code = result.getCode();
                    if (code == 0) {
                        timeCount.start();
                    }
                    String message = result.getMessage();
                    ToastUtils.show(this, message);
                }

                break;
            }
            case REQUEST_REGIST: {
                // Hides the loading view shown by regist. msg.obj is not null here, because
                // onResponse sends a null parse to REQUEST_REGIST_FAILED instead.
                dismissLoadingView(true);
                LoginResultJson loginResultJson = (LoginResultJson) msg.obj;
                LoginResultJson.ResultBean loginResultJsonResult = loginResultJson.getResult();
                if (loginResultJsonResult != null) {
                    int code = loginResultJsonResult.getCode();
                    String message = loginResultJsonResult.getMessage();
                    if (code == 0) {
                        LoginResultJson.ResultBean.DataBean data = loginResultJsonResult.getData();
                        String token = data.getToken();
                        String userId = data.getUserId();
                        SymeNixAppliction application = SymeNixAppliction.getInstanc();
                        //保存用户登录的用户名和密码(只存其MD5摘要)
                        SharedPrefsUtil.saveStrConfig(application, "userName_login", mPhone);
                        SharedPrefsUtil.saveStrConfig(application, "userPassword", mMd5PassWord);
                        SharedPrefsUtil.saveStrConfig(application, "token", token);
                        SharedPrefsUtil.saveStrConfig(application, "userId", userId);
                        String userName = data.getUsername();//用户姓名
                        SharedPrefsUtil.saveStrConfig(application, "userName", userName);
                        SharedPrefsUtil.saveBoolConfig(this, "notMember", false);

                        // Deleting every locally stored drug alarm runs as a thread pool task.
                        // Nothing waits for it, so the activity may finish before it completes.
                        ThreadPoolUtils.getInstance().addTask(new Runnable() {
                            @Override
                            public void run() {
                                DrugAlarmClockUtil dacUtil = new DrugAlarmClockUtil(RegisterActivity.this);
                                List<ServerUseDrugAlarmJson.ResultBean.DataBean> dataList = dacUtil.queryClocks();
                                if (dataList != null && dataList.size() > 0) {
                                    for (ServerUseDrugAlarmJson.ResultBean.DataBean dataBean : dataList) {
                                        String id = dataBean.getId();
                                        dacUtil.delete(id);
                                    }
                                }
                            }
                        });
                        // alarmState is set to false at once, without waiting for the deletion
                        // task.
                        SharedPrefsUtil.saveBoolConfig(this, "alarmState", false);
                        boolean isServiceRunning = AppUtil.isServiceRunging(this, Meal2HourBloodSugarMeasureService.class);
                        if (isServiceRunning) {
                            Intent intentMeal2HourBloodSugarMeasureService = new Intent();
                            intentMeal2HourBloodSugarMeasureService.setClass(this, Meal2HourBloodSugarMeasureService.class);
                            stopService(intentMeal2HourBloodSugarMeasureService);
                        }
                        ToastUtils.show(this, "注册成功");
                        GoToActivityUtil.toNextActivity(RegisterActivity.this, RegisterDataSettingActivity.class);
                        finish();
                    } else {
                        ToastUtils.show(this, message);
                    }
                }
                break;
            }
            // Both failure ids share one path: hide the loading view and show the network error.
            // Of the two, only regist posts REQUEST_REGIST_FAILED; getSms's onError shows the
            // error itself.
            case REQUEST_SIGN_SMS_FAILED:
            case REQUEST_REGIST_FAILED:
                //验证码获取失败或注册失败
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(this);
                break;
        }
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        // The back control just finishes the screen, leaving registration with nothing saved.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("注册");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.register_get_code, R.id.register_show_pwd, R.id.register_next, R.id.tv_user_agreament_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_get_code:
                // The number is trimmed and kept in mPhone. checkPhone decides whether getSms runs
                // at all.
                mPhone = etUserPhone.getText().toString().trim();
                //先校验手机号码是否符合格式
                if (CheckEmptyUtil.checkPhone(mPhone, getActivity()))
                    getSms(mPhone);
                break;
            case R.id.register_show_pwd:
                // A CheckBox has already toggled when the click arrives, so checked shows the
                // password in plain text and unchecked masks it.
                if (imgShowPwd.isChecked()) {
                    etUserPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    // Swapping the transformation resets the text, so the cursor is moved back to
                    // the end of it.
                    etUserPwd.setSelection(etUserPwd.getText().toString().trim().length());
                } else {
                    etUserPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    etUserPwd.setSelection(etUserPwd.getText().toString().trim().length());
                }
                break;
            case R.id.register_next:
                // mPhone is read again here, so a number edited after the SMS request is the one
                // that gets registered.
                mPhone = etUserPhone.getText().toString().trim();
                if (CheckEmptyUtil.checkEmpty(etUserPhone, getActivity(), "手机号")
                        && CheckEmptyUtil.checkEmpty(etSecurityCode, getActivity(), "验证码")
                        && CheckEmptyUtil.checkEmpty(etUserPwd, getActivity(), "密码")) {
                    String code = etSecurityCode.getText().toString().trim();
                    String passWord = etUserPwd.getText().toString().trim();
                    // The password is trimmed before both the format check and hashing. On failure
                    // the toast asks for a 6 to 20 character password made of letters and digits.
                    boolean isPswdValid = CheckEmptyUtil.checkPswdFormater(passWord);
                    if (isPswdValid) {
                        // Kept in a field because handleMessage saves it once registration
                        // succeeds.
                        mMd5PassWord = StringUtil.calculateMd5(passWord);
                        regist(code, mMd5PassWord);
                    } else {
                        ToastUtils.show(this, "请输入6~20位字母/数字组合密码");
                    }
                }
                break;
            case R.id.tv_user_agreament_tip://用户协议
                // Opens the agreement page bundled in the app's assets inside
                // HealthArticleDetailActivity, passing the title, file URI and show-HTML flag
                // under these keys.
                Bundle bundle = new Bundle();
                bundle.putString("webviewHasTitle", "用户协议");
                bundle.putString("htmlDataUri", "file:///android_asset/UserAgreement.html");
                bundle.putBoolean("isShowHtmlData", true);
                GoToActivityUtil.toNextActivity(this, HealthArticleDetailActivity.class, bundle);
                break;
        }
    }

    //注册
    private void regist(String code, String md5PassWord) {
        showLoadingView(true);
        // identity is always member, and the password is sent as its MD5 digest.
        String url = WrapUrl.wrap("/user/register");
        int versionCode = AppUtil.getVersionCode(this);
        PostFormBuilder register = OkHttpUtils
                .post()
                .url(url)
                .id(REQUEST_REGIST)
                .addParams("mobile", mPhone)
                .addParams("identity", "member")
                .addParams("code", code)
                .addParams("password", md5PassWord)
                .addHeader("deviceIdentity", mDeviceUniqueId);
        register.addHeader("deviceType", "0");
        register.addHeader("version", String.valueOf(versionCode));
        // The request carries REQUEST_REGIST as its id, and onResponse passes that id on as the
        // message id.
        register.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d(TAG, "注册失败==" + e);
                        // Failures go through the handler, which hides the loading view and shows
                        // the network error.
                        HandlerUtil.sendObj(mBaseHandler, REQUEST_REGIST_FAILED, String.valueOf(e));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG, "注册成功");
                        LoginResultJson mLoginResultJson = null;
                        try {
                            mLoginResultJson = JSONUtils.fromJson(response, LoginResultJson.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A reply that cannot be parsed is handled like a network failure.
                        if (mLoginResultJson != null) {
                            HandlerUtil.sendObj(mBaseHandler, id, mLoginResultJson);
                        } else {
                            HandlerUtil.sendObj(mBaseHandler, REQUEST_REGIST_FAILED, response);
                        }
                    }
                });
    }


    private String mPhone;
    private String mDeviceUniqueId;


    /**
     * 获取短信验证码
     *
     * @param phone
     */
    private void getSms(String phone) {
        String url = WrapUrl.wrap("/user/sendSms");
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("deviceIdentity", mDeviceUniqueId);
        int versionCode = AppUtil.getVersionCode(this);
        OkHttpUtils.post()
                .url(url)
                .id(REQUEST_SING_UP_SMS)
                .addParams("mobile", phone)
                .headers(headerMap)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(versionCode))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d(TAG, "获取验证码失败==" + e);
                        // getSms shows no loading view, but onError still calls dismissLoadingView
                        // before showing the network error.
                        dismissLoadingView(true);
                        OkHttpInstance.netWorkWrong(RegisterActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG, "获取验证码成功==" + response);
                        // The device id is saved on every SMS reply, even one that later fails to
                        // parse.
                        SharedPrefsUtil.saveStrConfig(RegisterActivity.this, "deviceIdentity", mDeviceUniqueId);
                        NetWorkResult mNetWorkResult = null;
                        try {
                            mNetWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // An unparseable reply posts nothing, so no message is shown and the
                        // countdown does not start.
                        if (mNetWorkResult != null) {
                            HandlerUtil.sendObj(mBaseHandler, id, mNetWorkResult);
                        }
                    }
                });
    }


}
