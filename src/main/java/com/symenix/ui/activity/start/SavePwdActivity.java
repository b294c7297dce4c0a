/*
 * Lets the user set a new password after SMS verification. The save button checks the field,
 * hashes the entry and posts it to the reset endpoint together with the stored phone number and
 * the "smsKey" code from the launching Intent. The network callback parses the reply and passes it
 * to the base class handler. handleMessage then shows the server message and, on code 0, opens
 * MainActivity and closes this screen. A checkbox switches the password text between shown and
 * masked.
 */
package com.symenix.ui.activity.start;

import android.app.Activity;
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
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.symenix.MainActivity;
import com.symenix.R;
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

public class SavePwdActivity extends BaseActivity {

    private static final String TAG = "SavePwdActivity";
    /**
     * Serves as the OkHttp request id, which comes back as id in the callbacks and becomes the
     * Message.what that handleMessage switches on.
     */
    private static final int REQUEST_SAVE_NEW_PASSWD = 1;
    private static final int SAVE_NEW_PASSWD_FAILED = 2;
    @Bind(R.id.savePwd_userPhone)
    EditText userPhone;
    @Bind(R.id.savePwd__show_pwd)
    CheckBox showPwd;
    @Bind(R.id.savePwd)
    TextView savePwd;
    /**
     * SMS verification key read from the launching Intent in initTitle and sent as the "code"
     * parameter; it is null if the Intent has no such extra.
     */
    private String mAuthCode;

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
        return R.layout.start_find_pwd_save;
    }

    @Override
    protected void initView() {
        initTitle();
    }


    @Override
    protected void handleMessage(Message msg) {
        // Hides the spinner shown by saveNewPassWd before the switch, so it is cleared for every
        // what value, including unknown ones.
        dismissLoadingView(true);
        switch (msg.what) {
            case REQUEST_SAVE_NEW_PASSWD:
                NetWorkResult result = (NetWorkResult) msg.obj;
                NetWorkResult.ResultBean resultBean = result.getResult();
                if (resultBean != null) {
                    String message = resultBean.getMessage();
                    int code = resultBean.getCode();
                    ToastUtils.show(SavePwdActivity.this, message);
                    // Only code 0 leaves the screen; any other code keeps the user here with the
                    // server message shown, so they can try again.
                    if (code == 0) {
                        /** 跳到应用首页 */
                        GoToActivityUtil.toNextActivity(SavePwdActivity.this, MainActivity.class);
                        finish();
                    }
                    //  if
                }//if

                break;
            default:
                break;
        }//switch
    }


    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("设置密码");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        // The key is read during initView, not at save time, so it is already set before any save
        // click.
        mAuthCode = getIntent().getStringExtra("smsKey");
    }


    @OnClick({R.id.savePwd__show_pwd, R.id.savePwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.savePwd:
                // Saving only goes ahead when checkEmpty accepts the field; the trimmed text must
                // then also pass checkPswdFormater, and a failure shows the 6 to 20 letters/digits
                // hint instead.
                if (CheckEmptyUtil.checkEmpty(userPhone, this, "密码")) {
                    String newPassWd = userPhone.getText().toString().trim();
                    boolean pswdFormater = CheckEmptyUtil.checkPswdFormater(newPassWd);
                    if (pswdFormater) {
                        saveNewPassWd(newPassWd);
                    } else {
                        ToastUtils.show(this, "请输入6~20位字母/数字组合密码");
                    }//else
                }//if


                break;

            case R.id.savePwd__show_pwd:

                if (showPwd.isChecked()) {
                    //如果选中，显示密码
                    userPhone.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    // Puts the cursor after the trimmed text; with "abc  " the trimmed length is
                    // 3, so the cursor lands before the two trailing spaces.
                    userPhone.setSelection(userPhone.getText().toString().trim().length());
                } else {
                    //否则隐藏密码
                    userPhone.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    userPhone.setSelection(userPhone.getText().toString().trim().length());
                }
                break;
            default:
                break;
        }//switch
    }

    /**
     * 保存新密码
     *
     * @param newPassWd
     */
    private void saveNewPassWd(String newPassWd) {
        // This loading view is dismissed in onError, in onResponse when parsing yields nothing, or
        // in handleMessage after a parsed reply.
        showLoadingView(true);
        //设备唯一标识
        String deviceId = SharedPrefsUtil.getStrConfig(this, "deviceIdentity");
        //手机号
        String phoneNumb = SharedPrefsUtil.getStrConfig(this, "moblePhone");
        // The "password" parameter carries the calculateMd5 result, not the typed text.
        String md5PassWd = StringUtil.calculateMd5(newPassWd);
        String url = WrapUrl.wrap("/user/resetPasswd");
        int versionCode = AppUtil.getVersionCode(this);
        // Phone number and device id come from shared preferences. Headers add a fixed device type
        // of "0" and the app version code.
        OkHttpUtils.post().url(url).id(REQUEST_SAVE_NEW_PASSWD)
                .addParams("mobile", phoneNumb)
                .addParams("code", mAuthCode)
                .addParams("password", md5PassWd)
                .addHeader("deviceIdentity", deviceId)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(versionCode))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "密码保存失败" + e);
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(SavePwdActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {

                LogUtil.d(TAG, "密码保存成功===" + response);
                NetWorkResult result = null;
                try {
                    // A ParseException is only printed, so result stays null and falls through to
                    // the generic network-error branch below.
                    result = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    // The reply goes to the activity's handler instead of being handled here, so
                    // handleMessage both updates the UI and dismisses the loading view.
                    HandlerUtil.sendObj(mBaseHandler, id, result);
                } else {
                    dismissLoadingView(true);
                    OkHttpInstance.netWorkWrong(SavePwdActivity.this);
                }//if

            }
        });


    }
}
