/*
 * Lists the services still waiting to be served for one doctor and service mode, with a chat entry
 * on each row. initView loads the signed-in user's profile from the "userInfo" preference. Only
 * when that parses does it read the "id" and "mode" extras and request the first page through
 * initWaitServer. Each row's end time is computed from its start time and period before the row is
 * shown, either by building the adapter (first page) or by appending to mLastPageService (later
 * pages). Load-more moves pageNo forward, and a failed request moves it back. The title bar links
 * to the service history, and the adapter's timer follows onResume and onPause.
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
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyServiceReq;
import com.symenix.chat.entity.ChatUser;
import com.symenix.chat.ui.ChatActivity;
import com.symenix.entity.myservice.MyServiceJson;
import com.symenix.entity.usercentre.Personal;
import com.symenix.entity.usercentre.PersonalJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.myservice.MySeviceListAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ImageTxtWaitServerActivity extends BaseActivity implements MySeviceListAdapter.ItemViewClickListener {
    private static final String TAG = "ImageTxtWaitServerActivity";
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRvContentContainer;
    /**
     * Last page requested. onLoadMore raises it before the request, and initWaitServer lowers it
     * again if that request fails or returns a non-zero code.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Rows shown so far; goToChat indexes into it by adapter position.
     */
    private List<MyServiceJson.ResultBean.ServiceDetail> mLastPageService;
    private MySeviceListAdapter mMySeviceListAdapter;
    private String mDoctorId;
    private String mServeMode;
    /**
     * Profile of the signed-in user, used as the chat sender in goToChat. It is assigned in
     * initView before any request is sent.
     */
    private Personal mPersonal;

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
        return R.layout.include_pull_push_refresh_list;
    }

    @Override
    protected void initView() {
        initTitle();
        // If the stored user info is missing or does not parse, the method stops after the title.
        // No list request is made, and mDoctorId and mServeMode stay null.
        String userInfo = SharedPrefsUtil.getStrConfig(this, "userInfo");
        PersonalJson personalJson = null;
        try {
            personalJson = JSONUtils.fromJson(userInfo, PersonalJson.class);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (personalJson != null) {
            PersonalJson.ResultBean result = personalJson.getResult();
            if (result != null) {
                mPersonal = result.getData();
                Intent intent = getIntent();
                mDoctorId = intent.getStringExtra("id");
                mServeMode = intent.getStringExtra("mode");
                initWaitServer(false, false, mDoctorId, mServeMode, 1, pageSize);
            }
        }
    }

    /**
     * Builds the adapter over the given list and installs the pull listeners. Both listeners pass
     * isRefresh true, so neither shows the loading view. Refresh restarts at page 1, and load-more
     * asks for the next page.
     */
    private void initAdapter(List<MyServiceJson.ResultBean.ServiceDetail> service) {
        mRvContentContainer.setLinearLayout();
        mMySeviceListAdapter = new MySeviceListAdapter(this, service, R.layout.item_picture_service);
        mRvContentContainer.setAdapter(mMySeviceListAdapter);
        mMySeviceListAdapter.setItemViewClickListener(this);
        mRvContentContainer.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                initWaitServer(true, false, mDoctorId, mServeMode, pageNo, pageSize);
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                initWaitServer(true, true, mDoctorId, mServeMode, pageNo, pageSize);
            }
        });
    }

    /**
     * Requests one page and routes the reply. isRefresh only suppresses the loading view.
     * isLoadMore decides between appending and replacing, and whether a failure rolls back the
     * page counter. The pageNo and pageSize parameters shadow the fields, so the field is updated
     * through ImageTxtWaitServerActivity.this.
     */
    private void initWaitServer(boolean isRefresh, boolean isLoadMore, String doctorId, String serveMode, Integer pageNo, Integer pageSize) {
        if (!isRefresh) {
            showLoadingView(true);
        }

        // "0": services still waiting to be served
        MyServiceReq.getMyService(this, doctorId, serveMode, "0", pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mRvContentContainer != null && (mRvContentContainer.isRefresh() || mRvContentContainer.isLoadMore())) {
                    mRvContentContainer.setPullLoadMoreCompleted();
                }
                // Undoes the increment made by onLoadMore so the next pull asks for the same page
                // again. For example, page 2 fails, pageNo goes back to 1, and the next load-more
                // requests 2 again.
                if (isLoadMore) {
                    ImageTxtWaitServerActivity.this.pageNo--;
                }
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取待服务列表成" + response);
                // Only the pull spinner is stopped here. The loading view is dismissed only for
                // code 0 below, and a reply that fails to parse just logs the stack trace.
                if (mRvContentContainer != null && (mRvContentContainer.isRefresh() || mRvContentContainer.isLoadMore())) {
                    mRvContentContainer.setPullLoadMoreCompleted();
                }
                MyServiceJson myServiceJson = null;
                try {
                    myServiceJson = JSONUtils.fromJson(response, MyServiceJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (myServiceJson != null) {
                    MyServiceJson.ResultBean result = myServiceJson.getResult();
                    if (result != null) {
                        int messageCode = result.getCode();
                        String message = result.getMessage();
                        // Applies the same rollback as onError to any non-success code on a
                        // load-more reply.
                        if (isLoadMore && messageCode != 0) {
                            ImageTxtWaitServerActivity.this.pageNo--;
                        }
                        switch (messageCode) {
                            case 0:
                                dismissLoadingView(true);
                                if (isLoadMore) {
                                    List<MyServiceJson.ResultBean.ServiceDetail> loadMoreService = result.getService();
                                    if (loadMoreService != null) {
                                        for (MyServiceJson.ResultBean.ServiceDetail service : loadMoreService) {
                                            // The period is in seconds; multiplying by the long
                                            // 1000L gives milliseconds as a long. For example, a
                                            // start that parses to T epoch milliseconds with a
                                            // period of 1800 gets an end time of T + 1,800,000.
                                            long priod_seconds = service.getPriod_seconds() * 1000L;
                                            String service_start_time = service.getService_start_time();

                                            try {
                                                Date startDate = DateUtils.YMDHMS_SDF.parse(service_start_time);
                                                long startTime = startDate.getTime();
                                                service.setEndTime(priod_seconds + startTime);

                                            } catch (java.text.ParseException e) {
                                                LogUtil.d(TAG, "日期解析错误" + e.toString());
                                                e.printStackTrace();
                                            }
                                        }
                                        // The first page has already set mLastPageService to a
                                        // non-empty list, because the load-more listener is only
                                        // installed by initAdapter after that. A non-null but
                                        // empty page appends nothing; the message toast is shown
                                        // only when the list is absent.
                                        mLastPageService.addAll(mLastPageService.size(), loadMoreService);
                                        if (mMySeviceListAdapter != null) {
                                            mMySeviceListAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtils.show(ImageTxtWaitServerActivity.this, message);
                                    }
                                } else {
                                    // On the first page or a reload, replaces the list and builds
                                    // a new adapter, which installs the pull listeners again. An
                                    // empty or missing list shows the empty view instead.
                                    mLastPageService = result.getService();
                                    if (mLastPageService != null && mLastPageService.size() > 0) {
                                        for (MyServiceJson.ResultBean.ServiceDetail service : mLastPageService) {
                                            long priod_seconds = service.getPriod_seconds() * 1000L;
                                            String service_start_time = service.getService_start_time();

                                            try {
                                                Date startDate = DateUtils.YMDHMS_SDF.parse(service_start_time);
                                                long startTime = startDate.getTime();
                                                service.setEndTime(priod_seconds + startTime);

                                            } catch (java.text.ParseException e) {
                                                LogUtil.d(TAG, "日期解析错误" + e.toString());
                                                e.printStackTrace();
                                            }
                                        }
                                        initAdapter(mLastPageService);
                                    } else {
                                        showEmptyView(true);
                                    }
                                }
                                break;
                            // codes that require logging in again
                            case -6:
                            case 2005:
                            case -4:
                                ToastUtils.show(ImageTxtWaitServerActivity.this, message);
                                GoToActivityUtil.toNextActivity(ImageTxtWaitServerActivity.this, LoginActivity.class);
                                break;
                            default:
                                ToastUtils.show(ImageTxtWaitServerActivity.this, message);
                                showEmptyView(true);
                                break;
                        }
                    }
                }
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
        // Besides the back arrow, adds a text action that opens TelePhoneServerHistory with the
        // current doctorId and mode, the same values used for this list.
        titleBar.setTitle("待服务");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        int white = getResources().getColor(R.color.white);
        TitleBar.TextAction textAction = new TitleBar.TextAction("服务历史", white) {
            @Override
            public void performAction(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", mDoctorId);
                bundle.putString("mode", mServeMode);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(ImageTxtWaitServerActivity.this, TelePhoneServerHistory.class, bundle);
            }
        };
        titleBar.addAction(textAction);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void viewClick(View v, int position) {
        // Only taps on the privateDoctor_chat view are handled; clicks on other views in a row are
        // ignored.
        switch (v.getId()) {
            case R.id.privateDoctor_chat:
                goToChat(position);
                break;
        }
    }

    /**
     * Builds the bundle that opens the chat. The sender is the signed-in member from mPersonal
     * plus the stored "userName", and the receiver is the doctor of the tapped service. For
     * example, a row whose user_id is 42 gives target_topic "doctor/42", and the row's id is
     * passed as service_id.
     */
    private void goToChat(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "图文咨询");
        bundle.putInt("app_mode", 0);
        String userName = SharedPrefsUtil.getStrConfig(this, "userName");
        ChatUser sender = new ChatUser();
        sender.setRole("member");
        sender.setHeadimg(mPersonal.getHeadimg());
        sender.setName(mPersonal.getName());
        sender.setId(mPersonal.getUserId());
        sender.setUsername(userName);
        bundle.putString("sender", JSONUtils.toJson(sender));

        MyServiceJson.ResultBean.ServiceDetail detail = mLastPageService.get(position);
        String doctorUserId = detail.getUser_id();

        ChatUser receiver = new ChatUser();
        receiver.setRole("doctor");
        receiver.setHeadimg(detail.getHeader());
        receiver.setName(detail.getName());
        receiver.setId(doctorUserId);
        // The receiver's username is the doctor's display name, while its id is the doctor's
        // user_id.
        receiver.setUsername(detail.getName());
        bundle.putString("receiver", JSONUtils.toJson(receiver));
        bundle.putString("target_topic", "doctor/" + doctorUserId);
        bundle.putString("service_id", detail.getId());
        com.bribevel.utils.GoToActivityUtil.toNextActivity(this, ChatActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        // Calls startRefreshTime only once the adapter exists. onPause calls cancelRefreshTime, so
        // the adapter's refresh-time work runs only between resume and pause.
        if (mMySeviceListAdapter != null) {
            mMySeviceListAdapter.startRefreshTime();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mMySeviceListAdapter != null) {
            mMySeviceListAdapter.cancelRefreshTime();
        }
        super.onPause();
    }

    @Override
    protected void onReload() {
        // Restarts from page 1 with the loading view before the base class handles the reload.
        pageNo = 1;
        initWaitServer(false, false, mDoctorId, mServeMode, 1, pageSize);
        super.onReload();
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
        // Clears the adapter and profile. A load-more reply that arrives afterwards skips
        // notifyDataSetChanged because of the adapter null check.
        super.onDestroy();
        mMySeviceListAdapter = null;
        mPersonal = null;
    }
}
