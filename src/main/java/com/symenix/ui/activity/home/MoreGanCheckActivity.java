/*
 * Screen for entering or editing one liver-function record of three values plus a measurement
 * time, and sending it to the server. initView fills the form with the current time or, when the
 * launching intent asks for editing, with a record passed in it; the bound click method then
 * dispatches to the time picker, the save path or the delete path. pickTime stores both the chosen
 * date-time and the moment the picker opened, and commitDate compares the two before posting, so a
 * later time is refused. Save results reach handleMessage as handler messages, while delete
 * handles its response inline.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bribevel.utils.CheckEmptyUtil;
import com.bribevel.utils.DateUtil;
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
import com.symenix.api.req.HomePageReq;
import com.symenix.entity.homepage.LiverFunctionJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

public class MoreGanCheckActivity extends BaseActivity {

    @Bind(R.id.show_ganTime)
    TextView show_ganTime;
    /**
     * Date-time parts chosen in the picker, month 1-based as the picker returns it; all stay 0
     * until a time is picked.
     */
    private int mYear_chos;
    private int mMonth_chos;
    private int mDay_chos;
    private int mHour_chos;
    private int mMinute_chos;
    /**
     * Clock reading taken when the picker opens (month made 1-based), used by commitDate as the
     * upper limit for the chosen time; all 0 until pickTime runs.
     */
    private int mYear_curr;
    private int mMonth_curr;
    private int mDay_curr;
    private int mHour_curr;
    private int mMinute_curr;
    @Bind(R.id.tang_one)
    EditText tang_one;
    @Bind(R.id.tang_two)
    EditText tang_two;
    @Bind(R.id.tang_three)
    EditText tang_three;
    @Bind(R.id.rl_delete_record)
    RelativeLayout mRlDeleteRecord;

    /**
     * Record read from the intent in edit mode; delete and an edit save both take its id.
     */
    private LiverFunctionJson.ResultBean.DataBean mToEditRecord;
    /**
     * Chooses between reusing the record id or a new UUID on save, and between returning to the
     * graph page or just closing after success.
     */
    private boolean mIsNeedEdit;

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
        //设置当前时间
        String nowTime = DateUtil.dateTimeWhieLine();
        show_ganTime.setText(nowTime);

        Intent intent = getIntent();
        // Defaults to false, so a plain launch creates a new record.
        mIsNeedEdit = intent.getBooleanExtra("isNeedEdit", false);
        if (mIsNeedEdit){
            mToEditRecord = intent.getParcelableExtra("liverFunctionRecord");
            // The delete row is made visible only here, when a record to edit was actually passed.
            if (mToEditRecord != null){
                mRlDeleteRecord.setVisibility(View.VISIBLE);
                float column1 = mToEditRecord.getColumn1();
                float column2 = mToEditRecord.getColumn2();
                float column3 = mToEditRecord.getColumn3();
                // Stored values are floats, so a reading of 35 appears as 35.0 in the field.
                tang_one.setText(String.valueOf(column1));
                tang_two.setText(String.valueOf(column2));
                tang_three.setText(String.valueOf(column3));
                String record_time = mToEditRecord.getRecord_time();
                // The record's own time replaces the current time set above.
                show_ganTime.setText(record_time);
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        String obj = (String) msg.obj;
        switch (msg.what){
            // Posted by commitDate on server code 0: an edit returns to the graph page, a new
            // record closes this screen and shows the server message.
            case 2:
                if (mIsNeedEdit){
                    goToGraphLogActivity();
                }else {
                    finish();
                    ToastUtils.netMessageResult(this, msg);
                }
                break;
            // Carries the server message for any code that is neither success nor a login
            // redirect.
            case 3:
                ToastUtils.netMessageResult(this, msg);
                break;
            // 7 comes from a request error and 8 from an empty or unreadable response; both show
            // the network-failure text sent with them.
            case 7:
            case 8:
                ToastUtils.netMessageResult(this, msg);
                break;

        }
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        // The back arrow only finishes the screen; nothing entered is saved.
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

    @OnClick({R.id.rl_delete_record, R.id.rl_ganTime, R.id.rl_ganSave})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_delete_record:
                delete();
                break;
            case R.id.rl_ganTime:
                pickTime();
                break;
            case R.id.rl_ganSave:
                commitDate();
                break;
        }
    }

    /**
     * Needs mToEditRecord, which is only set in edit mode; the id is encrypted before sending, as
     * on save.
     */
    private void delete() {
        showLoadingView(true);
        String id = mToEditRecord.getId();
        String encryptId = EncryptUtil.encrypt(id);
        HomePageReq.deleteLiverFunctionRecord(this, encryptId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading view is hidden before reporting so it does not stay up after a
                // failure.
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(MoreGanCheckActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                NetWorkResult netWorkResult = null;
                try {
                    // If parsing fails the result stays null and the response is dropped without
                    // any message.
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // The server message is shown for every code, success included.
                        com.symenix.util.ToastUtils.show(MoreGanCheckActivity.this, message);
                        if (code == 0) {//返回结果没问题
                            goToGraphLogActivity();
                        }else if (code == -6 || code == 2005 || code == -4){
                            GoToActivityUtil.toNextActivity(MoreGanCheckActivity.this, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens TabImageActivity with pageNoKey 4 and finishes this screen, so back does not return to
     * the form.
     */
    private void goToGraphLogActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageNoKey", 4);
        com.bribevel.utils.GoToActivityUtil.toNextActivity(this, TabImageActivity.class, bundle);
        finish();
    }

    private void pickTime() {
        showLoadingView(true);
        // The clock is read each time the picker opens, so a save is checked against that moment,
        // not against the moment of saving.
        Calendar c = Calendar.getInstance();
        mYear_curr = c.get(Calendar.YEAR);
        mMonth_curr = c.get(Calendar.MONTH) + 1;
        mDay_curr = c.get(Calendar.DAY_OF_MONTH);
        mHour_curr = c.get(Calendar.HOUR_OF_DAY);
        mMinute_curr = c.get(Calendar.MINUTE);
        DateTimePicker picker = new DateTimePicker(this, 3, -1, -1, -1);
        // Years outside 1900 to 2030 cannot be picked.
        picker.setRange(1900, 2030);
        // The wheels start at the current date-time.
        picker.setSelectedItem(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // parseInt is fed the picker's strings; the raw strings, not the parsed ints,
                // build the displayed text.
                mYear_chos = Integer.parseInt(year);
                mMonth_chos = Integer.parseInt(month);
                mDay_chos = Integer.parseInt(day);
                mHour_chos = Integer.parseInt(hour);
                mMinute_chos = Integer.parseInt(minute);
                // Seconds are fixed at 00; this text is what commitDate later sends as
                // record_time.
                String showTime_2 = year + "-" + month + "-" + day + " " + hour + ":" + minute+":00";
                show_ganTime.setText(showTime_2);
            }
        });
        // The loading view is hidden before show, so it only covers building the picker.
        dismissLoadingView(true);
        picker.show();
    }

    //提交肝功能数据
    private void commitDate() {
        //判断数据是否已填写:
        if (CheckEmptyUtil.checkEmpty(tang_one, this, "谷丙转氨酶(ALT)") && CheckEmptyUtil.checkEmpty(tang_two, this, "谷草转氨酶(AST)") && CheckEmptyUtil.checkEmpty(tang_three, this, "γ-谷胺酰转移酶")) {
            //判断所选时间是否在当前之前
            //1.判断选择年份是否早于当前年份
            if (mYear_chos >= mYear_curr) {
                //2.若年份相同,判断月份是否早于当前年份的月份
                if (mYear_chos == mYear_curr) {
                    // The check runs field by field from year down: an earlier field accepts at
                    // once, an equal field moves on to the next, a later field shows a toast and
                    // returns. Example: same year and month, chosen day 12 against current day 10
                    // reaches the date toast, while chosen day 8 skips the remaining checks and
                    // posts.
                    if (mMonth_chos >= mMonth_curr) {
                        //3.若月份相同,判断日期是否早于当前日期
                        if (mMonth_chos == mMonth_curr) {
                            if (mDay_chos >= mDay_curr) {
                                //3.若日期相同,判断小时是否早于当前时间
                                if (mDay_chos == mDay_curr) {
                                    if (mHour_chos >= mHour_curr) {
                                        //4.若小时相同,判断分钟是否早于当前分钟
                                        if (mHour_chos == mHour_curr) {
                                            // An equal minute passes, so a time equal to the
                                            // picker-opening moment is allowed.
                                            if (mMinute_chos > mMinute_curr) {
                                                com.symenix.util.ToastUtils.show(MoreGanCheckActivity.this, "测量时间大于当前时间,请重新选择");
                                                return;
                                            }
                                        } else {
                                            // Reached for a later hour on the same day.
                                            com.symenix.util.ToastUtils.show(MoreGanCheckActivity.this, "测量时间大于当前时间,请重新选择");
                                            return;
                                        }
                                    }
                                } else {
                                    com.symenix.util.ToastUtils.show(MoreGanCheckActivity.this, "测量日期大于当前日期,请重新选择");
                                    return;
                                }
                            }
                        } else {
                            com.symenix.util.ToastUtils.show(MoreGanCheckActivity.this, "测量月份大于当前月份,请重新选择");
                            return;
                        }
                    }
                } else {
                    // A later year is refused here, an earlier one skips all checks. If no time
                    // was ever picked, chosen and current fields are all 0, nothing is refused and
                    // whatever time text is shown gets sent.
                    com.symenix.util.ToastUtils.show(MoreGanCheckActivity.this, "测量年份大于当前年份,请重新选择");
                    return;
                }
            }
            //开始网络请求
            Map<String, String> param = new HashMap<>();
            // An edit sends the existing record's encrypted id; a new record gets an encrypted
            // random UUID.
            if (mIsNeedEdit){
                //非新增记录,传递原来记录的ID
                String id = mToEditRecord.getId();
                String encryptId = EncryptUtil.encrypt(id);
                param.put("id", encryptId);
            }else {
                param.put("id", EncryptUtil.encrypt(RandomNumberUti.getUUID()));
            }
            // Values are sent as typed text without parsing, so 35 and 35.0 reach the server
            // exactly as entered.
            param.put("column1", tang_one.getText().toString());
            param.put("column2", tang_two.getText().toString());
            param.put("column3", tang_three.getText().toString());
            // The displayed text is sent, whether it came from initView, the edit record or the
            // picker.
            param.put("record_time", show_ganTime.getText().toString());

            Gson gson = new Gson();
            Map<String, String> params = new HashMap<>();
            // The whole field map becomes one JSON string sent as the single liverJson parameter.
            params.put("liverJson", gson.toJson(param));
            // Results are not acted on here but posted to mBaseHandler with what codes 2, 3, 7 or
            // 8, matching the cases in handleMessage.
            BaseRequest.doPost(this, "/archive/postLiverChecklist", 2, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    HandlerUtil.sendObj(mBaseHandler, 7, "网络不给力,请检查网络设置");
                }

                @Override
                public void onResponse(String response, int id) {
                    // A null or empty body is reported as a network failure with code 8.
                    if (response == null || response.isEmpty()) {
                        HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                    } else {
                        NetworkResultWithData urinRecordes = null;
                        try {
                            urinRecordes = JSONUtils.fromJson(response, NetworkResultWithData.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // A parse failure or missing result is reported like an empty body, using
                        // code 8.
                        if (urinRecordes == null || urinRecordes.getResult() == null) {
                            HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                            return;
                        }
                        if (urinRecordes != null) {
                            NetworkResultWithData.ResultBean result = urinRecordes.getResult();
                            if (result != null) {
                                int code = result.getCode();
                                // Code 0 is the only success; its message travels with what 2.
                                if (code == 0) {
                                    HandlerUtil.sendObj(mBaseHandler, 2, urinRecordes.getResult().getMessage());
                                } else if (code == -6 || code == 2005 || code == -4){
                                    // The login redirect runs straight from the callback instead
                                    // of through the handler, and this screen is not finished.
                                    GoToActivityUtil.toNextActivity(MoreGanCheckActivity.this, LoginActivity.class);
                                } else {
                                    HandlerUtil.sendObj(mBaseHandler, 3, urinRecordes.getResult().getMessage());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields and click handlers through MoreGanCheckActivity$$ViewBinder once
        // super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the edit record when the screen is destroyed.
        mToEditRecord = null;
    }
}
