/*
 * Second step of the phone change. The user types a new number, asks for an SMS code for it
 * through getNewSms, then sends number and code from the commit view through commite. Both clicks
 * reach one onClick, which reads the phone field each time, so no number is kept in a field. A
 * successful submit (code 0) opens LoginActivity and finishes this screen. Codes -6, 2005 or -4
 * from either request open LoginActivity without finishing it. timeCount starts only after a
 * successful code request.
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
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

public class UpdatePhoneCommitActivity extends BaseActivity {
    private static final String TAG = "UpdatePhoneCommitActivity";
    @Bind(R.id.findPwd_userPhone)
    EditText userPhone;
    @Bind(R.id.findPwd__inputCode)
    EditText etCode;
    @Bind(R.id.findPwd_get_code)
    TextView tvGetCode;
    /**
     * Null after onDestroy. getNewSms checks for null before starting it.
     */
    private TimeCount timeCount;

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
        return R.layout.activity_update_phone_commit;
    }

    @Override
    protected void initView() {
        // Built with tvGetCode, so the binder must already have filled that field.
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
                UpdatePhoneCommitActivity.this.finish();
            }
        });
        titleBar.setTitle("绑定新手机");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Both ids come to this handler, and the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.findPwd_get_code, R.id.updatePhone_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.findPwd_get_code:

                // An invalid number stops at checkPhone, and no code is requested.
                String newPho = userPhone.getText().toString().trim();
                if (CheckEmptyUtil.checkPhone(newPho, getActivity())) {
                    getNewSms(newPho);
                }
                break;
            case R.id.updatePhone_commit:
                // The number is read again on submit, so it can differ from the one a code was
                // requested for.
                String newPhone = userPhone.getText().toString().trim();
                if (CheckEmptyUtil.checkPhone(newPhone, getActivity())) {
                    if (CheckEmptyUtil.checkEmpty(etCode, this, "验证码")) {
                        String code = etCode.getText().toString().trim();

                        commite(newPhone, code);
                    }
                }
                break;
        }
    }

    private void commite(String newPhone, String code) {
        // Both callbacks dismiss this loading view before doing anything else.
        showLoadingView(true);
        MyCentreReq.commitNewPhone(this, newPhone, code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "提交失败" + e);
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(UpdatePhoneCommitActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交成功" + response);
                // An unparseable body leaves withData null: the network error notice is shown, no navigation.
                NetworkResultWithData withData = null;
                try {
                    withData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    OkHttpInstance.netWorkWrong(UpdatePhoneCommitActivity.this);
                }
                if (withData != null) {
                    NetworkResultWithData.ResultBean result = withData.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // The message is shown for every code before the branch. Code 0 then opens
                        // LoginActivity and finishes this screen, and any code other than 0, -6,
                        // 2005 or -4 only shows the message.
                        ToastUtils.show(UpdatePhoneCommitActivity.this, message);
                        if (code == 0) {
                            //成功后跳转到登录
                            GoToActivityUtil.toNextActivityAndFinish(UpdatePhoneCommitActivity.this, LoginActivity.class);
                        } else if (code == -6 || code == 2005||code==-4) {
                            // The same three codes as the first step route to login.
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(UpdatePhoneCommitActivity.this, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }

    private void getNewSms(String newPho) {
        // No loading view is shown for the code request.
        MyCentreReq.getNewPhoSms(this, newPho, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "验证码获取失败" + e);
                OkHttpInstance.netWorkWrong(UpdatePhoneCommitActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "验证码获取成功" + response);
                NetworkResultWithData withData = null;
                try {
                    withData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    OkHttpInstance.netWorkWrong(UpdatePhoneCommitActivity.this);
                }
                if (withData != null) {
                    NetworkResultWithData.ResultBean result = withData.getResult();
                    if (result != null) {
                        String message = result.getMessage();
                        int code = result.getCode();
                        if (code == 0) {
                            if (timeCount != null) {
                                timeCount.start();
                            }
                        } else if (code == -6 || code == 2005||code==-4) {
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(UpdatePhoneCommitActivity.this, LoginActivity.class);
                        }
                        // The toast comes after the branch, so with code -4 the login screen is
                        // started before the message appears.
                        ToastUtils.show(UpdatePhoneCommitActivity.this, message);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Here super.onDestroy runs before the timer is cancelled, the reverse of the first step.
        // The countdown is still stopped and nulled.
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = null;
    }
}
