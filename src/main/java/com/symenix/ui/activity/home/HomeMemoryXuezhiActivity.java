/*
 * Lets the user enter a glycated haemoglobin value with a scrolling scale and a measurement time
 * from a picker, then creates, updates or deletes that record on the server. initView sets the
 * time label to the current time and, when the launching intent sets isNeedEdit, loads the passed
 * record and shows the delete button. Clicks reach onClick: the time container opens pickTime,
 * which fills both the chosen-time and current-time fields, and save checks the chosen time
 * against that current time before building a CommitDrug for saveGlycate. Save and delete handle
 * responses alike, moving to the chart screen on code 0 or to login on three other codes.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.DateUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtil;
import com.bribevel.widgets.addressTimePicker.timePicker.DateTimePicker;
import com.symenix.R;
import com.symenix.api.req.HomePageReq;
import com.symenix.entity.homepage.CommitDrug;
import com.symenix.entity.homepage.SaccharifyRecordJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.widget.MnScaleBar;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Call;

public class HomeMemoryXuezhiActivity extends BaseActivity {
    private static final String TAG = "HomeMemoryXuezhiActivity";
    @Bind(R.id.home_xuezhi_equare)
    TextView xuezhi_equare;
    @Bind(R.id.kedu_xuezhi)
    MnScaleBar kedu;
    @Bind(R.id.tv_start_time_detail)
    TextView mTvStartTimeDetail;
    @Bind(R.id.rl_start_time_container)
    RelativeLayout mRlStartTimeContainer;
    @Bind(R.id.rl_save)
    RelativeLayout mRlSave;
    @Bind(R.id.rl_delete_record)
    RelativeLayout mRlDeleteRecord;
    /**
     * Chosen date parts, parsed from the picker's strings in pickTime and compared against the
     * _curr fields when saving.
     */
    private int mYear_chos;
    private int mMonth_chos;
    private int mDay_chos;
    private int mHour_chos;
    private int mMinute_chos;
    private String mDatetime;
    /**
     * Clock reading taken when pickTime opens the picker; Calendar's zero-based month is shifted
     * by one to line up with the picker's month.
     */
    private int mYear_curr;
    private int mMonth_curr;
    private int mDay_curr;
    private int mHour_curr;
    private int mMinute_curr;
    private boolean mIsGreaterThanCurr;
    //是否需要编辑此条糖化血红蛋白记录
    private boolean mNeedEdit;
    //需要编辑的糖化血红蛋白记录
    private SaccharifyRecordJson.ResultBean.DataBean mNeedToEditRecord;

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
        return R.layout.home_memory_xuezhi;
    }

    @Override
    protected void initView() {
        initTitle();
        initDatas();
        // Preset to the current time, then replaced below by the record's own time in edit mode,
        // or later by pickTime.
        String dateTimeWhieLine = DateUtil.dateTimeWhieLine();
        mTvStartTimeDetail.setText(dateTimeWhieLine);


        Intent intent = getIntent();
        // Defaults to false, so a launch without this extra creates a new record.
        mNeedEdit = intent.getBooleanExtra("isNeedEdit", false);
        if (mNeedEdit) {
            mNeedToEditRecord = intent.getParcelableExtra("saacharifyRecord");
            // With a null parcel the screen keeps its new-record values and the delete button is
            // not made visible here.
            if (mNeedToEditRecord!=null){
                mRlDeleteRecord.setVisibility(View.VISIBLE);
                xuezhi_equare.setText(String.valueOf(mNeedToEditRecord.getValue()));
                String record_time = mNeedToEditRecord.getRecord_time();
                mTvStartTimeDetail.setText(record_time);
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    private void initDatas() {
        kedu.setOnScrollListener(new MnScaleBar.OnScrollListener() {
            @Override
            public void onScrollScale(int scale) {
                // Divides the integer scale position by ten, so position 57 shows as 5.7 and
                // position 60 as 6.0.
                xuezhi_equare.setText(""+Math.round(scale*1)/10.0);
            }

        });
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("记糖化血红蛋白");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One handler for all three views, dispatching on the clicked view's id.
     */
    @OnClick({R.id.rl_start_time_container, R.id.rl_save,R.id.rl_delete_record})
    public void onClick(View view) {
        switch (view.getId()) {
            //删除记录
            case R.id.rl_delete_record:
                delete();
                break;
            //开始时间
            case R.id.rl_start_time_container:
                //拾取时间
                pickTime();
                break;
            case R.id.rl_save:
                //判断是否是合法时间
                if (mYear_chos < mYear_curr){
                    //符合规则
                } else if (mYear_chos == mYear_curr){
                    if (mMonth_chos < mMonth_curr){
                        //符合规则
                    } else if (mMonth_chos == mMonth_curr){
                        if (mDay_chos < mDay_curr){
                            //符合规则
                        } else if (mDay_chos == mDay_curr){
                            if (mHour_chos < mHour_curr){
                                //符合规则
                            } else if (mHour_chos == mHour_curr){
                                if (mMinute_chos <= mMinute_curr){
                                    //符合规则
                                } else {
                                    ToastUtils.show(this,"测量时间大于当前时间,请重新选择");
                                    return;
                                }
                            } else {
                                ToastUtils.show(this,"测量时间大于当前时间,请重新选择");
                                return;
                            }

                        } else {
                            ToastUtils.show(this,"测量日期大于当前日期,请重新选择");
                            return;
                        }
                    } else {
                        ToastUtils.show(this,"测量月份大于当前月份,请重新选择");
                        return;
                    }
                } else {
                    ToastUtils.show(this,"测量年份大于当前年份,请重新选择");
                    return;
                }

                // Both branches send the label texts as value and record time with a null note;
                // they differ only in the id.
                CommitDrug commitArg = new CommitDrug();
                if (mNeedEdit){
                    CharSequence glycrateData = xuezhi_equare.getText();
                    String startTime = mTvStartTimeDetail.getText().toString().trim();
                    // Edit mode reuses the existing record's id, encrypted, so the request carries
                    // that record's identity instead of a new one.
                    String id = mNeedToEditRecord.getId();
                    String encryptId = EncryptUtil.encrypt(id);
                    commitArg.setId(encryptId);
                    commitArg.setValue(String.valueOf(glycrateData));
                    commitArg.setNote(null);
                    commitArg.setRecord_time(startTime);
                }else
                {
                    CharSequence glycrateData = xuezhi_equare.getText();
                    String startTime = mTvStartTimeDetail.getText().toString().trim();

                    // A new record gets a freshly generated id from StringUtil.
                    String encrypteUuId = StringUtil.get32EncrypteUuId();
                    commitArg.setId(encrypteUuId);
                    commitArg.setValue(String.valueOf(glycrateData));
                    commitArg.setNote(null);
                    commitArg.setRecord_time(startTime);
                }
                //提交记录
                saveGlycate(commitArg);
                break;
        }
    }

    private void delete() {
        // The loading view is dismissed in both onError and onResponse, so it closes whether or
        // not the request succeeds.
        showLoadingView(true);
        String id = mNeedToEditRecord.getId();
        String encryptId = EncryptUtil.encrypt(id);
        // Sends only the encrypted id of the record opened in edit mode.
        HomePageReq.deleteGlycateRecord(this, encryptId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(HomeMemoryXuezhiActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                NetWorkResult netWorkResult = null;
                try {
                    // On a parse failure netWorkResult stays null, so after the network error
                    // notice the block below is skipped.
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    OkHttpInstance.netWorkWrong(HomeMemoryXuezhiActivity.this);
                }
                if (netWorkResult != null) {
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        // Code 0 goes to the chart screen, the codes -6, 2005 and -4 open
                        // LoginActivity, and any other code only shows the server message.
                        int code = result.getCode();
                        String message = result.getMessage();
                        ToastUtils.show(HomeMemoryXuezhiActivity.this, message);
                        //删除成功
                        if (code == 0) {
                            goToGraphLogActivity();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(HomeMemoryXuezhiActivity.this, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }

    /**
     * 提交记录
     *
     * @param commitArg
     */
    private void saveGlycate(CommitDrug commitArg) {

        showLoadingView(true);

        // The whole CommitDrug is serialized to JSON and sent as one form field named
        // glycatedRecordJson.
        String commitString = JSONUtils.toJson(commitArg);
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("glycatedRecordJson", commitString);
        HomePageReq.commitGlyCrate(this, 0, data, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "保存失败" + e);
                OkHttpInstance.netWorkWrong(HomeMemoryXuezhiActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "保存成功" + response);
                NetWorkResult netWorkResult = null;
                try {
                    // A parse failure leaves netWorkResult null, so the result handling below is
                    // skipped after the error notice.
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    OkHttpInstance.netWorkWrong(HomeMemoryXuezhiActivity.this);
                }

                if (netWorkResult != null) {
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        //保存成功
                        if (code == 0) {
                            goToGraphLogActivity();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(HomeMemoryXuezhiActivity.this, LoginActivity.class);
                        }
                        // The server message is shown for every code, after any navigation has
                        // been started.
                        ToastUtils.show(HomeMemoryXuezhiActivity.this, netWorkResult.getResult().getMessage());
                    }
                }
            }
        });

    }

    /**
     * 跳转到图标记录页
     */
    private void goToGraphLogActivity() {
        Bundle bundle = new Bundle();
        // Passes page number 2 under pageNoKey, then finish closes this form so it is not left
        // beneath the chart screen.
        bundle.putInt("pageNoKey", 2);
        com.bribevel.utils.GoToActivityUtil.toNextActivity(HomeMemoryXuezhiActivity.this, TabImageActivity.class, bundle);
        finish();
    }

    /**
     * 拾取时间
     */
    private void pickTime() {
        showLoadingView(true);
        Calendar calendar = Calendar.getInstance();
        // The current time is captured when the picker opens, not at save, so the save check
        // compares against this moment.
        mYear_curr = calendar.get(Calendar.YEAR);
        mMonth_curr = calendar.get(Calendar.MONTH) + 1;
        mDay_curr = calendar.get(Calendar.DAY_OF_MONTH);
        mHour_curr = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute_curr = calendar.get(Calendar.MINUTE);

        DateTimePicker picker = new DateTimePicker(this, 3, -1, -1, -1);
        // Years 1900 to 2030 can be picked, and the picker opens at the current date and time.
        picker.setRange(1900, 2030);
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Integer.parseInt turns the picker strings into numbers for the save check; the
                // label below keeps the strings as given.
                mYear_chos = Integer.parseInt(year);
                mMonth_chos = Integer.parseInt(month);
                mDay_chos = Integer.parseInt(day);
                mHour_chos = Integer.parseInt(hour);
                mMinute_chos = Integer.parseInt(minute);
                // The label reads year-month-day hour:minute from the picker strings, and save
                // later sends this label text as record_time.
                mDatetime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                mTvStartTimeDetail.setText(mDatetime);
            }
        });
        dismissLoadingView(true);
        picker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the record that was being edited once the activity is destroyed.
        mNeedToEditRecord = null;
    }
}
