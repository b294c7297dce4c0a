/*
 * Records a liver-function check: three entered values plus a measurement time from a date picker
 * are posted to the liver checklist endpoint. A tap on the time row opens the picker, which writes
 * its result into show_ganTime. A tap on the save row runs commitDate, which validates the views,
 * sends the record as one JSON string, and turns the reply into a what code posted to
 * mBaseHandler. handleMessage then shows that message as a toast, closing the screen first on
 * success.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bribevel.utils.CheckEmptyUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.RandomNumberUti;
import com.symenix.util.ToastUtils;
import com.bribevel.widgets.addressTimePicker.timePicker.DateTimePicker;
import com.symenix.R;
import com.symenix.api.req.BaseRequest;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

public class CheckGanActivity extends BaseActivity {


    /**
     * The three measurement inputs, uploaded in order as column1, column2 and column3.
     */
    @Bind(R.id.tang_one)
    EditText tang_one;
    @Bind(R.id.tang_two)
    EditText tang_two;
    @Bind(R.id.tang_three)
    EditText tang_three;
    /**
     * Holds the picked time text, which commitDate checks first and uploads as record_time.
     */
    @Bind(R.id.show_ganTime)
    TextView show_ganTime;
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
        return R.layout.more_gangongneng_check;
    }

    @Override
    protected void initView() {
        initTitle();
    }

    @Override
    protected void handleMessage(Message msg) {
        final String strMessage = (String) msg.obj;
        // Dispatches on the what codes commitDate's callback posts: 2 for result code 0, 3 for
        // other codes that do not lead to login, 7 for a request error and 8 for an empty reply.
        // Codes not listed are ignored.
        switch (msg.what) {
            case 2:
                // On success the screen is closed before the server's message is shown.
                finish();
                ToastUtils.netMessageResult(this,msg);
                break;
            case 3:
                ToastUtils.netMessageResult(this,msg);
                break;
            case 7:
                ToastUtils.netMessageResult(this,msg);
                break;
            case 8:
                ToastUtils.netMessageResult(this,msg);
                break;
        }
    }



    /**
     * titleBar is inherited from BaseActivity. The left-side listener only calls finish, and the
     * title and left text are fixed strings.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("肝功能");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.rl_ganTime, R.id.rl_ganSave})
    public void click(View view) {
        // Both row ids arrive here through the generated binder. Any other id falls through and
        // does nothing.
        switch (view.getId()) {

            case R.id.rl_ganTime://日期选择
                pickTime();
                break;
            case R.id.rl_ganSave://保存数据
                commitDate();
                break;
        }
    }


    /**
     * 日期选择
     */
    private void pickTime() {
        showLoadingView(true);
        Calendar calendar = Calendar.getInstance();

        DateTimePicker picker = new DateTimePicker(this, 3, -1, -1, -1);
        picker.setRange(2000, 2030);
        // Calendar.MONTH counts from zero, so one is added: January comes back as 0 and is
        // preselected as month 1. The picker opens on the current date, hour and minute.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Seconds are always written as 00, giving text shaped like year-month-day
                // hour:minute:00. The parts are joined exactly as the picker hands them over, with
                // no padding added here.
                String threeDate = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                show_ganTime.setText(threeDate);
            }
        });
        dismissLoadingView(true);
        picker.show();
    }




    /**
     * 提交数据请求
     */
    private void commitDate() {
        // Goes on only when checkEmpty returns true for the time view and for at least one value
        // field. Because || short-circuits, the value fields are checked in order, and checking
        // stops at the first one that returns true. If the condition fails, nothing is sent.
        if (CheckEmptyUtil.checkEmpty(show_ganTime,CheckGanActivity.this,"测量时间") && (CheckEmptyUtil.checkEmpty(tang_one, CheckGanActivity.this, "数据") || CheckEmptyUtil.checkEmpty(tang_two, CheckGanActivity.this, "数据")||CheckEmptyUtil.checkEmpty(tang_three, CheckGanActivity.this, "数据"))) {
                //用于上传的
                Map<String, String> recordMap = new HashMap<>();
                // Each save gets a new id, made from a random UUID passed through EncryptUtil, so
                // repeated taps send different ids.
                String uuid = EncryptUtil.encrypt(RandomNumberUti.getUUID());
                recordMap.put("id", uuid);
                // All three values are sent even when some are blank; an empty field goes as an
                // empty string.
                recordMap.put("column1", tang_one.getText().toString());
                recordMap.put("column2", tang_two.getText().toString());
                recordMap.put("column3", tang_three.getText().toString());
                recordMap.put("record_time", show_ganTime.getText().toString());
                Gson gson = new Gson();
                Map<String, String> params = new HashMap<>();
                // The record map becomes one JSON object string, sent as the single form value
                // liverJson rather than as separate parameters.
                String json1 = gson.toJson(recordMap);
                params.put("liverJson", json1);
                BaseRequest.doPost(CheckGanActivity.this, "/archive/postLiverChecklist", 2, params,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A request failure posts code 7 with a fixed network message.
                        HandlerUtil.sendObj(mBaseHandler,7,"网络不给力,请检查网络设置");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // A null or empty body posts code 8. A parse failure or a missing result
                        // below returns without posting anything, so the screen stays open with no
                        // toast.
                        if (s == null || s.isEmpty()) {
                            HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                            return;
                        }

                        NetworkResultWithData networkResult = null;
                        try {
                            networkResult = JSONUtils.fromJson(s, NetworkResultWithData.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (networkResult == null) {
                            return;
                        }
                        NetworkResultWithData.ResultBean result = networkResult.getResult();
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        // Code 0 posts what 2, which closes the screen. Codes -6, 2005 and -4 open
                        // LoginActivity without a toast. Any other code posts the server's message
                        // as what 3.
                        if (code == 0) {
                            HandlerUtil.sendObj(mBaseHandler, 2, networkResult.getResult().getMessage());
                        } else if (code == -6 || code == 2005 || code == -4) {
                            //跳转到登录页面
                            GoToActivityUtil.toNextActivity(CheckGanActivity.this, LoginActivity.class);
                        } else {
                            HandlerUtil.sendObj(mBaseHandler, 3, networkResult.getResult().getMessage());
                        }
                    }
                });
        }
    }
}
