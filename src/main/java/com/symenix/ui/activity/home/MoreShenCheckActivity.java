/*
 * Lets the user enter four kidney-function readings with a measurement time and submit them,
 * either as a new record or as an edit of a record passed in the launching Intent. initView fills
 * the form, and click routes taps to delete, the time picker or submit. pickTime stores both the
 * current and the chosen time in fields that commitDate compares before posting. Submit's network
 * callbacks post messages to mBaseHandler, which handleMessage turns into toasts or navigation.
 * Delete handles its response directly in its callback.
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
import com.symenix.entity.homepage.KidneyFunctionJson;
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

public class MoreShenCheckActivity extends BaseActivity {
    @Bind(R.id.tv_shenTime)
    TextView show_shenTime;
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
     * True when launched with "isNeedEdit". It decides whether submit reuses the existing record
     * id and whether a successful save opens the log tab or just closes the screen.
     */
    private boolean mIsToEdit;
    /**
     * 当前为编辑进入进行数据填充修改入口
     */
    private KidneyFunctionJson.ResultBean.DataBean mToEditRecord;
    /**
     * 当前系统时间数据
     */
    private int mYear_curr, mMonth_curr, mDay_curr, mHour_curr, mMinute_curr;
    /**
     * 选中时间数据
     */
    private int mYear_chos, mMonth_chos, mDay_chos, mHour_chos, mMinute_chos;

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
        return R.layout.more_shengongneng_check;
    }

    @Override
    protected void initView() {
        initTitle();
        // The time label starts at the current time, and commitDate sends whatever this label
        // shows.
        String dateTimeWhieLine = DateUtil.dateTimeWhieLine();
        show_shenTime.setText(dateTimeWhieLine);
        Intent intent = getIntent();
        // Defaults to false, so a plain launch is treated as a new record.
        mIsToEdit = intent.getBooleanExtra("isNeedEdit", false);
        if (mIsToEdit) {
            mToEditRecord = intent.getParcelableExtra("kidneyFunctionRecord");
            if (mToEditRecord != null) {
                // The delete row is made visible only when a record to edit arrived.
                mRlDeleteRecord.setVisibility(View.VISIBLE);
                float column1 = mToEditRecord.getColumn1();
                float column2 = mToEditRecord.getColumn2();
                float column3 = mToEditRecord.getColumn3();
                float column4 = mToEditRecord.getColumn4();
                // Readings are floats, so String.valueOf renders whole numbers with a decimal
                // part: 80f becomes "80.0" and 1.25f becomes "1.25".
                tang_one.setText(String.valueOf(column1));
                tang_two.setText(String.valueOf(column2));
                tang_three.setText(String.valueOf(column3));
                tang_four.setText(String.valueOf(column4));
                String record_time = mToEditRecord.getRecord_time();
                // Replaces the current-time text set above, so an edited record keeps its stored
                // time unless a new one is picked.
                show_shenTime.setText(record_time);
            }
        }

    }

    @Override
    protected void handleMessage(Message msg) {
        String msgResult = (String) msg.obj;
        // These codes match those sent by the submit callbacks: 2 for a saved record, 3 for a
        // server error message, 7 for a request failure, and 8 for an empty or unparseable reply.
        switch (msg.what) {
            case 2:
                if (mIsToEdit) {
                    // After an edit the user is taken to the log tab rather than back to the
                    // previous screen.
                    goToGraphLogActivity();
                } else {
                    finish();
                    ToastUtils.netMessageResult(this, msg);
                }
                break;
            case 3:
            case 7:
            case 8:
                ToastUtils.netMessageResult(this, msg);
                break;
        }
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitle("肾功能");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(this.getResources().getColor(R.color.white));
    }


    @OnClick({R.id.rl_delete_record, R.id.rl_shenTime, R.id.rl_commit})
    public void click(View view) {
        // One handler serves all three bound views, and the view id picks the action.
        switch (view.getId()) {
            case R.id.rl_delete_record:
                delete();
                break;
            case R.id.rl_shenTime://肾功能时间选择
                //日期时间选择器
                pickTime();
                break;
            case R.id.rl_commit://提交数据后台

                commitDate();
                break;
        }
    }

    private void delete() {
        showLoadingView(true);
        // Reads the id of the record passed in for editing; this path is reached from the delete
        // row, which initView makes visible only when that record is present.
        String id = mToEditRecord.getId();
        // The id is sent encrypted, the same way commitDate sends it.
        String encryptId = EncryptUtil.encrypt(id);
        HomePageReq.deleteKidneyFunctionRecord(this, encryptId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(MoreShenCheckActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                NetWorkResult netWorkResult = null;
                try {
                    // On a parse failure netWorkResult stays null, so nothing runs after the
                    // network-error notice.
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                    OkHttpInstance.netWorkWrong(MoreShenCheckActivity.this);
                }
                if (netWorkResult != null) {
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // The server's message is shown for every parsed result, success or not,
                        // before the code decides where to navigate.
                        com.symenix.util.ToastUtils.show(MoreShenCheckActivity.this, message);
                        if (code == 0) {
                            goToGraphLogActivity();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(MoreShenCheckActivity.this, LoginActivity.class);
                        }
                    }
                }

            }
        });
    }

    /**
     * 跳转至日志
     */
    private void goToGraphLogActivity() {
        // Passes 5 under "pageNoKey" to TabImageActivity, then finishes this screen so it does not
        // stay behind on the back stack.
        Bundle bundle = new Bundle();
        bundle.putInt("pageNoKey", 5);
        com.bribevel.utils.GoToActivityUtil.toNextActivity(this, TabImageActivity.class, bundle);
        finish();
    }

    /**
     * 时间选择器
     */
    private void pickTime() {
        showLoadingView(true);
        Calendar calendar = Calendar.getInstance();
        // Snapshots the time at the moment the picker opens. commitDate compares the chosen time
        // against this snapshot, not against the time of submission.
        mYear_curr = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month the picker
        // reports.
        mMonth_curr = calendar.get(Calendar.MONTH) + 1;
        mDay_curr = calendar.get(Calendar.DAY_OF_MONTH);
        mHour_curr = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute_curr = calendar.get(Calendar.MINUTE);
        DateTimePicker picker = new DateTimePicker(this,
                3, -1, -1, -1);
        // 日期范围
        picker.setRange(1900, 2030);
        // The picker opens on the current date and time taken from the same Calendar snapshot.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String y, String m, String d, String h, String mi) {
                // The picker delivers strings, which are parsed to ints so that commitDate can
                // compare them numerically.
                mYear_chos = Integer.parseInt(y);
                mMonth_chos = Integer.parseInt(m);
                mDay_chos = Integer.parseInt(d);
                mHour_chos = Integer.parseInt(h);
                mMinute_chos = Integer.parseInt(mi);
                // The label is rebuilt as year-month-day hour:minute with seconds fixed at 00. The
                // label, not the parsed fields, is what gets submitted as record_time.
                String datetime = y + "-" + m + "-" + d + " " + h + ":"
                        + mi + ":" + "00";
                show_shenTime.setText(datetime);
            }
        });
        // The loading view is dismissed before the dialog is shown, so it only covers building the
        // picker.
        dismissLoadingView(true);
        picker.show();
    }


    /**
     * 提交评测数据
     */
    private void commitDate() {
        // The && chain stops at the first empty field, so only one missing reading is reported at
        // a time, and this order decides which one.
        if (CheckEmptyUtil.checkEmpty(tang_one, this, "肌酐")
                && CheckEmptyUtil.checkEmpty(tang_two, this, "尿酸")
                && CheckEmptyUtil.checkEmpty(tang_three, this, "尿素氨")
                && CheckEmptyUtil.checkEmpty(tang_four, this, "24h尿微量白蛋白")
                ) {
            // Compares the chosen time with the snapshot field by field, from year down to minute.
            // The first larger field is rejected with a message naming it, and any smaller field
            // ends the check as accepted. Example: on the same day with the snapshot at 14:30,
            // 14:31 is rejected at the minute test, 15:00 at the hour test, and 13:59 passes
            // because the hour test is false. The fields are set only in pickTime, so until the
            // picker is used they are all zero and nothing is rejected.
            if (mYear_chos >= mYear_curr) {
                if (mYear_chos == mYear_curr) {
                    if (mMonth_chos >= mMonth_curr) {
                        if (mMonth_chos == mMonth_curr) {
                            if (mDay_chos >= mDay_curr) {
                                if (mDay_chos == mDay_curr) {
                                    if (mHour_chos >= mHour_curr) {
                                        if (mHour_chos == mHour_curr) {
                                            if (mMinute_chos > mMinute_curr) {
                                                com.symenix.util.ToastUtils.show(MoreShenCheckActivity.this, "测量时间大于当前时间,请重新选择");
                                                return;
                                            }
                                        } else {
                                            com.symenix.util.ToastUtils.show(MoreShenCheckActivity.this, "测量时间大于当前时间,请重新选择");
                                            return;
                                        }
                                    }
                                } else {
                                    com.symenix.util.ToastUtils.show(MoreShenCheckActivity.this, "测量日期大于当前日期,请重新选择");
                                    return;
                                }
                            }
                        } else {
                            com.symenix.util.ToastUtils.show(MoreShenCheckActivity.this, "测量月份大于当前月份,请重新选择");
                            return;
                        }
                    }
                } else {
                    com.symenix.util.ToastUtils.show(MoreShenCheckActivity.this, "测量年份大于当前年份,请重新选择");
                    return;
                }
            }
            // In edit mode the existing record's id is reused; otherwise a fresh UUID becomes the
            // id, encrypted the same way.
            Map<String, String> map = new HashMap<>();
            if (mIsToEdit) {
                String id = mToEditRecord.getId();
                String encryptId = EncryptUtil.encrypt(id);
                map.put("id", encryptId);
            } else {
                map.put("id", EncryptUtil.encrypt(RandomNumberUti.getUUID()));
            }
            // Readings are sent exactly as typed, as strings; the only check above is that they
            // are not empty.
            map.put("column1", tang_one.getText().toString());
            map.put("column2", tang_two.getText().toString());
            map.put("column3", tang_three.getText().toString());
            map.put("column4", tang_four.getText().toString());
            map.put("record_time", show_shenTime.getText().toString());
            Gson gson = new Gson();
            Map<String, String> mapMap = new HashMap<>();
            // Gson serializes the fields into one JSON string, sent as the single form parameter
            // "kidneyJson".
            mapMap.put("kidneyJson", gson.toJson(map));
            BaseRequest.doPost(this, "/archive/postKidneyChecklist", 2, mapMap, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failures are posted to the handler instead of being shown here, so the toast
                    // appears through handleMessage.
                    HandlerUtil.sendObj(mBaseHandler, 7, "网络不给力,请检查网络设置");
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response == null || response.isEmpty()) {
                        HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                        return;
                    }
                    NetworkResultWithData resultWithData = null;
                    try {
                        resultWithData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                    }
                    // If the body cannot be parsed or has no result, it is reported like an empty
                    // body, using code 8.
                    if (resultWithData == null || resultWithData.getResult() == null) {
                        HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                        return;
                    }
                    if (resultWithData != null) {
                        NetworkResultWithData.ResultBean result = resultWithData.getResult();
                        if (result != null) {
                            int code = result.getCode();
                            if (code == 0) {
                                // Success carries the server's message to handleMessage under code
                                // 2.
                                HandlerUtil.sendObj(mBaseHandler, 2, resultWithData.getResult().getMessage());
                            } else if (code == -6 || code == 2005 || code == -4) {
                                GoToActivityUtil.toNextActivity(MoreShenCheckActivity.this, LoginActivity.class);
                            } else {
                                HandlerUtil.sendObj(mBaseHandler, 3, resultWithData.getResult().getMessage());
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
        // Binding happens after super.onCreate returns, and the annotated view fields are null
        // until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void onContentView() {
        super.onContentView();
        // Clears the record reference after the base class's handling; both delete and edit-mode
        // submits read mToEditRecord.
        mToEditRecord = null;
    }

}
