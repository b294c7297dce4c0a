/*
 * Runs the login screen: the user signs in with phone and password, skips sign-in as a guest, or
 * opens registration or password recovery. onClick checks that both fields are filled and calls
 * login. login hashes the password with MD5, shows a loading view and sends the request through
 * MyCentreReq. The callback parses the reply into LoginResultJson and passes it to loginSuccess.
 * On code 0, loginSuccess saves the token, account, password digest and user details in shared
 * preferences, opens MainActivity and finishes; on any other code it shows the server's message.
 */
package com.symenix.ui.activity.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.application.SymeNixAppliction;
import com.symenix.entity.common.LoginResultJson;
import com.symenix.ui.activity.BaseActivity;
import com.bribevel.utils.CheckEmptyUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {


    private static final String TAG = "LoginActivity";

    private static final int REQUEST_LOGIN_FAILED = 2;
    private static final int REQUEST_LOGIN_ID = 3;//登录请求码

    @Bind(R.id.user_phone)
    EditText etUserPhone;
    @Bind(R.id.user_pwd)
    EditText etUserPwd;
    @Bind(R.id.forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.login)
    TextView btn_login;
    @Bind(R.id.register)
    TextView btn_register;
    @Bind(R.id.tv_try_once)
    TextView mTvTryOnce;

    /**
     * Set in onClick just before login and read back in loginSuccess when the reply arrives.
     * mPassword holds the plain text as typed; only its MD5 digest is written to preferences.
     */
    private String mAccount;
    private String mPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the click listeners. Before this runs the fields are
        // null and no click reaches onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.start_login;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * A null reply or null result does nothing. A non-zero code only shows the server message.
     * Code 0 is success, and its data is read for token and user details.
     */
    private void loginSuccess(LoginResultJson useInsulinDosageJson) {
        if (useInsulinDosageJson != null) {
            LoginResultJson.ResultBean result = useInsulinDosageJson.getResult();
            if (result != null) {
                int code = result.getCode();
                String message = result.getMessage();
                if (code == 0) {//成功
                    LoginResultJson.ResultBean.DataBean data = result.getData();
                    String token = data.getToken();//用户token
                    SymeNixAppliction application = SymeNixAppliction.getInstanc();

                    // All values go under fixed keys, so each new sign-in overwrites the previous
                    // user's token, account and password digest.
                    SharedPrefsUtil.saveStrConfig(application, "token", token);
                    //保存用户登录的用户名和密码(只存其MD5摘要)
                    SharedPrefsUtil.saveStrConfig(application, "userName_login", mAccount);
                    // The digest is recomputed from mPassword and equals the one login sent.
                    SharedPrefsUtil.saveStrConfig(application, "userPassword", StringUtil.calculateMd5(mPassword));

                    String userId = data.getUserId();//用户id
                    SharedPrefsUtil.saveStrConfig(application, "userId", userId);
                    String userName = data.getUsername();//用户姓名
                    SharedPrefsUtil.saveStrConfig(application, "userName", userName);
                    String header = data.getHeader();//用户头像
                    SharedPrefsUtil.saveStrConfig(this, "userHeader", header);

                    ToastUtils.show(this, message);
                    GoToActivityUtil.toNextActivity(LoginActivity.this, MainActivity.class);
                    // A real sign-in leaves notMember false and fromLoging true. The try-once path
                    // sets notMember true instead, so readers of the two flags can tell a guest
                    // from a member.
                    SharedPrefsUtil.saveBoolConfig(this, "notMember", false);

                    SharedPrefsUtil.saveBoolConfig(this, "fromLoging", true);


                    finish();
                } else {
                    ToastUtils.show(this, message);
                }
            }
        }
    }


    @OnClick({R.id.login, R.id.register, R.id.forget_pwd, R.id.tv_try_once})
    public void onClick(View view) {
        switch (view.getId()) {
            // The guest path writes no token or user data; the two flags are the only record of
            // how the user entered.
            case R.id.tv_try_once://立即体验  直接进入首页跳过登录
                SharedPrefsUtil.saveBoolConfig(this, "notMember", true);
                SharedPrefsUtil.saveBoolConfig(this, "fromLoging", true);
                GoToActivityUtil.toNextActivity(LoginActivity.this, MainActivity.class);
                finish();
                break;
            case R.id.login:
                // && short-circuits: the password is checked only when the phone field passes, and
                // login runs only when both pass.
                if (CheckEmptyUtil.checkEmpty(etUserPhone, LoginActivity.this, "手机号") && CheckEmptyUtil.checkEmpty(etUserPwd, LoginActivity.this, "密码")) {
                    // The second toString has no effect on a String. The text is not trimmed, so
                    // spaces are sent and stored as typed.
                    mAccount = etUserPhone.getText().toString().toString();//账户名
                    mPassword = etUserPwd.getText().toString().toString();//密码
                    login(mAccount, mPassword);
                }
                break;
            case R.id.register:
                GoToActivityUtil.toNextActivity(this, RegisterActivity.class);
                break;
            case R.id.forget_pwd:
                GoToActivityUtil.toNextActivity(this, FindPwdActivity.class);
                break;

        }
    }

    //登录
    private void login(String account, String password) {
        showLoadingView(true);
        // Only the MD5 digest goes over the network, the same digest loginSuccess later stores.
        String mMd5PassWord = StringUtil.calculateMd5(password);
        MyCentreReq.login(this, account, mMd5PassWord, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Each callback hides the loading view before anything else.
                dismissLoadingView(true);
                LogUtil.d(TAG, "登录失败==" + e);
                OkHttpInstance.netWorkWrong(LoginActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "登录成功");
                LoginResultJson useInsulinDosageJson = null;
                try {
                    // A ParseException leaves the result null. A null result then shows the error
                    // dialog instead of calling loginSuccess.
                    useInsulinDosageJson = JSONUtils.fromJson(response, LoginResultJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (useInsulinDosageJson == null) {
                    showErrowDialog(LoginActivity.this);
                } else {
                    loginSuccess(useInsulinDosageJson);
                }
            }
        });
    }

    public void goToActivity(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
