package com.symenix.ui.fragment.myservice;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.myCountDownView.CountdownView;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.HomePageReq;
import com.symenix.api.req.MyCentreReq;
import com.symenix.api.req.MyServiceReq;
import com.symenix.db.myservice.DrugAlarmClockUtil;
import com.symenix.entity.common.UnReadMsgCount;
import com.symenix.entity.homepage.ServerUseDrugAlarmJson;
import com.symenix.entity.myservice.TypeMessageAmount;
import com.symenix.service.Meal2HourBloodSugarMeasureService;
import com.symenix.ui.activity.home.HomeTimeCallActivity;
import com.symenix.ui.activity.home.TimeCallAddActivity;
import com.symenix.ui.activity.mycenter.CenterMessageActivity;
import com.symenix.ui.activity.myservice.PrivateDoctorActivity;
import com.symenix.ui.activity.myservice.ServicePhoneActivity;
import com.symenix.ui.activity.myservice.TuWenServiceActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.ServerUseDrugAlarmAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.ui.widget.CircleImageView;
import com.symenix.util.LogUtil;
import com.bribevel.utils.ScreenUtils;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

/**
 * Function: 我的服务
 */
public class MyServiceFragment extends BaseFragment implements CountdownView.OnCountdownEndListener, ServerUseDrugAlarmAdapter.ItemLongClickDelListener {
    private static final String TAG = "MyServiceFragment";
    @Bind(R.id.myService_phone)
    LinearLayout mPhone;
    @Bind(R.id.myService_shiRen)
    LinearLayout mShiRen;
    @Bind(R.id.myService_tuWen)
    LinearLayout mTuWen;
    @Bind(R.id.sl_my_service)
    ScrollView mLayout;
    @Bind(R.id.iv_user_header)
    CircleImageView mIvUserHeader;
    @Bind(R.id.center_message)
    TextView mCenterMessage;
    @Bind(R.id.tv_telephone_service_number)
    TextView mTvTelephoneServiceNumber;
    @Bind(R.id.tv_private_doctor_service_number)
    TextView mTvPrivateDoctorServiceNumber;
    @Bind(R.id.tv_image_txt_service_number)
    TextView mTvImageTxtServiceNumber;
    @Bind(R.id.rv_alarm_container)
    PullLoadMoreRecyclerView mRvAlarmContainer;
    @Bind(R.id.rl_use_drug_alarm_add)
    RelativeLayout mRlUseDrugAlarmAdd;
    @Bind(R.id.rl_mearsue_alarm)
    RelativeLayout mRlMearsueAlarm;
    @Bind(R.id.cv_measure_blood_sugar_alarm)
    CountdownView mCvMeasureBloodSugarAlarm;
    
    private int mUnReadMsgCount;
    private String mUpdateTime;
    private List<ServerUseDrugAlarmJson.ResultBean.DataBean> mData;
    private ServerUseDrugAlarmAdapter mAlarmAdapter;
    private String mDeleteId;
    
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
    
    @Override
    protected int setContentViewId() {
        return R.layout.fragment_myservice;
    }
    
    @Override
    protected void initView() {
        initSearchBar();
        // 获得头像
        String headerUrl = SharedPrefsUtil.getStrConfig(mParentActivity, "userHeader");
        ImageRequest.displayImage(headerUrl, mIvUserHeader);
    }
    
    /**
     * 未读消息
     */
    private void msgCount() {
        MyCentreReq.unReadMsgCount(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "未读信息数获取失败" + e);
            }
            
            // 未读消息响应结果
            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "未读信息数获取成功" + response);
                UnReadMsgCount unReadMsgCount = null;
                try {
                    unReadMsgCount = JSONUtils.fromJson(response, UnReadMsgCount.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (unReadMsgCount != null) {
                    UnReadMsgCount.ResultBean result = unReadMsgCount.getResult();
                    if (result != null) {
                        mUnReadMsgCount = result.getUnReadCount();
                        if (mUnReadMsgCount >= 0) {
                            if (mCenterMessage == null) {
                                return;
                            }
                            mCenterMessage.setText(String.valueOf(mUnReadMsgCount));
                        }
                        
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            // 跳入登录页面
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * 获得各种服务类型的消息数量
     */
    private void initServiceMsgAmount() {
        showLoadingView(true);
        MyServiceReq.typeServiceMsgAmount(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "获取服务数量失败" + e);
            }
            
            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                TypeMessageAmount typeMessageAmount = null;
                try {
                    typeMessageAmount = JSONUtils.fromJson(response, TypeMessageAmount.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (typeMessageAmount != null) {
                    TypeMessageAmount.ResultBean result = typeMessageAmount.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            List<TypeMessageAmount.ResultBean.DataBean> data = result.getData();
                            if (data != null && data.size() > 0) {
                                for (TypeMessageAmount.ResultBean.DataBean dataBean : data) {
                                    String mode = dataBean.getMode();
                                    int number = dataBean.getNumber();
                                    String numberStr = String.valueOf(number);
                                    if (mode.equals("1")) { // 图文
                                        if (mTvImageTxtServiceNumber != null) {
                                            mTvImageTxtServiceNumber.setText(numberStr);
                                        }
                                    }
                                    if (mode.equals("2")) { // 电话
                                        if (mTvTelephoneServiceNumber != null) {
                                            mTvTelephoneServiceNumber.setText(numberStr);
                                        }
                                    }
                                    if (mode.equals("3")) { // 私人医生
                                        if (mTvPrivateDoctorServiceNumber != null) {
                                            mTvPrivateDoctorServiceNumber.setText(numberStr);
                                        }
                                    }
                                }
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            //跳入登录页面
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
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
     * 初始化用药提醒数据
     */
    private void initAlarmData(final boolean isRefresh) {
        if (!isRefresh) {
            showLoadingView(true);
        }
        HomePageReq.useDrugAlarm(mParentActivity, mUpdateTime, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mRvAlarmContainer != null && (mRvAlarmContainer.isRefresh() || mRvAlarmContainer.isLoadMore())) {
                    mRvAlarmContainer.setPullLoadMoreCompleted();
                }
                dismissLoadingView(true);
            }
            
            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取用药提醒成功" + response);
                if (mRvAlarmContainer != null && (mRvAlarmContainer.isRefresh() || mRvAlarmContainer.isLoadMore())) {
                    mRvAlarmContainer.setPullLoadMoreCompleted();
                }
                dismissLoadingView(true);
                ServerUseDrugAlarmJson useDrugAlarmJson = null;
                try {
                    useDrugAlarmJson = JSONUtils.fromJson(response, ServerUseDrugAlarmJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (useDrugAlarmJson != null) {
                    ServerUseDrugAlarmJson.ResultBean result = useDrugAlarmJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            mData = result.getData();
                            if (mData != null && mData.size() > 0) {
                                dismissLoadingView(true);
                                initAlarmAdapter(mData);
                                final List<ServerUseDrugAlarmJson.ResultBean.DataBean> saveData =
                                        new ArrayList<ServerUseDrugAlarmJson.ResultBean.DataBean>(mData);
                                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        DrugAlarmClockUtil alarmClockUtil = new DrugAlarmClockUtil(mParentActivity);
                                        alarmClockUtil.save(saveData);
                                    }
                                });
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            //跳入登录页面
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        } else {
                            ToastUtils.show(mParentActivity, message);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * 初始化本地用药提醒数据
     */
    private void initAlarmAdapter(List<ServerUseDrugAlarmJson.ResultBean.DataBean> data) {
        if (mRvAlarmContainer == null) {
            return;
        }
        // 更新视图，显示新的list
        mRvAlarmContainer.setVisibility(View.VISIBLE);
        mRvAlarmContainer.setPullRefreshEnable(false);
        mRvAlarmContainer.setLinearLayout();
        mAlarmAdapter = new ServerUseDrugAlarmAdapter(mParentActivity, data, R.layout.item_server_use_drug_alarm);
        mRvAlarmContainer.setAdapter(mAlarmAdapter);
        // 容器中的长按监听
        mAlarmAdapter.setItemLongClickDelListener(this);
        mRvAlarmContainer.setPullRefreshEnable(false);
        mRvAlarmContainer.setPushRefreshEnable(false);
        mRvAlarmContainer.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                initAlarmData(true);
            }
            
            @Override
            public void onLoadMore() {
                ToastUtils.show(mParentActivity, "加载更多");
                mRvAlarmContainer.setPullLoadMoreCompleted();
            }
        });
        // 容器的长按监听
        mRvAlarmContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        
    }
    
    /**
     * 沉浸式状态栏
     */
    private void initSearchBar() {
        // Android版本不低于4.4，使用沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 动态改变mLayout（ScrollView）的上边距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 上边距为一个状态栏的高度
            layoutParams.setMargins(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
            mLayout.setLayoutParams(layoutParams);
        }
    }
    
    @OnClick({R.id.center_message, R.id.myService_phone, R.id.myService_shiRen, R.id.myService_tuWen
            , R.id.iv_user_header, R.id.rl_use_drug_alarm_add, R.id.rl_mearsue_alarm})
    public void onClick(View view) {
        switch (view.getId()) {
            // 消息列表
            case R.id.center_message:
                com.bribevel.utils.GoToActivityUtil.toNextActivity(getContext(), CenterMessageActivity.class);
                break;
            // 电话服务
            case R.id.myService_phone:
                com.bribevel.utils.GoToActivityUtil.toNextActivity(getContext(), ServicePhoneActivity.class);
                break;
            // 私人医生服务
            case R.id.myService_shiRen:
                com.bribevel.utils.GoToActivityUtil.toNextActivity(getContext(), PrivateDoctorActivity.class);
                break;
            // 图文服务
            case R.id.myService_tuWen:
                com.bribevel.utils.GoToActivityUtil.toNextActivity(getContext(), TuWenServiceActivity.class);
                break;
            // 增加用药提醒
            case R.id.rl_use_drug_alarm_add:
                if (mData == null) {
                    com.bribevel.utils.GoToActivityUtil.toNextActivity(mParentActivity, TimeCallAddActivity.class);
                } else {
                    if (mData != null && mData.size() < 10) {
                        com.bribevel.utils.GoToActivityUtil.toNextActivity(mParentActivity, TimeCallAddActivity.class);
                    } else {
                        ToastUtils.show(mParentActivity, "目前仅支持添加10条提醒");
                    }
                }
                break;
            // 血糖提醒闹钟
            case R.id.rl_mearsue_alarm:
                // 跳入闹钟页面
                com.bribevel.utils.GoToActivityUtil.toNextActivity(mParentActivity, HomeTimeCallActivity.class);
                break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    
    @Override
    public void onResume() {
        // 获得头像
        String headerUrl = SharedPrefsUtil.getStrConfig(mParentActivity, "userHeader");
        ImageRequest.displayImage(headerUrl, mIvUserHeader);
        // 服务中的用药提醒
        DrugAlarmClockUtil dacUtil = new DrugAlarmClockUtil(mParentActivity);
        mData = dacUtil.queryClocks();
        // 测完餐后血糖的提醒
        boolean isOpen = SharedPrefsUtil.getBoolConfig(mParentActivity, "alarmState");
        if (isOpen) {
            // 由当前时间到设定好的提醒时间的毫秒数
            long endTime = SharedPrefsUtil.getLongConfig(mParentActivity, "endTime");
            long currentTimeMillis = System.currentTimeMillis();
            long remainTime = endTime - currentTimeMillis;
            // 如果有剩余时间
            if (remainTime > 0) {
                mCvMeasureBloodSugarAlarm.setVisibility(View.VISIBLE);
                mCvMeasureBloodSugarAlarm.start(remainTime);
                // 倒计时结束的监听
                mCvMeasureBloodSugarAlarm.setOnCountdownEndListener(this);
                // 开启service
                boolean serviceRunging = AppUtil.isServiceRunging(mParentActivity, Meal2HourBloodSugarMeasureService.class);
                if (!serviceRunging) {
                    Intent intent = new Intent();
                    intent.setClass(mParentActivity, Meal2HourBloodSugarMeasureService.class);
                    intent.putExtra("measureBloodSugarRemainTime", remainTime);
                    mParentActivity.startService(intent);
                }
            } else {
                mCvMeasureBloodSugarAlarm.setVisibility(View.GONE);
            }
        } else {
            mCvMeasureBloodSugarAlarm.setVisibility(View.GONE);
        }
        // 查看用户是否不是会员
        boolean isNotMember = SharedPrefsUtil.getBoolConfig(mParentActivity, "notMember", false);
        if (!isNotMember) {
            msgCount();
            initServiceMsgAmount();
            if (mData != null && mData.size() > 0) {
                // 初始化本地用药提醒数据
                initAlarmAdapter(mData);
            } else {
                // 初始化用药提醒数据
                mUpdateTime = dacUtil.getLastUpdateTime();
                initAlarmData(false);
            }
        } else {
            ImageRequest.displayImage(null, mIvUserHeader);
        }
        super.onResume();
    }
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    
    @Override
    public void onEnd(CountdownView cv) {
        mCvMeasureBloodSugarAlarm.setVisibility(View.GONE);
    }
    
    /**
     * drug alarm dialog delete interface
     */
    @Override
    public void itemLongClick(final int position) {
        final ServerUseDrugAlarmJson.ResultBean.DataBean dataBean = mData.get(position);
        mDeleteId = dataBean.getId();
        final String encryptId = EncryptUtil.encrypt(mDeleteId);
        final int index = position;
        MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(mParentActivity)
                .message("删除该条提醒 ?")
                .cancelableOnTouchOutside(false)
                .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, Object obj) {
                        int id = view.getId();
                        if (id == MessageConfirmDialog.POSITIVE_BUTTON) {
                            deleteAlarm(index, encryptId);
                        }
                    }
                })
                .build();
        dialog.show();
    }
    
    /**
     * 删除用药提醒
     */
    private void deleteAlarm(final int position, String id) {
        showLoadingView(true);
        HomePageReq.delUseDrugAlarm(mParentActivity, id, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(mParentActivity);
            }
            
            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "删除用药提醒成功" + response);
                NetworkResultWithData networkResult = null;
                try {
                    networkResult = JSONUtils.fromJson(response, NetworkResultWithData.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (networkResult != null) {
                    NetworkResultWithData.ResultBean result = networkResult.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        ToastUtils.show(mParentActivity, message);
                        if (code == 0) {
                            mData.remove(position);
                            mAlarmAdapter.notifyDataSetChanged();
                            DrugAlarmClockUtil util = new DrugAlarmClockUtil(mParentActivity);
                            util.delete(mDeleteId);
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            //跳入登录页面
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }
}
