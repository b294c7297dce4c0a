/*
 * Shows a form of four numeric readings plus a measurement time, prefilled from a parcelled record
 * when the launching intent asks for editing. Tapping the time row opens a date-time picker that
 * stores the chosen parts and writes the shown time text. The save row validates the fields and
 * the chosen time, then posts them as one JSON string and reports the reply through message codes
 * handled in handleMessage. In edit mode a delete row sends the record's encrypted id and, on
 * success, goes to TabImageActivity. pickTime and commitDate share the chosen and current time
 * fields.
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
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.RandomNumberUti;
import com.symenix.util.ToastUtils;
import com.bribevel.widgets.addressTimePicker.timePicker.DateTimePicker;
import com.symenix.R;
import com.symenix.api.req.BaseRequest;
import com.symenix.api.req.HomePageReq;
import com.symenix.entity.homepage.BloodFatRecordJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

/**
 * 更多 血脂检测
 */
public class MoreXueZhiCheckActivity extends BaseActivity {


    @Bind(R.id.show_xueZhiTime)
    TextView show_xueZhiTime;
    @Bind(R.id.tang_one)
    EditText tang_one;
    @Bind(R.id.tang_two)
    EditText tang_two;
    @Bind(R.id.tang_three)
    EditText tang_three;
    @Bind(R.id.tang_four)
    EditText tang_four;
    @Bind(R.id.rl_delete_record)
    RelativeLayout mRlDeleteRecord;

    /**
     * Set from the intent in initView; decides whether commitDate reuses the record's id or
     * creates a new one.
     */
    private boolean mNeedEdit;
    /**
     * Only set in edit mode; delete and edit-mode saves read its id, and onDestroy drops it.
     */
    private BloodFatRecordJson.ResultBean.DataBean mNeedEditRecord;

    /**
     * Parts parsed from the picker's strings; they stay 0 until a pick is confirmed.
     */
    private int mYear_chos;//选中
    private int mMonth_chos;
    private int mDay_chos;
    private int mHour_chos;
    private int mMinute_chos;
    /**
     * Snapshot of the clock taken when the picker opens, with the month made 1-based. commitDate
     * compares against this snapshot rather than the time of saving, and all parts stay 0 if the
     * picker was never opened.
     */
    private int mYear_curr;//当前
    private int mMonth_curr;
    private int mDay_curr;
    private int mHour_curr;
    private int mMinute_curr;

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
        return R.layout.more_xuezhi_check;
    }


    @Override
    protected void initView() {
        initTitle();
        // The form starts with the current time text; edit mode overwrites it below with the
        // record's own time.
        String dateTime = DateUtil.dateTimeWhieLine();
        show_xueZhiTime.setText(dateTime);
        Intent intent = getIntent();
        mNeedEdit = intent.getBooleanExtra("isNeedEdit", false);
        if (mNeedEdit) {
            // If the extra is missing, the record stays null and the fields stay empty, yet
            // mNeedEdit remains true.
            mNeedEditRecord = intent.getParcelableExtra("bloodFatRecord");
            if (mNeedEditRecord != null) {
                mRlDeleteRecord.setVisibility(View.VISIBLE);
                float column1 = mNeedEditRecord.getColumn1();
                // String.valueOf on a float always includes a decimal part, so a stored 5 appears
                // as 5.0 in the field.
                tang_one.setText(String.valueOf(column1));
                float column2 = mNeedEditRecord.getColumn2();
                tang_two.setText(String.valueOf(column2));
                float column3 = mNeedEditRecord.getColumn3();
                tang_three.setText(String.valueOf(column3));
                float column4 = mNeedEditRecord.getColumn4();
                tang_four.setText(String.valueOf(column4));
                String recordTime = mNeedEditRecord.getRecord_time();
                show_xueZhiTime.setText(recordTime);
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        String obj = (String) msg.obj;
        // The codes come from the save callbacks in commitDate: 2 is success, 3 a server message,
        // 7 a request error, and 8 an empty or unparsable reply. Each one is passed to
        // netMessageResult.
        switch (msg.what) {
            case 2://血脂 上传
                // Only a successful save closes the screen; the toast is still shown after finish
                // is requested.
                finish();
                ToastUtils.netMessageResult(this, msg);
                break;
            case 3:
                ToastUtils.netMessageResult(this, msg);
                break;
            case 7:
                ToastUtils.netMessageResult(this, msg);
                break;
            case 8:
                ToastUtils.netMessageResult(this, msg);
                break;
        }
    }


    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreXueZhiCheckActivity.this.finish();
            }
        });
        titleBar.setTitle("血脂");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.rl_xuezhiTime, R.id.rl_saveXueZhi, R.id.rl_delete_record})
    public void click(View view) {
        // One handler serves the three rows wired in the view binder, chosen by view id.
        switch (view.getId()) {
            case R.id.rl_saveXueZhi:
                commitDate();
                break;
            case R.id.rl_xuezhiTime:
                pickTime();
                break;
            case R.id.rl_delete_record://删除血脂测量记录
                delete();
                break;
        }
    }

    private void delete() {
        // The loading view is dismissed in both callbacks, so it hides on an error and on any
        // reply.
        showLoadingView(true);
        // Requires mNeedEditRecord, which is set only in edit mode with a record extra.
        String id = mNeedEditRecord.getId();
        String encryptId = EncryptUtil.encrypt(id);
        HomePageReq.deleteBloodFatRecord(this, encryptId, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(MoreXueZhiCheckActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                NetWorkResult netWorkResult = null;
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    NetWorkResult.ResultBean resultBean = netWorkResult.getResult();
                    if (resultBean != null) {
                        int code = resultBean.getCode();
                        String msg = resultBean.getMessage();
                        // The server's message is shown for every parsed result, success or not.
                        com.symenix.util.ToastUtils.show(MoreXueZhiCheckActivity.this, msg);
                        // Code 0 opens TabImageActivity with pageNoKey 3 and closes this screen.
                        // Codes -6, 2005 and -4 open LoginActivity while this screen stays open.
                        // Other codes only show the message.
                        if (code == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("pageNoKey", 3);
                            GoToActivityUtil.toNextActivity(MoreXueZhiCheckActivity.this, TabImageActivity.class, bundle);
                            MoreXueZhiCheckActivity.this.finish();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(MoreXueZhiCheckActivity.this, LoginActivity.class);//跳转到登陆界面
                        }
                    }
                }
            }
        });
    }

    private void pickTime() {
        showLoadingView(true);
        final Calendar ca = Calendar.getInstance();
        mYear_curr = ca.get(Calendar.YEAR);
        // Calendar months are 0-based, so January reads 0 and is stored as 1.
        mMonth_curr = ca.get(Calendar.MONTH) + 1;
        mDay_curr = ca.get(Calendar.DAY_OF_MONTH);
        mHour_curr = ca.get(Calendar.HOUR_OF_DAY);
        mMinute_curr = ca.get(Calendar.MINUTE);
        final DateTimePicker picker = new DateTimePicker(this, 3, -1, -1, -1);
        // Years outside 1900 to 2030 cannot be picked; the wheels start at the current moment.
        picker.setRange(1900, 2030);
        picker.setSelectedItem(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DAY_OF_MONTH), ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE));

        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mYear_chos = Integer.parseInt(year);
                mMonth_chos = Integer.parseInt(month);
                mDay_chos = Integer.parseInt(day);
                mHour_chos = Integer.parseInt(hour);
                mMinute_chos = Integer.parseInt(minute);
                // The shown text is what commitDate sends as record_time, in the form
                // year-month-day hour:minute:00, built from the picker's strings as given.
                String time = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + "00";
                show_xueZhiTime.setText(time);
            }
        });
        dismissLoadingView(true);
        picker.show();
    }

    //提交数据
    private void commitDate() {

        // Checks run in field order and stop at the first field rejected, so one tap reports at
        // most one field.
        boolean one = CheckEmptyUtil.checkEmpty(tang_one, this, "总胆固醇");
        if (!one) {
            return;
        }
        boolean two = CheckEmptyUtil.checkEmpty(tang_two, this, "甘油三脂");
        if (!two) {
            return;
        }
        boolean three = CheckEmptyUtil.checkEmpty(tang_three, this, "高密度脂蛋白");
        if (!three) {
            return;
        }
        boolean four = CheckEmptyUtil.checkEmpty(tang_four, this, "低密度脂蛋白");
        if (!four) {
            return;
        }
        // Compares the chosen parts against the snapshot field by field, from year down to minute.
        // An earlier value at any level accepts at once, and a later one rejects with that level's
        // message. Example: with the same year, month, day and hour, a chosen minute of 45 against
        // 30 is rejected, while a chosen hour of 13 against 14 passes without looking at minutes.
        // With no confirmed pick the chosen parts are 0, so an opened picker passes at the year
        // test and a never-opened one passes because every part equals 0.
        if (mYear_chos < mYear_curr) {
        } else {
            if (mYear_chos != mYear_curr) {
                com.symenix.util.ToastUtils.show(MoreXueZhiCheckActivity.this, "测量年份大于当前年份,请重新选择");
                return;
            } else {
                if (mMonth_chos < mMonth_curr) {
                } else {
                    if (mMonth_chos != mMonth_curr) {
                        com.symenix.util.ToastUtils.show(MoreXueZhiCheckActivity.this, "测量月份大于当前月份,请重新选择");
                        return;
                    } else {
                        if (mDay_chos < mDay_curr) {
                        } else {
                            if (mDay_chos != mDay_curr) {
                                com.symenix.util.ToastUtils.show(MoreXueZhiCheckActivity.this, "测量日期大于当前日期,请重新选择");
                                return;
                            } else {
                                if (mHour_chos < mHour_curr) {
                                } else {
                                    if (mHour_chos != mHour_curr) {
                                        com.symenix.util.ToastUtils.show(MoreXueZhiCheckActivity.this, "测量时间大于当前时间,请重新选择");
                                        return;
                                    } else {
                                        if (mMinute_chos > mMinute_curr) {
                                            com.symenix.util.ToastUtils.show(MoreXueZhiCheckActivity.this, "测量时间大于当前时间,请重新选择");
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        // Edit mode sends the record's existing id and a new entry a fresh UUID; both are
        // encrypted before sending.
        if (mNeedEdit) {//修改
            params.put("id", EncryptUtil.encrypt(mNeedEditRecord.getId()));
        } else {// 新添加
            params.put("id", EncryptUtil.encrypt(RandomNumberUti.getUUID()));
        }
        // The readings go as the raw field text, unparsed, and the shown time text goes as
        // record_time.
        params.put("column1", tang_one.getText().toString());
        params.put("column2", tang_two.getText().toString());
        params.put("column3", tang_three.getText().toString());
        params.put("column4", tang_four.getText().toString());
        params.put("record_time", show_xueZhiTime.getText().toString());
        Gson gson = new Gson();
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The whole field map is serialised to one JSON string and sent as the single form value
        // bloodLipidJson.
        paramsMap.put("bloodLipidJson", gson.toJson(params));

        BaseRequest.doPost(MoreXueZhiCheckActivity.this, "/archive/postBloodLipidChecklist", 2, paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Reported as code 7, which handleMessage only toasts, so the form stays filled
                // for a retry.
                HandlerUtil.sendObj(mBaseHandler, 7, "网络不给力,请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null && !response.isEmpty()) {
                    NetworkResultWithData netWorkResult = null;
                    try {
                        // A parse failure sends code 8 and leaves netWorkResult null, so nothing
                        // further is sent.
                        netWorkResult = JSONUtils.fromJson(response, NetworkResultWithData.class);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                    }
                    if (netWorkResult != null) {
                        NetworkResultWithData.ResultBean resultBean = netWorkResult.getResult();
                        if (resultBean != null) {
                            int code = resultBean.getCode();
                            if (code == 0) {//成功
                                HandlerUtil.sendObj(mBaseHandler, 2, netWorkResult.getResult().getMessage());
                            } else if (code == -6 || code == 2005 || code == -4) {
                                com.bribevel.utils.GoToActivityUtil.toNextActivity(MoreXueZhiCheckActivity.this, LoginActivity.class);//跳转到登陆界面
                            } else {
                                HandlerUtil.sendObj(mBaseHandler, 3, netWorkResult.getResult().getMessage());
                            }
                        }
                    }
                } else {
                    //返回内容为空
                    HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @Bind fields and attaches the click listeners through the
        // generated view binder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the parcelled record reference when the screen is destroyed.
        mNeedEditRecord = null;
    }
}
