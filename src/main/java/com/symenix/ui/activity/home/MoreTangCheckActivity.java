/*
 * Records a five-value diabetes check, either as a new record or as an edit of one passed in
 * through the intent, and posts it to the server as a single JSON string. initView fills the form,
 * pickTime stores both the current time and the picked time in fields, and commitDate rejects a
 * picked time later than that stored current time before building the request. The network
 * callbacks report results through handler message codes 2, 3 and 8, which handleMessage turns
 * into toasts or navigation. The delete path sends the encrypted record id and, on success, opens
 * the same tab screen that a successful edit opens.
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
import com.symenix.entity.homepage.SugarIllnessJson;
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
 * @Description: 更多页面里的糖尿病测量
 */
public class MoreTangCheckActivity extends BaseActivity {

    @Bind(R.id.show_tangTime)
    TextView show_tangTime;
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
    @Bind(R.id.rl_delete_record)
    RelativeLayout mRlDeleteRecord;
    /**
     * Current clock fields, filled each time pickTime runs; commitDate compares the chosen fields
     * against these rather than against a fresh clock reading.
     */
    private int mMinute_curr;
    private int mHour_curr;
    private int mDay_curr;
    private int mMonth_curr;
    private int mYear_curr;
    /**
     * Chosen time fields, set only by the picker callback; if no time was picked they stay 0, so
     * the year check in commitDate passes at once.
     */
    private int mYear_chos;
    private int mMonth_chos;
    private int mDay_chos;
    private int mHour_chos;
    private int mMinute_chos;
    /**
     * Read from the intent in initView; decides whether a save reuses the record's id and whether
     * a successful save opens the tab screen instead of just finishing.
     */
    private boolean mIsNeedEdit;
    /**
     * Non-null only when the activity was opened for editing with a record; delete and the edit
     * branch of commitDate read its id.
     */
    private SugarIllnessJson.ResultBean.DataBean mToEditRecord;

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

        // Default shown time for a new record; the edit branch below replaces it with the stored
        // record time.
        String dateTimeWhieLine = DateUtil.dateTimeWhieLine();
        show_tangTime.setText(dateTimeWhieLine);
        //判断进入的来源  mIsNeedEdit
        Intent intent = getIntent();
        mIsNeedEdit = intent.getBooleanExtra("isNeedEdit", false);

        // The delete row is shown only when a record actually arrived, which keeps delete from
        // running without mToEditRecord.
        if (mIsNeedEdit) {
            mToEditRecord = intent.getParcelableExtra("sugarIllnessCheck");
            if (mToEditRecord != null) {
                mRlDeleteRecord.setVisibility(View.VISIBLE);
                float column1 = mToEditRecord.getColumn1();//空腹血糖
                float column2 = mToEditRecord.getColumn2();//OGTT2h后血糖
                float column3 = mToEditRecord.getColumn3();//糖化血红蛋白（HbA1c）
                float column4 = mToEditRecord.getColumn4();//胰岛素
                float column5 = mToEditRecord.getColumn5();//C肽

                // Float values are shown through String.valueOf, so a stored 7 appears as "7.0"
                // and 5.6 as "5.6".
                tang_one.setText(String.valueOf(column1));
                tang_two.setText(String.valueOf(column2));
                tang_three.setText(String.valueOf(column3));
                tang_four.setText(String.valueOf(column4));
                tang_five.setText(String.valueOf(column5));

                String record_time = mToEditRecord.getRecord_time();//记录的时间
                show_tangTime.setText(record_time);
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every message here carries a server or fallback text in obj, which the toast helper
        // displays.
        String str = (String) msg.obj;
        switch (msg.what) {
            // Code 2 is sent after a successful save: an edited record goes back to the tab screen
            // without a toast, while a new record finishes and shows the server message.
            case 2:
                if (mIsNeedEdit) {
                    goToGraphLogActivity();
                    break;
                }
                finish();
                ToastUtils.netMessageResult(MoreTangCheckActivity.this, msg);
                break;
            // Code 3 carries the server message for a non-zero, non-login result code, and code 8
            // carries the network failure text; both only show a toast.
            case 3:
                ToastUtils.netMessageResult(MoreTangCheckActivity.this, msg);
                break;
            case 7:
                ToastUtils.netMessageResult(MoreTangCheckActivity.this, msg);
                break;
            case 8:
                ToastUtils.netMessageResult(MoreTangCheckActivity.this, msg);
                break;
        }
    }

    private void goToGraphLogActivity() {
        Bundle bundle = new Bundle();
        // Opens TabImageActivity with pageNoKey 6 and finishes this screen, so the user does not
        // return here with Back.
        bundle.putInt("pageNoKey", 6);
        GoToActivityUtil.toNextActivity(getActivity(), TabImageActivity.class, bundle);
        finish();
    }

    private void initTitle() {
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

    @OnClick({R.id.rl_time, R.id.rl_save, R.id.rl_delete_record})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                pickTime();
                break;
            case R.id.rl_save:
                commitDate();
                break;
            case R.id.rl_delete_record:
                delete();
                break;
        }
    }

    private void delete() {
        showLoadingView(true);
        // Uses the record id in encrypted form, the same way commitDate sends it on save.
        String oldId = mToEditRecord.getId();
        String id = EncryptUtil.encrypt(oldId);
        HomePageReq.deleteIllnessOtherRecord(this, id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(MoreTangCheckActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                NetWorkResult networkResult = null;
                try {
                    // A parse failure leaves networkResult null, and the method then returns
                    // silently after hiding the loading view.
                    networkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (networkResult == null) return;
                NetWorkResult.ResultBean resultBean = networkResult.getResult();
                if (resultBean == null) return;
                int code = resultBean.getCode();
                String message = resultBean.getMessage();
                com.symenix.util.ToastUtils.show(MoreTangCheckActivity.this, message);
                // Code 0 leaves for the tab screen; codes -6, 2005 and -4 open LoginActivity; any
                // other code only shows the message toasted above.
                if (code == 0) {
                    goToGraphLogActivity();
                } else if (code == -6 || code == 2005 || code == -4) {
                    com.bribevel.utils.GoToActivityUtil.toNextActivity(MoreTangCheckActivity.this,
                            LoginActivity.class);
                }
            }
        });
    }

    /**
     * 选择测量时间
     */
    private void pickTime() {
        showLoadingView(true);
        Calendar calendar = Calendar.getInstance();
        mYear_curr = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3, matching the 1-12
        // months the picker reports.
        mMonth_curr = calendar.get(Calendar.MONTH) + 1;// 1-12
        mDay_curr = calendar.get(Calendar.DAY_OF_MONTH);
        mHour_curr = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute_curr = calendar.get(Calendar.MINUTE);

        // The picker is preselected to the same current time just stored in the _curr fields,
        // within the 1900 to 2030 year range.
        DateTimePicker picker = new DateTimePicker(this, 3, -1,-1,-1);
        picker.setRange(1900, 2030);
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month,
                                         String day, String hour, String minute) {
                // The callback hands over strings, parsed to ints so commitDate can compare them
                // numerically.
                mYear_chos = Integer.parseInt(year);
                mMonth_chos = Integer.parseInt(month);
                mDay_chos = Integer.parseInt(day);
                mHour_chos = Integer.parseInt(hour);
                mMinute_chos = Integer.parseInt(minute);
                // Shown text takes the form year-month-day hour:minute with seconds fixed at 00;
                // this text, not the int fields, is what commitDate sends as record_time.
                String s = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
                show_tangTime.setText(s);
            }
        });
        dismissLoadingView(true);
        picker.show();
    }

    private void commitDate() {
        // Each field is checked in screen order and the first empty one stops the save, with its
        // label passed to the check.
        if (!CheckEmptyUtil.checkEmpty(tang_one, this, "空腹血糖")) return;
        if (!CheckEmptyUtil.checkEmpty(tang_two, this, "0GTT2h后血糖")) return;
        if (!CheckEmptyUtil.checkEmpty(tang_three, this, "糖化血红蛋白（HbA1c）")) return;
        if (!CheckEmptyUtil.checkEmpty(tang_four, this, "胰岛素")) return;
        if (!CheckEmptyUtil.checkEmpty(tang_five, this, "C肽")) return;

        // Compares the chosen time field by field from year down to minute against the time stored
        // when the picker opened; for example with a stored 14:30 on the same day, a chosen 14:45
        // fails at the minute step and 13:50 passes at the hour step.
        if (mYear_chos < mYear_curr) {
            //数据通过
        } else if (mYear_chos == mYear_curr) {
            if (mMonth_chos < mMonth_curr) {
                //数据通过
            } else if (mMonth_chos == mMonth_curr) {
                if (mDay_chos < mDay_curr) {
                    //数据通过
                } else if (mDay_chos == mDay_curr) {
                    if (mHour_chos < mHour_curr) {
                        //数据通过
                    } else if (mHour_chos == mHour_curr) {
                        if (mMinute_chos <= mMinute_curr) {
                            //数据通过

                        } else {
                            com.symenix.util.ToastUtils.show(this, "测量时间大于当前时间,请重新选择");
                            return;
                        }
                    } else {
                        com.symenix.util.ToastUtils.show(this, "测量时间大于当前时间,请重新选择");
                        return;
                    }
                } else {
                    com.symenix.util.ToastUtils.show(this, "测量日期大于当前日期,请重新选择");
                    return;
                }
            } else {
                com.symenix.util.ToastUtils.show(this, "测量月份大于当前月份,请重新选择");
                return;
            }
        } else {
            com.symenix.util.ToastUtils.show(this, "测量年份大于当前年份,请重新选择");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // An edit reuses the record's own id so the server can match it, while a new record gets a
        // fresh UUID; both are encrypted before sending.
        if (mIsNeedEdit) {
            String id = mToEditRecord.getId();
            String encryptId = EncryptUtil.encrypt(id);
            map.put("id", encryptId);//id,唯一标识
        } else {
            String uuid = RandomNumberUti.getUUID();
            map.put("id", EncryptUtil.encrypt(uuid));//id,唯一标识
        }

        // Values go out as the raw text typed, with no numeric parsing on this side.
        map.put("column1", tang_one.getText().toString());//空腹血糖
        map.put("column2", tang_two.getText().toString());//OGTT2h后血糖
        map.put("column3", tang_three.getText().toString());//糖化血红蛋白（HbA1c）
        map.put("column4", tang_four.getText().toString());//胰岛素
        map.put("column5", tang_five.getText().toString());//C肽

        map.put("record_time", show_tangTime.getText().toString());//记录时间
        Gson gson = new Gson();
        Map<String, String> mapMap = new HashMap<>();
        // All fields are serialized into one JSON string and posted under the single key
        // diabeteseJson.
        mapMap.put("diabeteseJson", gson.toJson(map));
        // Request failures and unusable replies send code 8, success sends code 2 with the server
        // message, and other codes send 3; these are the cases handleMessage switches on.
        BaseRequest.doPost(this, "/archive/postDiabetesChecklist", 2, mapMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
            }

            @Override
            public void onResponse(String response, int id) {
                if (response == null || response.isEmpty()) {
                    HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                    return;
                }
                NetworkResultWithData networkResult = null;
                try {
                    networkResult = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An unparsable reply, or one without a result, is reported like an empty body.
                if (networkResult == null || networkResult.getResult() == null) {
                    HandlerUtil.sendObj(mBaseHandler, 8, "网络不给力,请检查网络设置");
                    return;
                }
                NetworkResultWithData.ResultBean resultBean = networkResult.getResult();
                int code = resultBean.getCode();
                if (code == 0) {//请求成功
                    HandlerUtil.sendObj(mBaseHandler, 2, networkResult.getResult().getMessage());
                } else if (code == -6 || code == 2005 || code == -4) {//请重新登录
                    com.bribevel.utils.GoToActivityUtil.toNextActivity(MoreTangCheckActivity.this,
                            LoginActivity.class);
                } else {
                    HandlerUtil.sendObj(mBaseHandler, 3, networkResult.getResult().getMessage());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click method to views in the layout; before this
        // the view fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the edited record reference when the activity is destroyed.
        mToEditRecord = null;
    }

}
