/*
 * Shows a paged list of pending telephone-service entries for one doctor and serve mode, both read
 * from the bundle stored under "bundleKey". initView reads the bundle and requests page 1.
 * onResume and onReload request page 1 again. Pull-to-refresh and load-more also go through
 * initWaitServer, whose callback either builds a new adapter from a first page or appends a later
 * page to the same list. pageNo is shared by the list listener and the error path. The add-server
 * button calls checkIsPrivateDc, which fetches mode "3" services and chooses an ordering screen by
 * whether one of them belongs to mDoctorId.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.DateUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyServiceReq;
import com.symenix.entity.myservice.MyServiceJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.finddoctor.OrderPrivateDoctorActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.myservice.WaitTeleServerAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class WaitTelephoneServerActivity extends BaseActivity {
    private static final String TAG = "WaitTelephoneServerActivity";
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRvWaitTelephoneServer;
    @Bind(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @Bind(R.id.tv_add_server)
    TextView mTvAddServer;
    /**
     * onLoadMore increments this before it sends a request, refreshes and onResume reset it to 1,
     * and a failed load-more decrements it. After a failure it is therefore back at the last page
     * that loaded.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private Bundle mBundleExtra;
    private String mDoctorId;
    private String mServeMode;
    /**
     * The adapter is built on this same list instance. Later pages are appended to it and the
     * adapter is notified, so replacing it without calling initAdapter would leave the adapter
     * showing the old list.
     */
    private List<MyServiceJson.ResultBean.ServiceDetail> mLastPageService;
    private WaitTeleServerAdapter mWaitTeleServerAdapter;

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
        return R.layout.activity_wait_telephone_server;
    }

    @Override
    protected void initView() {
        initTitle();
        /***获取当前最新时间*/
        String currentTimeFormater = getString(R.string.current_time);
        String currentTime = DateUtil.dateTimeChinese();
        mTvCurrentTime.setText(String.format(currentTimeFormater, currentTime));
        /**接收上一页面传递的信息*/
        mBundleExtra = getIntent().getBundleExtra("bundleKey");
        mDoctorId = mBundleExtra.getString("doctorId");
        mServeMode = mBundleExtra.getString("mode");
        // Mode "2" hides the add-server button. Any other mode value shows it.
        if (mServeMode.equals("2")) {
            mTvAddServer.setVisibility(View.GONE);
        } else {
            mTvAddServer.setVisibility(View.VISIBLE);
        }

        //请求待服务
        initWaitServer(false, false, mDoctorId, mServeMode, 1, pageSize);

        // A pull on the empty view resets paging and reloads page 1 as a refresh, so the pull
        // indicator stands in for the loading view.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                initWaitServer(true, false, mDoctorId, mServeMode, pageNo, pageSize);
            }
        });
    }

    /**
     * isRefresh only decides whether the loading view is shown. isLoadMore decides between
     * appending to the list and replacing it. The status argument is fixed at "0".
     */
    private void initWaitServer(final boolean isRefresh, final boolean isLoadMore, String doctorId, String serveMode, Integer pageNo, Integer pageSize) {
        if (!isRefresh) {
            showLoadingView(true);
        }
        MyServiceReq.getMyService(this, doctorId, serveMode, "0", pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Whatever the outcome, both callbacks first stop any running pull indicator on
                // the list and on the empty view.
                if (mRvWaitTelephoneServer != null && (mRvWaitTelephoneServer.isRefresh() || mRvWaitTelephoneServer.isLoadMore())) {
                    mRvWaitTelephoneServer.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                // When a load-more fails, the list stays as it is and only a network toast
                // appears. For example, a failed request for page 3 sets pageNo back to 2, so the
                // next scroll asks for page 3 again. Any other failure shows the error view.
                if (isLoadMore) {
                    WaitTelephoneServerActivity.this.pageNo--;
                    OkHttpInstance.netWorkWrong(WaitTelephoneServerActivity.this);
                    return;
                }
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取待服务列表成" + response);
                if (mRvWaitTelephoneServer != null && (mRvWaitTelephoneServer.isRefresh() || mRvWaitTelephoneServer.isLoadMore())) {
                    mRvWaitTelephoneServer.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                // If parsing fails or there is no result, only the pull indicators change. Any
                // loading view that was shown stays up.
                MyServiceJson myServiceJson = null;
                try {
                    myServiceJson = JSONUtils.fromJson(response, MyServiceJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (myServiceJson != null) {
                    MyServiceJson.ResultBean result = myServiceJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            showContentView(true);
                            if (isLoadMore) {
                                // A load-more that arrives before any first page was stored is
                                // dropped.
                                if (mLastPageService == null) {
                                    return;
                                }
                                //判断加载下一页是否有数据
                                List<MyServiceJson.ResultBean.ServiceDetail> loadMoreService = result.getService();
                                if (loadMoreService != null) {
                                    // Appending at size() adds the new page after the last item.
                                    // For example, 10 rows plus a page of 10 gives 20, and
                                    // notifyDataSetChanged redraws them.
                                    mLastPageService.addAll(mLastPageService.size(), loadMoreService);
                                    mWaitTeleServerAdapter.notifyDataSetChanged();
                                } else {
                                    // A null page is treated as the end of the data: the server
                                    // message is shown and nothing is appended.
                                    ToastUtils.show(WaitTelephoneServerActivity.this, message);
                                }
                            } else {
                                // Page 1 replaces the stored list. A non-empty list gets a new
                                // adapter; a null or empty one shows the empty view.
                                mLastPageService = result.getService();
                                if (mLastPageService != null && mLastPageService.size() > 0) {
                                    //适配器数据
                                    initAdapter(mLastPageService);
                                } else {
                                    showEmptyView(true);
                                }
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(WaitTelephoneServerActivity.this, message);
                            GoToActivityUtil.toNextActivity(WaitTelephoneServerActivity.this, LoginActivity.class);
                        } else {
                            ToastUtils.show(WaitTelephoneServerActivity.this, message);
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each first-page load creates a new adapter and sets the pull/load-more listener again.
     * Refreshing the list resets pageNo to 1. Loading more raises it before the request, for
     * example from 1 to 2, and both pass isRefresh true so the loading view is not shown.
     */
    private void initAdapter(final List<MyServiceJson.ResultBean.ServiceDetail> lastPageService) {
        mRvWaitTelephoneServer.setLinearLayout();

        mWaitTeleServerAdapter = new WaitTeleServerAdapter(this, lastPageService, R.layout.item_wait_tele_server);
        mRvWaitTelephoneServer.setAdapter(mWaitTeleServerAdapter);
        mRvWaitTelephoneServer.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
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

    @Override
    protected void onReload() {
        super.onReload();
        //请求待服务
        initWaitServer(false, false, mDoctorId, mServeMode, 1, pageSize);
    }

    @Override
    protected void onGoToHomePage() {
        super.onGoToHomePage();
    }

    @Override
    protected void onContactService() {
        super.onContactService();
    }

    /**
     * The back arrow finishes the activity. The "服务历史" action passes the current doctorId and mode
     * to TelePhoneServerHistory in a new bundle.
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
        int background = getResources().getColor(R.color.white);
        titleBar.addAction(new TitleBar.TextAction("服务历史", background) {
            @Override
            public void performAction(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", mDoctorId);
                bundle.putString("mode", mServeMode);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(WaitTelephoneServerActivity.this, TelePhoneServerHistory.class, bundle);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_add_server)
    public void onClick() {
        checkIsPrivateDc();
    }

    /**
     * 经过判断是不是私人医生跳转对应的页面
     */
    private void checkIsPrivateDc() {
        showLoadingView(true);
        MyServiceReq.getMyService(this, null, "3", null, 1, 100, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取私人医生失败" + e);
                dismissLoadingView(true);
                if (mRvWaitTelephoneServer != null && (mRvWaitTelephoneServer.isRefresh() || mRvWaitTelephoneServer.isLoadMore())) {
                    mRvWaitTelephoneServer.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                OkHttpInstance.netWorkWrong(WaitTelephoneServerActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                // onDestroy nulls mBundleExtra, so a response that arrives after destruction is
                // ignored. In that case the loading view is not dismissed.
                if (mBundleExtra == null) {
                    return;
                }
                dismissLoadingView(true);
                if (mRvWaitTelephoneServer != null && (mRvWaitTelephoneServer.isRefresh() || mRvWaitTelephoneServer.isLoadMore())) {
                    mRvWaitTelephoneServer.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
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
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            List<MyServiceJson.ResultBean.ServiceDetail> service = result.getService();
                            if (service != null && service.size() > 0) {
                                //循环找到私人医生,如果有就跳转对应页面
                                boolean isPrivateDoctor = false;
                                MyServiceJson.ResultBean.ServiceDetail targetService = null;
                                // The first entry that matches wins, and the loop stops there.
                                for (MyServiceJson.ResultBean.ServiceDetail serviceDetail : service) {
                                    String user_id = serviceDetail.getUser_id();
                                    if (user_id.equals(mDoctorId)) {
                                        //该私人医生存在
                                        isPrivateDoctor = true;
                                        targetService = serviceDetail;
                                        break;
                                    }
                                }
                                if (isPrivateDoctor) {
                                    int tel_service_next_times = targetService.getTel_service_next_times();
                                    // If the matched service has remaining telephone-service
                                    // times, its id is added to the bundle and
                                    // PrivateDoctorTeleServerOrderActivity opens. At 0 or below,
                                    // the purchase screen opens with mode "2" instead.
                                    if (tel_service_next_times > 0) {
                                        //允许下单
                                        mBundleExtra.putString("service_id", targetService.getId());
                                        com.bribevel.utils.GoToActivityUtil.toNextActivity(WaitTelephoneServerActivity.this, PrivateDoctorTeleServerOrderActivity.class, "bundleKey", mBundleExtra);
                                    } else {
                                        //不能下单去购买产品
                                        mBundleExtra.putString("mode", "2");
                                        com.bribevel.utils.GoToActivityUtil.toNextActivity(WaitTelephoneServerActivity.this, OrderPrivateDoctorActivity.class, "bundleKey", mBundleExtra);
                                    }
                                    return;
                                } else {
                                    //去购买按钮
                                    mBundleExtra.putString("mode", "2");
                                    com.bribevel.utils.GoToActivityUtil.toNextActivity(WaitTelephoneServerActivity.this, OrderPrivateDoctorActivity.class, "bundleKey", mBundleExtra);
                                }
                                return;
                            } else {
                                //去购买按钮
                                mBundleExtra.putString("mode", "2");
                                com.bribevel.utils.GoToActivityUtil.toNextActivity(WaitTelephoneServerActivity.this, OrderPrivateDoctorActivity.class, "bundleKey", mBundleExtra);
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(WaitTelephoneServerActivity.this, message);
                            // Unlike the list request, these login codes also switch this screen
                            // to the empty view before LoginActivity opens.
                            showEmptyView(true);
                            GoToActivityUtil.toNextActivity(WaitTelephoneServerActivity.this, LoginActivity.class);
                        } else {
                            //去购买按钮
                            mBundleExtra.putString("mode", "2");
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(WaitTelephoneServerActivity.this, OrderPrivateDoctorActivity.class, "bundleKey", mBundleExtra);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //再次请求数据刷新列表
        pageNo = 1;
        initWaitServer(false, false, mDoctorId, mServeMode, 1, pageSize);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling mBundleExtra is what makes a late checkIsPrivateDc response return without
        // navigating.
        mLastPageService = null;
        mWaitTeleServerAdapter = null;
        mBundleExtra = null;
    }
}
