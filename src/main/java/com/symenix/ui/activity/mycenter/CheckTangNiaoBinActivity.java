/*
 * Screen that collects five readings and a measurement time and posts them as one record to the
 * server's diabetes checklist endpoint. ButterKnife binds the label and inputs and sends taps on
 * the time row and save row to click, which either opens the date-time picker or starts the
 * upload. The picker writes its choice into the time label, which the upload later reads as
 * record_time. Most upload outcomes are posted through mBaseHandler with the same codes that
 * handleMessage switches on, and only code 2, the success case, closes the screen.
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

public class CheckTangNiaoBinActivity extends BaseActivity {

    /**
     * Filled only by the picker callback; commitDate sends its text unchanged as record_time.
     */
    @Bind(R.id.show_tangTime)
    TextView show_tangTime;
    /**
     * The five inputs become column1 to column5 of the uploaded record, in this order.
     */
    @Bind(R.id.tang_one)
    EditText tang_one;
    @Bind(R.id.tang_two)
    EditText tang_two;
    @Bind(R.id.tang_three)
    EditText tang_three;
    @Bind(R.id.tang_four)
    EditText tang_four;
    @Bind(R.id.tang_five)
    EditText tang_five;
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
        return R.layout.more_tangniaobing_check;
    }

    @Override
    protected void initView() {
        initTitle();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Codes come from commitDate's callbacks: 2 means server code 0, 3 any other non-login
        // server code, 7 a request error and 8 a null or empty body; other codes are ignored.
        String result = (String) msg.obj;
        switch (msg.what){
            case 2:
                finish();
                ToastUtils.netMessageResult(CheckTangNiaoBinActivity.this, msg);
                break;
            case 3:
                ToastUtils.netMessageResult(CheckTangNiaoBinActivity.this, msg);
                break;
            case 7:
                ToastUtils.netMessageResult(CheckTangNiaoBinActivity.this, msg);
                break;
            case 8:
                ToastUtils.netMessageResult(CheckTangNiaoBinActivity.this, msg);
                break;
        }

    }
    /**
     * Called from initView; the left listener finishes the screen without submitting anything.
     */
    private void initTitle(){
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("糖尿病");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }


    @OnClick({R.id.rl_save, R.id.rl_time})
    public void click(View view){
        switch (view.getId()){
            case R.id.rl_save:
                commitDate();
                break;
            case R.id.rl_time:
                pickTime();
                break;
        }

    }

    private void pickTime() {
        showLoadingView(true);
        Calendar c = Calendar.getInstance();
        final DateTimePicker picker = new DateTimePicker(this, 3, -1, -1, -1);
        picker.setRange(2000, 2030);
        // Calendar.MONTH counts from 0, hence the +1: January reads as 0 and is preset as 1; hours
        // use the 24-hour field.
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH)+1, c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY),c.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Joins the picker's strings unchanged as year-month-day hour:minute with seconds
                // fixed at 00, so any zero padding comes from the picker.
                String time = year + "-" + month + "-" + day + " " + hour + ":" + minute+":00";
                show_tangTime.setText(time);
            }
        });
        dismissLoadingView(true);
        picker.show();
    }

    private void commitDate(){
        // The upload stops here when checkEmpty returns false for the time label.
        if(!CheckEmptyUtil.checkEmpty(show_tangTime, CheckTangNiaoBinActivity.this, "测量时间")){
            return;
        }
        // The upload runs only when this || chain is true; it short-circuits, so after the first
        // checkEmpty call that returns true the remaining inputs are not passed to checkEmpty.
        if(CheckEmptyUtil.checkEmpty(tang_one, CheckTangNiaoBinActivity.this, "数据")
                || CheckEmptyUtil.checkEmpty(tang_two, CheckTangNiaoBinActivity.this, "数据")
                || CheckEmptyUtil.checkEmpty(tang_three, CheckTangNiaoBinActivity.this, "数据")
                || CheckEmptyUtil.checkEmpty(tang_four, CheckTangNiaoBinActivity.this, "数据")
                || CheckEmptyUtil.checkEmpty(tang_five, CheckTangNiaoBinActivity.this, "数据")){
            Map<String, String> diabetes = new HashMap<>();
            // Each save draws a new random UUID and sends its EncryptUtil.encrypt form as the
            // record id.
            diabetes.put("id", EncryptUtil.encrypt(RandomNumberUti.getUUID()));
            diabetes.put("column1", tang_one.getText().toString());
            diabetes.put("column2", tang_two.getText().toString());
            diabetes.put("column3", tang_three.getText().toString());
            diabetes.put("column4", tang_four.getText().toString());
            diabetes.put("column5", tang_five.getText().toString());
            diabetes.put("record_time", show_tangTime.getText().toString());
            Gson gson = new Gson();
            Map<String, String> params = new HashMap<>();
            // The record travels as one form parameter holding Gson's JSON text, for example
            // {"column1":"5.6",...}; HashMap has no fixed iteration order, so the key order inside
            // that text is not fixed either.
            params.put("diabeteseJson", gson.toJson(diabetes));
            BaseRequest.doPost(CheckTangNiaoBinActivity.this, "/archive/postDiabetesChecklist",
                    2, params, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            HandlerUtil.sendObj(mBaseHandler, 7, "网络不给力,请检查网络设置");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // A null or empty body becomes code 8; a body that fails to parse or
                            // lacks a result object posts nothing, so no message appears.
                            if(response!=null && !response.isEmpty()){
                                NetworkResultWithData networkResultWithData = null;
                                try {
                                    networkResultWithData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (networkResultWithData != null) {
                                    NetworkResultWithData.ResultBean result = networkResultWithData.getResult();
                                    if (result != null) {
                                        switch (result.getCode()) {
                                            case 0:
                                                HandlerUtil.sendObj(mBaseHandler, 2, networkResultWithData.getResult().getMessage());
                                                break;
                                            // these codes send the user back to the login screen
                                            case -6:
                                            case 2005:
                                            case -4:
                                                // This path posts no message, so no toast appears
                                                // and this screen is not finished by the callback.
                                                GoToActivityUtil.toNextActivity(CheckTangNiaoBinActivity.this, LoginActivity.class);
                                                break;
                                            default:
                                                HandlerUtil.sendObj(mBaseHandler, 3, networkResultWithData.getResult().getMessage());
                                                break;
                                        }
                                    }
                                }
                            }else{
                                HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                            }
                        }
                    });
        }
    }
}
