/*
 * A feedback screen. The user types into an emoji-filtering text field, and a phone field is
 * prefilled with a masked form of the stored login name. onClick rejects empty trimmed text.
 * Otherwise it wraps the text with a fresh id in a FeedbackJson, serializes it, and passes the
 * JSON to commit. commit shows the loading view, posts through MyCentreReq, and parses the reply
 * into a NetWorkResult. Code 0 toasts success and closes the screen; codes -6, 2005 and -4 toast
 * the server message and open login; other codes only toast the message.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.customEmojiFilteEdittext.ContainsEmojiEditText;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.common.FeedbackJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SettingFeedBack extends BaseActivity {

    private static final String TAG = "SettingFeedBack";
    @Bind(R.id.et_feedback)
    ContainsEmojiEditText mEtFeedback;
    @Bind(R.id.et_tele_phone)
    EditText mEtTelePhone;
    @Bind(R.id.tv_commite_feedback)
    TextView mTvCommiteFeedback;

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
        return R.layout.my_setting_feedback;
    }

    @Override
    protected void initView() {
        initTitle();

        // The stored login name is shown with its middle hidden by hidenMiddlePhone. When it is
        // empty, the field stays blank.
        String phoneNb = SharedPrefsUtil.getStrConfig(this, "userName_login");
        if (!StringUtils.isEmpty(phoneNb)) {
            String middlePhone = StringUtils.hidenMiddlePhone(phoneNb);
            mEtTelePhone.setText(middlePhone);
        }
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("意见反馈");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound only after super.onCreate, so the layout is there to search.
        ButterKnife.bind(this);

    }


    @OnClick(R.id.tv_commite_feedback)
    public void onClick() {

        String feedBack = mEtFeedback.getText().toString().trim();
        // Trimming first means whitespace-only text counts as empty; it is rejected with a toast
        // and no request is sent.
        if (StringUtils.isEmpty(feedBack)) {
            ToastUtils.show(this, "反馈内容不能为空");
        } else {
            FeedbackJson feedback = new FeedbackJson();
            // Each submission gets a new id from get32EncrypteUuId, so two separate submissions
            // create two separate records.
            String encrypteUuId = StringUtil.get32EncrypteUuId();
            feedback.setId(encrypteUuId);
            feedback.setContent(feedBack);
            // Only the id and the content are set, so the JSON carries just those two values from
            // this screen.
            String feedbackJson = JSONUtils.toJson(feedback);
            commit(feedbackJson);
        }
    }

    private void commit(String feedbackJson) {

        // The loading view is dismissed first thing in both callbacks below.
        showLoadingView(true);

        MyCentreReq.commitFeedback(this, feedbackJson, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交反馈失败" + e);
                OkHttpInstance.netWorkWrong(SettingFeedBack.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交反馈成功" + response);
                NetWorkResult netWorkResult = null;
                try {
                    // A ParseException is only printed and leaves this null, so nothing is shown
                    // to the user for an unparsable reply.
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    NetWorkResult.ResultBean result = netWorkResult.getResult();

                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Code 0 uses a fixed success toast instead of the server message, then
                        // closes the screen.
                        if (code == 0) {
                            ToastUtils.show(SettingFeedBack.this, "提交意见反馈成功");
                            finish();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(SettingFeedBack.this, message);
                            GoToActivityUtil.toNextActivity(SettingFeedBack.this,LoginActivity.class);
                        } else {
                            ToastUtils.show(SettingFeedBack.this, message);
                        }
                    }
                }
            }
        });
    }
    /**
     * Returns true for any char outside the listed values: 0x0, tab, newline, carriage return,
     * 0x20 to 0xD7FF and 0xE000 to 0xFFFD. For example, 'A' (0x41) gives false, while each half of
     * a surrogate pair, 0xD800 to 0xDFFF, gives true. That is how an emoji above the basic plane
     * appears when its chars are checked one by one.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
