/*
 * Shows a doctor's advice for one service record: its state, checked items, matter and return
 * time. On creation it reads the id that PatientTrackActivity stored under trackServiceId,
 * encrypts it, and posts it as serviceId through BaseRequest. The callback maps the result to
 * handler codes. handleMessage turns those codes into filled text views, an empty-data image, a
 * message through OkHttpInstanceFD.netMessageResult, or closing the screen. Only one request is
 * sent, from initView.
 */
package com.symenix.chat.ui.doctor.activity;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.symenix.chat.R;
import com.symenix.chat.api.BaseRequest;
import com.symenix.chat.entity.doctor.SeePatientTrack;
import com.symenix.chat.ui.BaseActivity;
import com.symenix.chat.util.OkHttpInstanceFD;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SeePatientAdviceActivity extends BaseActivity {

    TextView tv_state;
    TextView tv_checked;
    TextView tv_metter;
    TextView tv_return_time;
    ImageView netErrorImage;
    /**
     * Container for the advice fields; it is swapped with netErrorImage depending on whether data
     * arrived.
     */
    LinearLayout ll_content;

    protected Activity getActivity() {
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.see_patient_advice;
    }

    @Override
    protected void initView() {
        initTitle();
        initDate();
        commotFeed();

    }

    private void initDate() {
        tv_state = (TextView) findViewById(R.id.state);
        tv_checked = (TextView) findViewById(R.id.checked);
        tv_metter = (TextView) findViewById(R.id.metter);
        tv_return_time = (TextView) findViewById(R.id.return_time);
        netErrorImage = (ImageView) findViewById(R.id.netErrorImage);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Case 2 fills the fields and shows the content, while 28 shows the empty-data image
        // instead. Codes 3, 7 and 8 only pass the message to netMessageResult and leave visibility
        // as it was; 30 and 31 also close the screen.
        switch (msg.what) {
            case 2:
                SeePatientTrack data = (SeePatientTrack) msg.obj;
                SeePatientTrack.ResultBean.DataBean data1 = data.getResult().getData();
                initResultData(data1);
                netErrorImage.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);
                break;
            case 3:
                OkHttpInstanceFD.netMessageResult(SeePatientAdviceActivity.this, msg);
                break;
            case 7:
                OkHttpInstanceFD.netMessageResult(SeePatientAdviceActivity.this, msg);
                break;
            case 8:
                OkHttpInstanceFD.netMessageResult(SeePatientAdviceActivity.this, msg);
                break;
            case 28:
                netErrorImage.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
                netErrorImage.setImageResource(R.mipmap.net_data_empty);
                OkHttpInstanceFD.netMessageResult(SeePatientAdviceActivity.this, msg);
                break;
            case 30:
                OkHttpInstanceFD.netMessageResult(SeePatientAdviceActivity.this, msg);
                finish();
                break;
            case 31:
                OkHttpInstanceFD.netMessageResult(SeePatientAdviceActivity.this, msg);
                finish();
                break;
        }
    }

    /**
     * Each field replaces its view's text only when it is non-null and non-empty, so missing
     * fields keep whatever text the view already had.
     */
    private void initResultData(SeePatientTrack.ResultBean.DataBean data1) {
        String state = data1.getState();
        String checked = data1.getChecked();
        String metter = data1.getMatter();
        String return_time = data1.getReturn_time();
        if (state != null && !state.isEmpty()) {
            tv_state.setText(state);
        }
        if (checked != null && !checked.isEmpty()) {
            tv_checked.setText(checked);
        }
        if (metter != null && !metter.isEmpty()) {
            tv_metter.setText(metter);
        }
        if (return_time != null && !return_time.isEmpty()) {
            tv_return_time.setText(return_time);
        }
    }


    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitle("医生建议");
        titleBar.setTitleColor(getResources().getColor(R.color.mainTab_text_unselect));
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.theme_color_doctor));
        titleBar.setDividerColor(R.color.grayDark);
    }

    private void commotFeed() {
        // Reads the id stored by PatientTrackActivity.recomUserClick, falling back to the default
        // when nothing was stored; the server response then decides which branch runs.
        String adviceId = SharedPrefsUtil.getStrConfig(this, "trackServiceId", "");
        String encrypt = EncryptUtil.encrypt(adviceId);
        Log.i("encrypt",adviceId);
        // Request id 2 is handed to the callback, which ignores it; the encrypted id goes as the
        // form field serviceId.
        BaseRequest.doPostWithTwoParam(this, "/service/doctorGetSuggest", 2, "serviceId", encrypt,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        HandlerUtil.sendString(mBaseHandler, 7, "网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null or empty body and a JSON parse failure both go to code 8, while a
                        // transport error goes to 7.
                        if (response != null && !response.isEmpty()) {
                            SeePatientTrack data = null;
                            try {
                                data = JSONUtils.fromJson(response, SeePatientTrack.class);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                HandlerUtil.sendString(mBaseHandler, 8, "网络错误");
                                return;
                            }
                            // Same mapping as the track screen: 0 with data goes to 2, 0 without
                            // data goes to 28, 2005 goes to 30, -4 goes to 31 and any other value
                            // goes to 3. Each carries the server message except case 2, which
                            // carries the parsed object.
                            String message = data.getResult().getMessage();
                            int code = data.getResult().getCode();
                            if (code == 0) {
                                if (data.getResult().getData() == null) {
                                    HandlerUtil.sendObj(mBaseHandler, 28, message);
                                } else {
                                    HandlerUtil.sendObj(mBaseHandler, 2, data);
                                }
                            } else if (code == 2005) {
                                HandlerUtil.sendObj(mBaseHandler, 30, message);
                            } else if (code == -4) {
                                HandlerUtil.sendObj(mBaseHandler, 31, message);
                            } else {
                                HandlerUtil.sendObj(mBaseHandler, 3, message);
                            }
                        } else {
                            HandlerUtil.sendString(mBaseHandler, 8, "网络错误");
                        }
                    }
                });
    }

}
