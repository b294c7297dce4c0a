/*
 * Records a new blood sugar reading or edits an existing one. The user sets the value on the scale
 * bar, picks a measurement time and picks one measurement point from a list fetched from the
 * server, then saves or deletes. initView shows the current time and, when the intent sets
 * isNeedEdit, fills in the passed record before timePoint() loads the points into a three-column
 * grid. onClick checks the picked time against the moment pickTime captured, builds a
 * RecordBloodSugar and posts it through save(). Both save and delete open TabImageActivity on
 * success and then finish. The point list is shared state: timePointClick sets its checked flags
 * and save reads them.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.symenix.entity.homepage.BloodSugarRecordJson;
import com.symenix.entity.homepage.BloodSugarTestTimePoint;
import com.symenix.entity.homepage.RecordBloodSugar;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.BloodSugarTestTimePointAdpt;
import com.symenix.ui.widget.MnScaleBar;
import com.symenix.util.LogUtil;
import com.symenix.util.SharedPrenfenceUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Implements the adapter's TimePointClickListener, so a tapped grid cell comes back to
 * timePointClick with its position.
 */
public class HomeMemoryXueTangActivity extends BaseActivity implements BloodSugarTestTimePointAdpt.TimePointClickListener {

    private static final String TAG = "HomeMemoryXueTangActivity";
    @Bind(R.id.home_xuetang_equare)
    TextView xuetang_equare;
    @Bind(R.id.kedu_xuetang)
    MnScaleBar kedu;

    /**
     * Extra keys for the result intent set in save(). Whoever launched this screen for a result
     * reads the value and the ratio under these keys.
     */
    public static final String NEW_BLOOD_SUGAR_NUMBER = "bloodSugarNumber";
    public static final String NEW_BLOOD_SUGAR_PERCENT = "bloodSugarPercent";
    @Bind(R.id.tv_start_time_detail)
    TextView mTvStartTimeDetail;
    @Bind(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @Bind(R.id.iv_time_point_arrow)
    ImageView mIvTimePointArrow;
    @Bind(R.id.rl_measure_point)
    RelativeLayout mRlMeasurePoint;
    @Bind(R.id.sl_test_time_point)
    RecyclerView mSlTestTimePoint;
    @Bind(R.id.rl_save_blood_sugar)
    RelativeLayout mRlSaveBloodSugar;
    @Bind(R.id.rl_delete_record)
    RelativeLayout mRlDeleteRecord;
    /**
     * The date and time chosen in the picker callback. Months run 1–12. All of these stay 0 until
     * a time is picked, and in that case the future-time check in onClick passes.
     */
    private int mYear_chos;
    private int mMonth_chos;
    private int mDay_chos;
    /**
     * The moment captured when pickTime opens the picker. The chosen time is compared against
     * this, not against the time of saving.
     */
    private int mYear_curr;
    private int mMonth_curr;
    private int mDay_curr;
    private int mHour_chos;
    private int mHour_curr;
    private int mMinute_chos;
    private int mMinute_curr;

    private BloodSugarTestTimePointAdpt mTimePointAdpt;
    /**
     * The measurement points loaded in timePoint(). At most one element is checked, and that
     * point's id and upper limit go into the saved record.
     */
    private List<BloodSugarTestTimePoint.ResultBean.PointDetail> mPointDetailList;
    /**
     * Parsed from the value text when saving and returned to the caller as an extra.
     */
    private double mBloodSugarValue;
    /**
     * The reading divided by the upper bound of the checked point's range. It stays 0 if no point
     * is checked.
     */
    private float mBloodSugarPercent;
    private String mDatetime;
    /**
     * Read from the intent. It decides whether the record id is the encrypted existing id or a new
     * one, and whether the delete row is shown.
     */
    private boolean mIsNeedEdit;
    private BloodSugarRecordJson.ResultBean.DataBean mNeedEditRecord;
    /**
     * The 1-based position of the edited record's point in the server list, as a string.
     */
    private String mTime_mode;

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
        return R.layout.home_memory_xuetang;
    }

    /**
     * initTitle and initDatas run first so the title bar and the scale listener are ready before
     * the intent is read.
     */
    @Override
    protected void initView() {
        initTitle();
        initDatas();

        //获取当前时间
        String dateTimeWhieLine = DateUtil.dateTimeWhieLine();
        mTvStartTimeDetail.setText(dateTimeWhieLine);

        Intent intent = getIntent();
        mIsNeedEdit = intent.getBooleanExtra("isNeedEdit", false);
        // In edit mode the passed record replaces the default value and time, and the delete row
        // becomes visible.
        if (mIsNeedEdit) {
            mNeedEditRecord = intent.getParcelableExtra("bloodSugarRecord");
            // If the record extra is absent, the method returns here, so timePoint() never runs
            // and no points are loaded.
            if (mNeedEditRecord == null) {//增加空指针判断
                return;
            }
            mRlDeleteRecord.setVisibility(View.VISIBLE);
            xuetang_equare.setText(String.valueOf(mNeedEditRecord.getValue()));

            String record_time = mNeedEditRecord.getRecord_time();
            mTvStartTimeDetail.setText(record_time);

            mTime_mode = mNeedEditRecord.getTime_mode();
        }
        // Called last so that mTime_mode is already set when the response marks the preselected
        // point.
        timePoint();

    }


    /**
     * Shows the loading view, then requests the points. Success swaps in the content view and
     * builds the grid. Failure shows the error view, whose reload calls this method again through
     * onReload.
     */
    private void timePoint() {
        showLoadingView(true);
        HomePageReq.bloodSugarTestTimePoint(HomeMemoryXueTangActivity.this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取测量点失败" + e);
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                showContentView(true);
                LogUtil.d(TAG, "获取测量点成功" + response);
                BloodSugarTestTimePoint bloodSugarTestTimePoint = null;
                try {
                    bloodSugarTestTimePoint = JSONUtils.fromJson(response, BloodSugarTestTimePoint.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (bloodSugarTestTimePoint != null) {
                    BloodSugarTestTimePoint.ResultBean result = bloodSugarTestTimePoint.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Only code 0 carries points. Any other code shows the server message as a
                        // toast and leaves the list null.
                        if (code == 0) {
                            mPointDetailList = result.getTimePoint();
                            if (mPointDetailList != null && mPointDetailList.size() > 0) {
                                mRlMeasurePoint.setEnabled(true);
                                // mTime_mode is 1-based. For example, "2" checks the element at
                                // index 1 before the adapter first draws.
                                if (mTime_mode != null) {
                                    int i = Integer.parseInt(mTime_mode);
                                    mPointDetailList.get(i - 1).setChecked(true);
                                }
                                // Each load builds a new layout manager and adapter, so a reload
                                // replaces the grid and does not add to it.
                                GridLayoutManager layoutManager = new GridLayoutManager(HomeMemoryXueTangActivity.this, 3);
                                mSlTestTimePoint.setLayoutManager(layoutManager);
                                mTimePointAdpt = new BloodSugarTestTimePointAdpt(HomeMemoryXueTangActivity.this, mPointDetailList, R.layout.activity_record_blood_sugar);
                                mTimePointAdpt.setTimePointClickListener(HomeMemoryXueTangActivity.this);
                                mSlTestTimePoint.setAdapter(mTimePointAdpt);
                            } else {
                                // With an empty list the point row is disabled, so its toggle in
                                // onClick cannot be reached.
                                mRlMeasurePoint.setEnabled(false);
                            }

                        } else {
                            ToastUtils.show(HomeMemoryXueTangActivity.this, message);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Turns the scale position into the value text, one decimal place. For example, scale 56
     * rounds to 56, becomes 56.0 as a double, and divided by 10 shows "5.6". The same text is also
     * stored in SharedPrenfenceUtil under "xueTangZhi".
     */
    private void initDatas() {
        kedu.setOnScrollListener(new MnScaleBar.OnScrollListener() {
            @Override
            public void onScrollScale(int scale) {
                String equare = "" + (double) Math.round(scale * 1) / 10;
                xuetang_equare.setText(equare);
                SharedPrenfenceUtil.putString(HomeMemoryXueTangActivity.this, "xueTangZhi", equare);
            }
        });
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitle("记血糖");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    /**
     * 失败的提示页重新请求的方法
     */
    @Override
    protected void onReload() {
        // The points are requested before the base class handles its own reload step.
        timePoint();
        super.onReload();
    }

    @OnClick({R.id.rl_start_time, R.id.rl_measure_point, R.id.rl_save_blood_sugar, R.id.rl_delete_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time://测量时间
                pickTime();
                break;
            case R.id.rl_measure_point://时间选择
                // The list is null until a successful response with code 0 arrives, so this toast
                // covers a request that is still pending or has failed.
                if (mPointDetailList == null) {
                    ToastUtils.show(this, "暂无可选测量点,请稍后重试");
                    return;
                }
                // Toggles the grid and switches the arrow icon to match the new state.
                if (mSlTestTimePoint.isShown()) {
                    mSlTestTimePoint.setVisibility(View.GONE);
                    mIvTimePointArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_next_bottom));
                } else {
                    mSlTestTimePoint.setVisibility(View.VISIBLE);
                    mIvTimePointArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_next_right_gray));
                }
                break;
            case R.id.rl_save_blood_sugar://保存
                // Compares the picked time with the captured time, field by field, and rejects
                // only a later time. Any field that is earlier ends the comparison without a
                // toast. For example, picking next year shows the year toast. The same day and
                // hour with a later minute shows the time toast.
                if (mYear_chos >= mYear_curr) {
                    if (mYear_chos == mYear_curr) {
                        if (mMonth_chos >= mMonth_curr) {
                            if (mMonth_chos == mMonth_curr) {
                                if (mDay_chos >= mDay_curr) {
                                    if (mDay_chos == mDay_curr) {
                                        if (mHour_chos >= mHour_curr) {
                                            if (mHour_chos == mHour_curr) {
                                                if (mMinute_chos > mMinute_curr) {
                                                    ToastUtils.show(HomeMemoryXueTangActivity.this, "测量时间大于当前时间,请重新选择");
                                                    return;
                                                }
                                            } else {
                                                ToastUtils.show(HomeMemoryXueTangActivity.this, "测量时间大于当前时间,请重新选择");
                                                return;
                                            }
                                        }
                                    } else {
                                        ToastUtils.show(HomeMemoryXueTangActivity.this, "测量日期大于当前日期,请重新选择");
                                        return;
                                    }
                                }
                            } else {
                                ToastUtils.show(HomeMemoryXueTangActivity.this, "测量月份大于当前月份,请重新选择");
                                return;
                            }
                        }
                    } else {
                        ToastUtils.show(HomeMemoryXueTangActivity.this, "测量年份大于当前年份,请重新选择");
                        return;
                    }
                }
                RecordBloodSugar commitDrug = new RecordBloodSugar();
                // An edit sends the existing id through EncryptUtil, the same way delete() does. A
                // new record gets a fresh id from StringUtil.get32EncrypteUuId.
                if (mIsNeedEdit) {
                    String id = mNeedEditRecord.getId();
                    String encrypt = EncryptUtil.encrypt(id);
                    commitDrug.setId(encrypt);
                } else {
                    String uuId32 = StringUtil.get32EncrypteUuId();
                    commitDrug.setId(uuId32);
                }
                // The text comes either from the scale listener or from the edited record.
                // parseDouble throws if it cannot be read as a number.
                String trim = xuetang_equare.getText().toString().trim();
                mBloodSugarValue = Double.parseDouble(trim);
                commitDrug.setValue(mBloodSugarValue);

                String s = mTvStartTimeDetail.getText().toString().trim();
                commitDrug.setRecord_time(s);

                if (mPointDetailList != null) {
                    // Uses the first checked point, which is the only one because of
                    // timePointClick. For example, valueHighSide "3.9-7.8" gives a dash index of 3
                    // and a substring of "7.8", so a 5.6 reading makes the ratio 5.6/7.8 ≈ 0.72.
                    // Without a dash, indexOf returns -1 and the whole string is parsed.
                    for (BloodSugarTestTimePoint.ResultBean.PointDetail detail : mPointDetailList) {
                        boolean checked = detail.isChecked();
                        if (checked) {
                            String id = detail.getId();
                            commitDrug.setBsm_id(id);
                            String valueHighSide = detail.getValueHighSide();
                            int i = valueHighSide.indexOf("-");
                            String substring = valueHighSide.substring(i + 1);
                            float bloodSugarMiddleLimitValue = Float.parseFloat(substring);
                            mBloodSugarPercent = (float) mBloodSugarValue / bloodSugarMiddleLimitValue;
                            break;
                        }
                    }
                }
                save(commitDrug);
                break;
            // This row is visible only in edit mode with a record, which delete() needs for its
            // id.
            case R.id.rl_delete_record:

                delete();
                break;
        }
    }

    /**
     * 删除数据
     */
    private void delete() {
        // Sends the encrypted id of the edited record. The server message is always shown as a
        // toast. Code 0 leaves the screen, and codes -6, 2005 and -4 open LoginActivity.
        showLoadingView(true);
        String id = mNeedEditRecord.getId();
        String encrypt = EncryptUtil.encrypt(id);
        HomePageReq.deleteBloodSugarRecord(this, encrypt, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(HomeMemoryXueTangActivity.this);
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
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        ToastUtils.show(HomeMemoryXueTangActivity.this, message);
                        if (code == 0) {
                            goToGraphLoaActivity();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(HomeMemoryXueTangActivity.this, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts the record as JSON in the bloodSugarRecordJson form field. The loading view is
     * dismissed in both callbacks before the response is handled.
     */
    private void save(RecordBloodSugar commitDrug) {
        showLoadingView(true);
        String json = JSONUtils.toJson(commitDrug);

        HashMap<String, String> params = new HashMap<>();
        params.put("bloodSugarRecordJson", json);
        HomePageReq.saveBloodSugarTest(this, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(HomeMemoryXueTangActivity.this);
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
                    NetWorkResult.ResultBean result = netWorkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        // setResult runs before goToGraphLoaActivity finishes the activity, so the
                        // caller receives the value and the ratio.
                        if (code == 0) {
                            Intent intent = new Intent();
                            intent.putExtra(NEW_BLOOD_SUGAR_NUMBER, mBloodSugarValue);
                            intent.putExtra(NEW_BLOOD_SUGAR_PERCENT, mBloodSugarPercent);
                            setResult(RESULT_OK, intent);
                            goToGraphLoaActivity();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(HomeMemoryXueTangActivity.this, LoginActivity.class);
                        }
                        // The message toast appears for every parsed result, whatever the code.
                        ToastUtils.show(HomeMemoryXueTangActivity.this, netWorkResult.getResult().getMessage());
                    }
                }
            }
        });
    }


    /**
     * Captures the current moment into the _curr fields each time the picker opens, and preselects
     * that moment. The years are limited to 1900–2030. The loading view is shown while the picker
     * is built and dismissed before it appears.
     */
    private void pickTime() {
        showLoadingView(true);
        Calendar c = Calendar.getInstance();
        mYear_curr = c.get(Calendar.YEAR);
        mMonth_curr = c.get(Calendar.MONTH) + 1;
        mDay_curr = c.get(Calendar.DATE);
        mHour_curr = c.get(Calendar.HOUR_OF_DAY);
        mMinute_curr = c.get(Calendar.MINUTE);
        //设置当前日期的默认
        DateTimePicker picker = new DateTimePicker(this, 3, -1, -1, -1);
        picker.setRange(1900, 2030);
        picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mYear_chos = Integer.parseInt(year);
                mMonth_chos = Integer.parseInt(month);
                mDay_chos = Integer.parseInt(day);
                mHour_chos = Integer.parseInt(hour);
                mMinute_chos = Integer.parseInt(minute);
                // The displayed text uses the picker's strings as they arrive. The same text is
                // later sent as record_time.
                mDatetime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                mTvStartTimeDetail.setText(mDatetime);
            }
        });
        dismissLoadingView(true);
        picker.show();
    }

    /**
     * Opens TabImageActivity on page 0 and closes this screen.
     */
    private void goToGraphLoaActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("pageNoKey", 0);
        com.bribevel.utils.GoToActivityUtil.toNextActivity(HomeMemoryXueTangActivity.this, TabImageActivity.class, bundle);
        finish();
    }

    /**
     * 测量点点击返回
     *
     * @param position
     */
    @Override
    public void timePointClick(int position) {
        // Tapping an unchecked point checks it and unchecks every other point, which keeps the
        // selection to one. Tapping the checked point clears it, so no point is selected. The
        // whole grid is redrawn afterwards.
        BloodSugarTestTimePoint.ResultBean.PointDetail pointDetail = mPointDetailList.get(position);
        boolean checked = pointDetail.isChecked();
        if (!checked) {
            pointDetail.setChecked(true);
            for (int i = 0; i < mPointDetailList.size(); i++) {
                if (i != position) {
                    mPointDetailList.get(i).setChecked(false);
                }
            }
        } else {
            pointDetail.setChecked(false);
        }
        mTimePointAdpt.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The list, adapter and edited record are released only after the base class has finished
        // its own teardown.
        super.onDestroy();
        mPointDetailList = null;
        mTimePointAdpt = null;
        mNeedEditRecord = null;
    }
}
