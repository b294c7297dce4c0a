/*
 * Shows a paged list of service records for a doctor id and mode read from the launching intent.
 * initView requests page 1 behind the loading overlay. Pulling on the empty view or the list
 * resets pageNo to 1, and load-more increments it. Every trigger calls initServerHistory with the
 * shared paging fields. Each response first ends any pull indicator still running and then parses
 * the JSON. A first page replaces mLastPageService and builds a new adapter, while a load-more
 * page is appended to that list before the adapter is notified. Three result codes send the user
 * to login, and other non-zero codes show a toast and the empty view.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyServiceReq;
import com.symenix.entity.myservice.MyServiceJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.myservice.TelePhoneServerHistoryAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class TelePhoneServerHistory extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; the network callbacks check it for null before
     * touching it.
     */
    @Bind(com.symenix.R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRvContentContainer;
    private String mDoctorId;
    private String mServeMode;
    /**
     * Paging state shared by initView, both refresh listeners, load-more and onReload; pages count
     * from 1 and the size stays 10.
     */
    private int pageNo = 1, pageSize = 10;
    /**
     * Rows of the list on screen: replaced on every first-page response and grown in place by
     * load-more; cleared in onDestroy.
     */
    private List<MyServiceJson.ResultBean.ServiceDetail> mLastPageService;
    private TelePhoneServerHistoryAdapter mPhoneServerHistoryAdapter;
    private static final String TAG = "TelePhoneServerHistory";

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
        return com.symenix.R.layout.include_pull_push_refresh_list;
    }

    @Override
    protected void initView() {
        initTitle();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and that null is passed on to the
        // request unchanged.
        mDoctorId = intent.getStringExtra("doctorId");
        mServeMode = intent.getStringExtra("mode");
        // isRefresh is false here, so the full loading overlay appears for the first load.
        initServerHistory(false, false, mDoctorId, mServeMode, pageNo, pageSize);
        // A pull on the empty view reloads page 1 without the overlay, since isRefresh is true.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                initServerHistory(true, false, mDoctorId, mServeMode, pageNo, pageSize);
            }
        });
    }

    /**
     * 获取服务记录
     */
    private void initServerHistory(boolean isRefresh, final boolean isLoadMore, final String doctorId, final String serveMode, final Integer pageNo, Integer pageSize) {
        // isRefresh decides only whether the loading overlay appears; pull refresh and load-more
        // rely on their own indicators instead.
        if (!isRefresh) {
            showLoadingView(true);
        }
        // The pageNo parameter shadows the field, so the request uses the value the caller passed
        // in.
        MyServiceReq.getMyService(TelePhoneServerHistory.this, doctorId, serveMode, "1", pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends whichever pull gesture is pending so its spinner stops before the error
                // view replaces the content.
                if (mRvContentContainer != null) {
                    if (mRvContentContainer.isRefresh() || mRvContentContainer.isLoadMore()) {
                        mRvContentContainer.setPullLoadMoreCompleted();
                    }
                }
                if (mEmptyView != null) {
                    if (mEmptyView.isOnRefreshing()) {
                        mEmptyView.setRefreshCompleted();
                    }
                }
                // From this view, onReload retries from page 1.
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取待服务列表成" + response);
                if (mRvContentContainer != null) {
                    if (mRvContentContainer.isRefresh() || mRvContentContainer.isLoadMore()) {
                        mRvContentContainer.setPullLoadMoreCompleted();
                    }
                }
                if (mEmptyView != null) {
                    if (mEmptyView.isOnRefreshing()) {
                        mEmptyView.setRefreshCompleted();
                    }
                }
                // If parsing fails or the result is null, none of the branches below run.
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
                            dismissLoadingView(true);
                            // Load-more appends to the list on screen; for example, a first page
                            // of 10 rows followed by a page of 4 leaves 14 rows. A null page only
                            // shows the server message.
                            if (isLoadMore) {
                                List<MyServiceJson.ResultBean.ServiceDetail> loadMoreService = result.getService();
                                if (loadMoreService != null) {
                                    // Both fields are set only after initAdapter has run, which
                                    // needs a non-empty first page, and both are cleared in
                                    // onDestroy.
                                    if (mLastPageService != null && mPhoneServerHistoryAdapter != null) {
                                        mLastPageService.addAll(mLastPageService.size(), loadMoreService);
                                        mPhoneServerHistoryAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    ToastUtils.show(TelePhoneServerHistory.this, message);
                                }
                            } else {
                                // The first load, a pull refresh and a reload all come here, and
                                // each one builds a new adapter and registers the pull listeners
                                // again.
                                mLastPageService = result.getService();
                                if (mLastPageService != null && mLastPageService.size() > 0) {
                                    initAdapter(mLastPageService);
                                } else {
                                    // A null or empty first page shows the empty view rather than
                                    // the list.
                                    showEmptyView(true);
                                }
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(TelePhoneServerHistory.this, message);
                            GoToActivityUtil.toNextActivity(TelePhoneServerHistory.this, LoginActivity.class);
                        } else {
                            // Any other non-zero code shows the message and then the empty view.
                            ToastUtils.show(TelePhoneServerHistory.this, message);
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up the list on the first non-empty page: a linear layout, a new adapter over the given
     * rows, and the pull listeners for refresh and load-more.
     */
    private void initAdapter(List<MyServiceJson.ResultBean.ServiceDetail> lastPageService) {
        mRvContentContainer.setLinearLayout();
        mPhoneServerHistoryAdapter = new TelePhoneServerHistoryAdapter(this, lastPageService, R.layout.item_wait_tele_server);
        mRvContentContainer.setAdapter(mPhoneServerHistoryAdapter);
        mRvContentContainer.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                initServerHistory(true, false, mDoctorId, mServeMode, pageNo, pageSize);
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request is sent; after the first page it
                // becomes 2, and page 2 is then requested with size 10.
                pageNo++;
                initServerHistory(true, true, mDoctorId, mServeMode, pageNo, pageSize);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Retrying from the error view restarts from page 1 and shows the loading overlay again.
     */
    @Override
    protected void onReload() {
        super.onReload();
        pageNo = 1;
        initServerHistory(false, false, mDoctorId, mServeMode, pageNo, pageSize);
    }

    @Override
    protected void onGoToHomePage() {
        super.onGoToHomePage();
    }

    @Override
    protected void onContactService() {
        super.onContactService();
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("服务历史");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up views in the activity's content, so it runs after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once these are null, a load-more response that arrives later skips the append.
        mLastPageService = null;
        mPhoneServerHistoryAdapter = null;
    }
}
