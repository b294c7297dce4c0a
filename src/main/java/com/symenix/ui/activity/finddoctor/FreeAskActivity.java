/*
 * Lets the user submit a free question. The layout's edit text is bound into mEtAskContent, and a
 * click on the commit view runs onClick, which trims the text, rejects empty input and then posts
 * it under the key content with BaseRequest.doPost. The callback parses the reply as NetWorkResult
 * and branches on its code: 0 finishes the screen, three particular codes open LoginActivity, and
 * any other code shows the server message while the screen stays open. The title bar and content
 * view come from BaseActivity through the overridden hooks.
 */
package com.symenix.ui.activity.finddoctor;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import api.ApiConstant;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.symenix.R;
import com.symenix.api.req.BaseRequest;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 免费提问: the user writes a question, which is posted as "content" to PATH_POST_ASK.
 */
public class FreeAskActivity extends BaseActivity {

    private static final String TAG = "FreeAskActivity";
    @Bind(R.id.et_ask_content)
    EditText mEtAskContent;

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
        return R.layout.activity_free_ask;
    }

    @Override
    protected void initView() {
        // The back arrow and the back text both only finish the activity; any typed text is
        // dropped.
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("免费提问");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @OnClick(R.id.tv_commit_ask)
    public void onClick() {
        // Trimming first means input made only of spaces counts as empty and is rejected before
        // any request is made.
        String content = mEtAskContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(this, "问题内容不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // The loading view shown here is dismissed in both onError and onResponse, so it is
        // removed whichever callback runs.
        showLoadingView(true);
        BaseRequest.doPost(this, ApiConstant.PATH_POST_ASK, 0, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures log the exception and leave the error display to
                // OkHttpInstance.netWorkWrong.
                dismissLoadingView(true);
                LogUtil.d(TAG, "提问失败" + e);
                OkHttpInstance.netWorkWrong(FreeAskActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提问成功" + response);
                NetWorkResult netWorkResult = null;
                // A parse failure leaves netWorkResult null and ends in the failure toast below,
                // the same as a reply without result.
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult == null || netWorkResult.getResult() == null) {
                    ToastUtils.show(FreeAskActivity.this, "提问失败");
                    return;
                }
                NetWorkResult.ResultBean result = netWorkResult.getResult();
                int code = result.getCode();
                if (code == 0) {
                    ToastUtils.show(FreeAskActivity.this, "提问成功");
                    finish();
                } else if (code == -6 || code == 2005 || code == -4) {
                    ToastUtils.show(FreeAskActivity.this, result.getMessage());
                    GoToActivityUtil.toNextActivity(FreeAskActivity.this, LoginActivity.class);
                } else {
                    ToastUtils.show(FreeAskActivity.this, result.getMessage());
                }
            }
        });
    }
}
