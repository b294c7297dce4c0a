/*
 * A screen where the user changes their password. It has two password fields, each with a checkbox
 * that shows or masks its text, and a save button. onClick checks in order that the old password
 * is filled, that the new one is filled, that they differ, and that the new one has the right
 * format; the first failed check ends the handler. save then sends both passwords through
 * MyCentreReq and parses the reply. Every parsed result toasts the server message, and some codes
 * lead back to the login screen.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.bribevel.utils.CheckEmptyUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

public class SaveNewPwdActivity extends BaseActivity {

    private static final String TAG = "SaveNewPwdActivity";
    @Bind(R.id.et_old_pswd)
    EditText mEtOldPswd;
    /**
     * This is a CheckBox, not an image; its checked state decides whether the old password shows
     * as plain text.
     */
    @Bind(R.id.iv_old_paswd_arrow)
    CheckBox mIvOldPaswdArrow;
    @Bind(R.id.et_new_pswd)
    EditText mEtNewPswd;
    @Bind(R.id.iv_new_pswd_arrow)
    CheckBox mIvNewPswdArrow;
    @Bind(R.id.savePwd)
    TextView mSavePwd;
    @Bind(R.id.loading_view_root_layout)
    LoadingView mLoadingViewRootLayout;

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
        return R.layout.activity_save_pwd;
    }

    @Override
    protected void initView() {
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
                // Back only closes this screen; nothing is saved.
                finish();
            }
        });
        titleBar.setTitle("设置密码");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind searches the current content view, so it needs the layout in place and
        // runs after super.onCreate.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_old_paswd_arrow, R.id.iv_new_pswd_arrow, R.id.savePwd})
    public void onClick(View view) {
        // All three clickable views share this handler and are told apart by their id.
        switch (view.getId()) {
            case R.id.iv_old_paswd_arrow:
                if (mIvOldPaswdArrow.isChecked()) {//如果选中，显示密码
                    mEtOldPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end. The length is taken from the trimmed text, so for "ab  " the cursor
                    // goes to 2, not 4.
                    mEtOldPswd.setSelection(mEtOldPswd.getText().toString().trim().length());
                } else {//否则隐藏密码
                    mEtOldPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtOldPswd.setSelection(mEtOldPswd.getText().toString().trim().length());
                }
                break;

            case R.id.iv_new_pswd_arrow:
                if (mIvNewPswdArrow.isChecked()) {//如果选中，显示密码
                    mEtNewPswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtNewPswd.setSelection(mEtNewPswd.getText().toString().trim().length());
                } else {//否则隐藏密码
                    mEtNewPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtNewPswd.setSelection(mEtNewPswd.getText().toString().trim().length());
                }
                break;

            case R.id.savePwd:
                // A false result ends the save right here, before any request is sent; the label
                // names which field failed.
                boolean oldFlag = CheckEmptyUtil.checkEmpty(mEtOldPswd, this, "原密码");
                if (!oldFlag) {
                    break;
                }
                String oldPswd = mEtOldPswd.getText().toString().trim();
                boolean newFlag = CheckEmptyUtil.checkEmpty(mEtNewPswd, this, "新密码");
                if (!newFlag) {
                    break;
                }
                String newPswd = mEtNewPswd.getText().toString().trim();
                // The passwords are compared after trimming, so "abc123" and " abc123 " count as
                // the same.
                if (newPswd.equals(oldPswd)) {
                    ToastUtils.show(this, "新密码与原密码一致");
                    break;
                }
                // The real rule lives in checkPswdFormater; the toast describes it as 6 to 20
                // letters and digits.
                boolean pswdFormater = CheckEmptyUtil.checkPswdFormater(newPswd);
                if (!pswdFormater) {
                    ToastUtils.show(this, "请输入6~20位字母/数字组合密码");
                    break;
                }
                // This is reached only when every check above has passed.
                save(oldPswd, newPswd);
                break;

        }
    }

    private void save(String oldPswd, String newPswd) {
        // The loading view goes up first, and both callbacks dismiss it before doing anything
        // else, so it never outlives the request.
        showLoadingView(true);
        MyCentreReq.commiteNewPswd(this, oldPswd, newPswd, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "保存新密码失败" + e);
                OkHttpInstance.netWorkWrong(SaveNewPwdActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "保存新密码成功" + response);
                // A ParseException is only printed and leaves this null, so an unparsable reply
                // shows nothing beyond the log line.
                NetworkResultWithData netWorkResult = null;
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    NetworkResultWithData.ResultBean result = netWorkResult.getResult();

                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // The server's message is toasted whatever the code is.
                        ToastUtils.show(SaveNewPwdActivity.this, message);
                        // Code 0 opens login and finishes this screen.
                        if (code == 0) {
                            GoToActivityUtil.toNextActivity(SaveNewPwdActivity.this,LoginActivity.class);
                            finish();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(SaveNewPwdActivity.this,LoginActivity.class);
                        }
                    }
                }
            }
        });
    }
}
