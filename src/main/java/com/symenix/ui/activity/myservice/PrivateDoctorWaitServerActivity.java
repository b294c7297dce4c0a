/*
 * Shows a paged list of waiting services for the doctor id and mode passed in the intent. initView
 * checks the stored user info and then calls initWaitServer for page 1. Its callback parses the
 * response and adds an end time to each row. On a first page it builds the adapter, and on a load
 * more it appends to mLastPageService. All three of refresh, load more and reload share the pageNo
 * field: refresh and reload reset it to 1, load more increments it, and most failed or empty
 * load-more results roll it back. The adapter's refresh timing follows onResume and onPause.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.DateUtils;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyServiceReq;
import com.symenix.entity.myservice.MyServiceJson;
import com.symenix.entity.usercentre.Personal;
import com.symenix.entity.usercentre.PersonalJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.myservice.PrivateDoctorWaitServerAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 医生私人电话服务等待服务列表界面
 * 待服务列表
 */
public class PrivateDoctorWaitServerActivity extends BaseActivity {
    private static final String TAG = "PrivateDoctorWaitServerActivity";
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRvContentContainer;
    /**
     * 数据源
     */
    private List<MyServiceJson.ResultBean.ServiceDetail> mLastPageService;
    /**
     * Created by initAdapter once a first page has rows and null until then; the lifecycle methods
     * and the append code check for that.
     */
    private PrivateDoctorWaitServerAdapter mWaitTeleServerAdapter;
    /**
     * 当前页码
     */
    private int pageNo = 1;
    /**
     * 每页多少条数据
     */
    private int pageSize = 10;
    /**
     * 个人信息
     */
    private Personal mPersonal;
    /**
     * Filled from the intent extras "id" and "mode"; every request reuses them, and the history
     * action passes them on.
     */
    private String mDoctorId;
    private String mServeMode;


    @Override
    protected Activity getActivity() {
        return PrivateDoctorWaitServerActivity.this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.include_pull_push_refresh_list;
    }

    @Override
    protected void initView() {
        initTitle();
        // Reads the user info JSON saved under "userInfo"; a parse failure is only printed and
        // leaves personalJson null.
        String personalInfo = SharedPrefsUtil.getStrConfig(PrivateDoctorWaitServerActivity.this, "userInfo");//个人信息
        PersonalJson personalJson = null;
        try {
            personalJson = JSONUtils.fromJson(personalInfo, PersonalJson.class);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the user info is missing or has no result, initView returns here, before reading the
        // intent, so no request is made and no empty-view refresh listener is set.
        if (null == personalJson) return;
        PersonalJson.ResultBean personalJsonResult = personalJson.getResult();
        if (null == personalJsonResult) return;
        mPersonal = personalJsonResult.getData();
        Intent doctorId = getIntent();
        // A missing extra leaves the field null, and it is passed to the request as null.
        mDoctorId = doctorId.getStringExtra("id");
        mServeMode = doctorId.getStringExtra("mode");
        // First load: isRefresh false shows the loading view, and isLoadMore false makes the
        // response replace the list.
        initWaitServer(false, false, mDoctorId, mServeMode, pageNo, pageSize);
        // This listener is on mEmptyView and exists before any adapter is built; the list's own
        // listener is added later in initAdapter.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // isRefresh true skips the loading view. Paging starts again from page 1.
                pageNo = 1;
                initWaitServer(true, false, mDoctorId, mServeMode, pageNo, pageSize);
            }
        });
    }

    private void initAdapter(List<MyServiceJson.ResultBean.ServiceDetail> datas) {
        // Runs on every successful first-page load, so each refresh builds a new adapter over the
        // fresh list and registers the pull and load listeners again.
        mRvContentContainer.setLinearLayout();
        mWaitTeleServerAdapter = new PrivateDoctorWaitServerAdapter(PrivateDoctorWaitServerActivity.this, datas, R.layout.item_private_doctor);
        mRvContentContainer.setAdapter(mWaitTeleServerAdapter);
        mRvContentContainer.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Same reset as the empty view's refresh; the list's spinner is stopped in the
                // callback through setPullLoadMoreCompleted.
                pageNo = 1;
                initWaitServer(true, false, mDoctorId, mServeMode, pageNo, pageSize);
            }
            @Override
            public void onLoadMore() {
                // The page advances before the request, and the callback decrements it if the page
                // fails or comes back empty, so the next scroll asks for the same page again.
                // Example: pageNo 2 becomes 3, the request fails, and it goes back to 2.
                pageNo++;
                initWaitServer(true, true, mDoctorId, mServeMode, pageNo, pageSize);
            }
        });
    }

    /**
     * 获取待服务列表
     * @param isRefresh
     * @param isLoadMore
     * @param doctorId
     * @param serveMode
     * @param pageNo
     * @param pageSize
     */
    private void initWaitServer(final boolean isRefresh, final boolean isLoadMore,
                                String doctorId, String serveMode, Integer pageNo, Integer pageSize) {
    // The pageNo and pageSize parameters shadow the fields, which is why the callbacks write
    // PrivateDoctorWaitServerActivity.this.pageNo.
    if (!isRefresh) {showLoadingView(true);}
    // The fourth argument is the fixed string "0"; the result arrives in the StringCallback below.
    MyServiceReq.getMyService(PrivateDoctorWaitServerActivity.this, doctorId, serveMode,"0",pageNo, pageSize, new StringCallback() {
            @Override public void onError(Call call, Exception e, int id) {
                // Undoes the increment made by onLoadMore.
                if (isLoadMore) {PrivateDoctorWaitServerActivity.this.pageNo--;}
                if (null != mRvContentContainer) {
                    // Ends the list's pull or load spinner only when one of them is active.
                    if (mRvContentContainer.isRefresh() || mRvContentContainer.isLoadMore()) {
                        mRvContentContainer.setPullLoadMoreCompleted();
                    }
                }
                // The error view is shown for load-more failures too, not only for the first load.
                showLoadingErrorView();
            }
            @Override public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取待服务列表成" + response);
                if (null != mRvContentContainer) {
                    if (mRvContentContainer.isRefresh() || mRvContentContainer.isLoadMore()) {
                        mRvContentContainer.setPullLoadMoreCompleted();
                    }
                }
                MyServiceJson myServiceJson = null;
                try {
                    myServiceJson = JSONUtils.fromJson(response, MyServiceJson.class);
                } catch (ParseException e) {e.printStackTrace();}
                // An unparsable body or missing result shows the error view and returns.
                if (null == myServiceJson || null == myServiceJson.getResult()) {
                    if (isLoadMore) {PrivateDoctorWaitServerActivity.this.pageNo--;}
                    showLoadingErrorView();
                    return;
                }
                MyServiceJson.ResultBean myServiceResult = myServiceJson.getResult();
                int code = myServiceResult.getCode();
                String message = myServiceResult.getMessage();
                // Code 0 is handled as success; load more and first page then take separate
                // branches.
                if (code == 0) {
                    dismissLoadingView(true);
                    if (isLoadMore) {//判断是否是加载更多
                        List<MyServiceJson.ResultBean.ServiceDetail> mLastPageService2 = myServiceResult.getService();
                        if(null != mLastPageService2 && mLastPageService2.size() > 0){
                            for(MyServiceJson.ResultBean.ServiceDetail service : mLastPageService2){
                                // A row's end time is its service_start_time parsed with
                                // DateUtils.YMDHMS_SDF into epoch ms, plus getPriod_seconds
                                // converted to ms. Example: a start of 10:00:00 with 1800 seconds
                                // gives start + 1,800,000 ms, which is 10:30:00. The 1000L literal
                                // makes the multiplication long.
                                long startTimeSecond = service.getPriod_seconds() * 1000L;
                                String endTimeStr = service.getService_start_time();
                                Date date = null;
                                long endTimeSecond=0;
                                try {
                                    date = DateUtils.YMDHMS_SDF.parse(endTimeStr);
                                    endTimeSecond=date.getTime();
                                    service.setEndTime(startTimeSecond+endTimeSecond);
                                } catch (java.text.ParseException e) {
                                    LogUtil.d(TAG,"日期解析错误"+e.toString());
                                    e.printStackTrace();
                                }
                            }
                            // Rows are appended only when a first page has already built the list
                            // and adapter; otherwise this page is not kept.
                            if (null != mLastPageService && null != mWaitTeleServerAdapter) {
                                // Inserting at size() appends the page after the existing rows in
                                // server order.
                                mLastPageService.addAll(mLastPageService.size(), mLastPageService2);
                                mWaitTeleServerAdapter.notifyDataSetChanged();
                            }
                        }else {
                            //没有数据了
                            PrivateDoctorWaitServerActivity.this.pageNo--;
                            // An empty page means there is nothing more: pageNo has just been
                            // rolled back (for example 3 to 2) and the server message is toasted.
                            ToastUtils.show(PrivateDoctorWaitServerActivity.this,message);
                        }
                    } else {
                        // First load or refresh: the response list replaces the data source
                        // outright.
                        mLastPageService = myServiceResult.getService();
                        if (null != mLastPageService && mLastPageService.size() > 0) {
                            for(MyServiceJson.ResultBean.ServiceDetail service : mLastPageService){
                                // Computes the end time the same way as the load-more branch.
                                long startTimeSecond = service.getPriod_seconds() * 1000L;
                                String endTimeStr = service.getService_start_time();
                                Date date = null;
                                long endTimeSecond=0;
                                try {
                                    date = DateUtils.YMDHMS_SDF.parse(endTimeStr);
                                    endTimeSecond=date.getTime();
                                    service.setEndTime(startTimeSecond+endTimeSecond);
                                } catch (java.text.ParseException e) {
                                    LogUtil.d(TAG,"日期解析错误"+e.toString());
                                    e.printStackTrace();
                                }
                            }
                            // A new adapter is built over this list each time.
                            initAdapter(mLastPageService);
                        } else {
                            // An empty or missing first page shows the empty view instead of a
                            // list.
                            showEmptyView(true);
                        }
                    }
                }else if(code==-6||code==2005||code==-4){
                    //需要重新登录
                    ToastUtils.show(PrivateDoctorWaitServerActivity.this,message);
                    // These codes toast the message and open LoginActivity; the list and pageNo
                    // are left as they are.
                    GoToActivityUtil.toNextActivity(PrivateDoctorWaitServerActivity.this, LoginActivity.class);
                } else {
                    // Any other code undoes a load-more increment, toasts the message and shows
                    // the empty view, even when rows are already listed.
                    if (isLoadMore) {PrivateDoctorWaitServerActivity.this.pageNo--;}
                    ToastUtils.show(PrivateDoctorWaitServerActivity.this,message);
                    showEmptyView(true);
                }
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("待服务");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        int defaultColor = getResources().getColor(R.color.white);
        // The history action forwards the doctor id and mode this screen received.
        titleBar.addAction(new TitleBar.TextAction("服务历史", defaultColor) {
            @Override
            public void performAction(View view) {
                // The keys here are "doctorId" and "mode", while this screen read its own id from
                // "id".
                Bundle teleServer = new Bundle();
                teleServer.putString("doctorId", mDoctorId);
                teleServer.putString("mode", mServeMode);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorWaitServerActivity.this, TelePhoneServerHistory.class,teleServer);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mRvContentContainer through the generated ViewBinder.
        ButterKnife.bind(PrivateDoctorWaitServerActivity.this);
    }

    /**
     * 跳转至网页聊天界面
     * @param position
     */
    private void goToChat(int position) {
        // position must be a valid index into mLastPageService; the row's user id and header go to
        // WebChatActivity as "id" and "facePhoto".
        MyServiceJson.ResultBean.ServiceDetail serviceInfo = mLastPageService.get(position);
        String userId = serviceInfo.getUser_id();//用户id
        String facePhoto = serviceInfo.getHeader();//用户头像地址
        Bundle chat = new Bundle();
        chat.putString("id", userId);
        chat.putString("facePhoto", facePhoto);
        com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorWaitServerActivity.this, WebChatActivity.class, chat);
    }

    @Override
    protected void onResume() {
        // The adapter's refresh timing runs only while the screen is resumed; both calls are
        // skipped until a first page has created the adapter.
        if (null != mWaitTeleServerAdapter) {mWaitTeleServerAdapter.startRefreshTime();}
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (null != mWaitTeleServerAdapter) {mWaitTeleServerAdapter.cancelRefreshTime();}
        super.onPause();
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Retries from the first page and shows the loading view.
        pageNo = 1;
        initWaitServer(false, false, mDoctorId, mServeMode, pageNo, pageSize);
    }

    @Override
    protected void onGoToHomePage() {
        super.onGoToHomePage();
    }

    @Override
    protected void onContactService() {
        super.onContactService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list, the adapter and the user info after the base teardown.
        mLastPageService = null;
        mWaitTeleServerAdapter = null;
        mPersonal = null;

    }

}
