/*
 * Screen with a two-hour after-meal blood sugar countdown behind a switch, plus a list of
 * medication alarms. initView restores the countdown from two shared-preference values (an on flag
 * and an end time in milliseconds), restarting Meal2HourBloodSugarMeasureService if it is not
 * running. It then loads alarms from the local database, or from the server when the database is
 * empty, caching server results back to the database on a worker thread. The switch listener and
 * onEnd write the same two preference keys that initView reads. mData feeds the adapter, the add
 * button's ten-item limit and long-click deletion, which deletes on the server first and then from
 * the list and the database.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.switchlibrary.SwitchButton;
import com.bribevel.utils.AppUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.bribevel.widgets.myCountDownView.CountdownView;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.HomePageReq;
import com.symenix.db.myservice.DrugAlarmClockUtil;
import com.symenix.entity.homepage.ServerUseDrugAlarmJson;
import com.symenix.service.Meal2HourBloodSugarMeasureService;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.ServerUseDrugAlarmAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

/**
 * 功能:主页相关的定时提醒界面
 */
public class HomeTimeCallActivity extends BaseActivity implements CountdownView.OnCountdownEndListener,ServerUseDrugAlarmAdapter.ItemLongClickDelListener {

    @Bind(R.id.sb_default)
    SwitchButton mSbDefault;
    @Bind(R.id.rv_alarm_container)
    PullLoadMoreRecyclerView mRvDrugAlarm;
    @Bind(R.id.time_call_add)
    RelativeLayout mTimeCallAdd;
    @Bind(R.id.cv_measure_blood_sugar_alarm)
    CountdownView mCvMeasureBloodSugarAlarm;
    /**
     * Shared-preference key for the absolute time, in epoch milliseconds, at which the current
     * countdown ends; 0 is written when the alarm is switched off or ends.
     */
    public static final String ALARM_END_TIME = "endTime";
    public static final String ALARM_TURN_ON = "alarmState";
    /**
     * Intent extra carrying the remaining milliseconds handed to the measurement service when it
     * is started.
     */
    public static final String MEASURE_BLOOD_SUGAE_REMAIN_TIME = "measureBloodSugarRemainTime";
    private static final String TAG = "HomeTimeCallActivity";
    /**
     * Alarm list currently shown; it is replaced by every database query or successful server
     * load, and deleteAlarm removes from it by position.
     */
    private List<ServerUseDrugAlarmJson.ResultBean.DataBean> mData;
    private ServerUseDrugAlarmAdapter mAlarmAdapter;
    /**
     * Sent with the server request; it is only set from the database's last update time when the
     * local database has no alarms.
     */
    private String mUpdateTime;
    /**
     * Plain id of the alarm picked for deletion; the server gets an encrypted copy, while this
     * plain value is used for the local database delete.
     */
    private String mDeleteId;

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
        return R.layout.home_time_call;
    }

    @Override
    protected void initView() {
        initTitle();
        //是否开启了定时提醒
        boolean isOpen = SharedPrefsUtil.getBoolConfig(HomeTimeCallActivity.this,ALARM_TURN_ON);
        //如果开启了血糖定时测试功能
        if (isOpen){
            //则判断是否已经超时为0
            long endTime = SharedPrefsUtil.getLongConfig(HomeTimeCallActivity.this, ALARM_END_TIME);
            long currentTimeMillis = System.currentTimeMillis();
            //剩余的时间差
            long remainTime = endTime - currentTimeMillis;
            //如果还剩下测量时间,那么就让倒计时控件显示,并且开启定时提醒服务
            if (remainTime > 0) {
                mCvMeasureBloodSugarAlarm.setVisibility(View.VISIBLE);
                mSbDefault.setChecked(true);
                //重新倒计时
                mCvMeasureBloodSugarAlarm.start(remainTime);
                mCvMeasureBloodSugarAlarm.setOnCountdownEndListener(this);
                //因为可能这个Service可能已经被杀死了，那么就重新开启
                boolean serviceRunging = AppUtil.isServiceRunging(HomeTimeCallActivity.this, Meal2HourBloodSugarMeasureService.class);
                if (!serviceRunging) {
                    Intent intent = new Intent();
                    intent.setClass(HomeTimeCallActivity.this, Meal2HourBloodSugarMeasureService.class);
                    intent.putExtra(MEASURE_BLOOD_SUGAE_REMAIN_TIME, remainTime);
                    startService(intent);
                }
            } else {
                mSbDefault.setChecked(false);
                mCvMeasureBloodSugarAlarm.setVisibility(View.GONE);
            }
        }
        // The switch listener is attached after the restore above, so the setChecked calls there
        // do not fire it; otherwise setChecked(true) would start a fresh two-hour interval and
        // overwrite the saved end time.
        initAlarmState();
        //数据库中查询数据
        DrugAlarmClockUtil dacUtil = new DrugAlarmClockUtil(this);
        mData = dacUtil.queryClocks();
        // A null or empty local result falls through to the server request.
        if (mData!=null && mData.size()>0){
            //数据库中存在数据
            initAlarmAdapter(mData);
        }else {
            // 加上更新时间,
            mUpdateTime = dacUtil.getLastUpdateTime();
            //数据库中不存在数据,那么就取服务器端查询获取
            initAlarmData(false);
        }
    }

    /**
     * isRefresh is true only when called from a pull refresh, so only the initial load shows the
     * loading view.
     */
    private void initAlarmData(final boolean isRefresh) {
        if (!isRefresh) {
            showLoadingView(true);
        }
        HomePageReq.useDrugAlarm(this, mUpdateTime, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends any running pull-refresh or load-more indicator on both error and success
                // before the loading view is dismissed.
                if(mRvDrugAlarm != null && (mRvDrugAlarm.isRefresh() || mRvDrugAlarm.isLoadMore())){
                    mRvDrugAlarm.setPullLoadMoreCompleted();
                }
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(HomeTimeCallActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取用药提醒成功" + response);
                if(mRvDrugAlarm != null && (mRvDrugAlarm.isRefresh() || mRvDrugAlarm.isLoadMore())){
                    mRvDrugAlarm.setPullLoadMoreCompleted();
                }
                dismissLoadingView(true);
                ServerUseDrugAlarmJson serverUseDrugAlarmJson = null;
                // A parse failure leaves the object null, and the rest of the handler then does
                // nothing beyond the printed stack trace.
                try {
                    serverUseDrugAlarmJson = JSONUtils.fromJson(response, ServerUseDrugAlarmJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (serverUseDrugAlarmJson != null){
                    ServerUseDrugAlarmJson.ResultBean result = serverUseDrugAlarmJson.getResult();
                    if (result != null){
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Code 0 is success; codes -6, 2005 and -4 show the server message and
                        // open LoginActivity; any other code only shows the message.
                        if (code == 0){
                            mData = result.getData();
                            // An empty or null server list leaves the screen unchanged and caches
                            // nothing.
                            if (mData != null  && mData.size()>0) {
                                initAlarmAdapter(mData);
                                //同时缓存到本位数据库中
                                final List<ServerUseDrugAlarmJson.ResultBean.DataBean> toSave = mData;
                                // The database save runs on the thread pool, so it finishes after
                                // the list is already on screen.
                                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        DrugAlarmClockUtil alarmClockUtil = new DrugAlarmClockUtil(HomeTimeCallActivity.this);
                                        alarmClockUtil.save(toSave);
                                    }
                                });
                            }
                        }else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(HomeTimeCallActivity.this,message);
                            GoToActivityUtil.toNextActivity(HomeTimeCallActivity.this, LoginActivity.class);
                        }else {
                            ToastUtils.show(HomeTimeCallActivity.this,message);
                        }
                    }
                }

            }


        });
    }

    /**
     * Builds a new adapter on each call, from initView, onResume and a successful server load,
     * replacing the previous one and registering this activity for long-click deletion.
     */
    private void initAlarmAdapter(List<ServerUseDrugAlarmJson.ResultBean.DataBean> data) {
        mRvDrugAlarm.setVisibility(View.VISIBLE);
        mRvDrugAlarm.setPullRefreshEnable(false);
        mRvDrugAlarm.setLinearLayout();
        mAlarmAdapter = new ServerUseDrugAlarmAdapter(this, data, R.layout.item_server_use_drug_alarm);
        mRvDrugAlarm.setAdapter(mAlarmAdapter);
        mAlarmAdapter.setItemLongClickDelListener(this);
        //关闭下拉刷新和上拉加载
        mRvDrugAlarm.setPullRefreshEnable(false);
        // With pull refresh and push load both disabled, the listener below stays registered but
        // the gestures that would call it are off.
        mRvDrugAlarm.setPushRefreshEnable(false);
        mRvDrugAlarm.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                initAlarmData(true);
            }

            @Override
            public void onLoadMore() {
                ToastUtils.show(HomeTimeCallActivity.this,"加载更多");
                mRvDrugAlarm.setPullLoadMoreCompleted();
            }

        });
    }

    /**
     * Switching on starts the service, saves the end time and starts a two-hour countdown;
     * switching off undoes each step. The listener also fires when onEnd calls setChecked(false).
     */
    private void initAlarmState() {
        mSbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mCvMeasureBloodSugarAlarm.setVisibility(View.VISIBLE);
                    //保存定时提醒警报已经开启
                    SharedPrefsUtil.saveBoolConfig(HomeTimeCallActivity.this,ALARM_TURN_ON,isChecked);
                    //开启定时定时提醒服务 两小时后开始测血糖
                    long interval = 2 * 60 * 60 * 1000;
                    Intent intent = new Intent();
                    intent.setClass(HomeTimeCallActivity.this,Meal2HourBloodSugarMeasureService.class);
                    intent.putExtra(MEASURE_BLOOD_SUGAE_REMAIN_TIME,interval);
                    startService(intent);
                    //保存血糖测量结束的结束时间
                    long openTime = System.currentTimeMillis();
                    long endTime = openTime + interval;
                    //保存每次打开闹钟的时间,下次进入的时候,好判断是否已经超时
                    SharedPrefsUtil.saveLongConfig(HomeTimeCallActivity.this, ALARM_END_TIME, endTime);
                    //控制面板开始倒计时
                    mCvMeasureBloodSugarAlarm.start(interval);
                    mCvMeasureBloodSugarAlarm.setOnCountdownEndListener(HomeTimeCallActivity.this);
                }else {
                    // The off path stores end time 0 and flag false, so the next initView skips
                    // the restore, and it stops the service only if it is running.
                    mCvMeasureBloodSugarAlarm.stop();
                    mCvMeasureBloodSugarAlarm.setVisibility(View.GONE);
                    //清除血糖测量结束的结束时间
                    SharedPrefsUtil.saveLongConfig(HomeTimeCallActivity.this, ALARM_END_TIME, 0L);
                    //保存定时提醒警报已经关闭
                    SharedPrefsUtil.saveBoolConfig(HomeTimeCallActivity.this,ALARM_TURN_ON,false);
                    //停止定时提醒服务
                    boolean serviceRunging = AppUtil.isServiceRunging(HomeTimeCallActivity.this,Meal2HourBloodSugarMeasureService.class);
                    if (serviceRunging){
                        Intent intent = new Intent(HomeTimeCallActivity.this,Meal2HourBloodSugarMeasureService.class);
                        stopService(intent);
                    }

                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Sets up the title bar; the left image and text both belong to the back control, which
     * finishes this activity.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeTimeCallActivity.this.finish();
            }
        });
        titleBar.setTitle("定时提醒");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Re-reads the database on every resume, so alarms saved by TimeCallAddActivity show on
     * return; if the query is empty, the list already shown is kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //有新增的处理
        DrugAlarmClockUtil dacUtil = new DrugAlarmClockUtil(this);
        mData = dacUtil.queryClocks();
        if (mData != null && mData.size() > 0){
            //数据库中存在数据
            initAlarmAdapter(mData);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder and attaches the add-row click
        // handler.
        ButterKnife.bind(this);
    }

    /**
     * Caps the list at ten alarms: with a null list or 9 items TimeCallAddActivity opens, and with
     * 10 or more a toast is shown instead.
     */
    @OnClick(R.id.time_call_add)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_call_add:
                if (mData == null){
                    com.bribevel.utils.GoToActivityUtil.toNextActivity(this, TimeCallAddActivity.class);
                }else if (mData != null && mData.size()<10){
                    com.bribevel.utils.GoToActivityUtil.toNextActivity(this, TimeCallAddActivity.class);
                }else {
                    ToastUtils.show(this,"目前仅支持添加10条提醒");
                }
                break;
            default:
                break;
        }
    }

    /**
     * setChecked(false) fires the switch listener, which already stops the countdown, hides it,
     * clears both preference values and stops the service; the writes below store the same values
     * again.
     */
    @Override
    public void onEnd(CountdownView cv) {
        ToastUtils.show(this,"计时结束");
        mSbDefault.setChecked(false);
        mCvMeasureBloodSugarAlarm.setVisibility(View.GONE);
        //清除血糖测量结束的结束时间
        SharedPrefsUtil.saveLongConfig(HomeTimeCallActivity.this, ALARM_END_TIME, 0L);
        //保存定时提醒警报已经关闭
        SharedPrefsUtil.saveBoolConfig(HomeTimeCallActivity.this,ALARM_TURN_ON,false);
    }

    @Override
    public void itemLongClick(int postion) {
        // The position from the adapter indexes mData directly, so the two must hold the same
        // list.
        ServerUseDrugAlarmJson.ResultBean.DataBean dataBean = mData.get(postion);
        mDeleteId = dataBean.getId();
        final int index = postion;
        // The server request takes the encrypted id, while the local delete later uses the plain
        // mDeleteId.
        final String encryptId = EncryptUtil.encrypt(mDeleteId);
        MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(this).message("删除该条提醒 ?").cancelableOnTouchOutside(false)
                .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, Object data) {
                        // Only the positive button deletes; any other button just closes the
                        // dialog.
                        if (view.getId() == MessageConfirmDialog.POSITIVE_BUTTON) {
                            deleteAlarm(index,encryptId);
                        }
                    }
                }).build();
        dialog.show();
    }

    /**
     * Deletes on the server first; the in-memory list and the local database change only when the
     * response code is 0.
     */
    private void deleteAlarm(final int postion,String id) {
        showLoadingView(true);
        HomePageReq.delUseDrugAlarm(this, id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(HomeTimeCallActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "删除用药提醒成功" + response);
                NetworkResultWithData networkResultWithData = null;
                try {
                    networkResultWithData = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (networkResultWithData != null){
                    NetworkResultWithData.ResultBean result = networkResultWithData.getResult();
                    if (result != null){
                        int code = result.getCode();
                        if (code == 0){
                            // Removes the item by the position captured at long-click time, then
                            // notifyDataSetChanged redraws the whole list.
                            mData.remove(postion);
                            mAlarmAdapter.notifyDataSetChanged();
                            //同时在本地数据库中删除
                            DrugAlarmClockUtil util = new DrugAlarmClockUtil(HomeTimeCallActivity.this);
                            util.delete(mDeleteId);
                        }else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(HomeTimeCallActivity.this, LoginActivity.class);
                        }
                        // The server message is shown for every parsed result, including success
                        // and the login codes.
                        String message = result.getMessage();
                        ToastUtils.show(HomeTimeCallActivity.this,message);
                    }
                }
            }
        });
    }

    /**
     * Drops the list and adapter references when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mData = null;
        mAlarmAdapter = null;
    }
}
