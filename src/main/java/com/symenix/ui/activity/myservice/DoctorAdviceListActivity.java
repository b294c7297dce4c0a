/*
 * Shows a paged list of doctor suggestions for one service, identified by the service_id in the
 * incoming "bundleKey" bundle. initView encrypts that id once and passes it to initAdavanceList,
 * which sends MyServiceReq.doctorAdavanceList and handles the reply. The first page or a refresh
 * replaces mLastPageAdavanceList and builds the adapter through initAdavanceAdapter, while later
 * pages are appended to that same list. The adapter's pull listeners and the empty view's
 * pull-to-refresh all call back into initAdavanceList, and pageNo tracks the last page requested.
 * Tapping a row reuses the incoming bundle to open DoctorAdviceActivity.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyServiceReq;
import com.symenix.entity.myservice.ServiceSuggest;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.myservice.DoctorAdavanceListAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class DoctorAdviceListActivity extends BaseActivity implements DoctorAdavanceListAdapter.GoToAdvanceDetailListener {
    private static final String TAG = "DoctorAdviceListActivity";
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRvContentContainer;
    /**
     * Page counter shared by the pull listeners: reset to 1 on refresh and reload, and incremented
     * before each load-more request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Rows shown so far: set from the first page and grown by each load-more page.
     * goToAdvanceDetail indexes into it by adapter position.
     */
    private List<ServiceSuggest.ResultBean.DataBean> mLastPageAdavanceList;
    private DoctorAdavanceListAdapter mAdavanceListAdapter;
    /**
     * Kept from the intent so goToAdvanceDetail can forward service_id together with the chosen
     * suggestion id.
     */
    private Bundle mBundleExtra;
    /**
     * Encrypted service id, computed once in initView and reused for every page request.
     */
    private String mEncryptId;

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
        // The "bundleKey" bundle must exist and carry service_id. Its value is encrypted here, and
        // the first page is requested with the loading view shown because isRefresh is false.
        mBundleExtra = getIntent().getBundleExtra("bundleKey");
        String serviceId = mBundleExtra.getString("service_id");
        mEncryptId = EncryptUtil.encrypt(serviceId);
        initAdavanceList(1, false, false, mEncryptId);

        // Pull-to-refresh on the empty view passes isRefresh true, so no loading view appears. The
        // response or error handler then calls setRefreshCompleted to stop the spinner.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                initAdavanceList(1, true, false, mEncryptId);
            }
        });
    }

    /**
     * Requests one page and routes the reply. isRefresh only suppresses the loading view, and
     * isLoadMore chooses between appending to the current list and replacing it. The pageNo
     * parameter shadows the field, so only callers change the field.
     */
    private void initAdavanceList(Integer pageNo, final boolean isRefresh, final boolean isLoadMore, String serviceId) {
        if (!isRefresh) {
            showLoadingView(true);
        }
        MyServiceReq.doctorAdavanceList(this, serviceId, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops whichever spinner started this request before switching to the error view.
                if (mRvContentContainer != null && (mRvContentContainer.isLoadMore() || mRvContentContainer.isRefresh())) {
                    mRvContentContainer.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取建议列表成功" + response);
                dismissLoadingView(true);
                if (mRvContentContainer != null && (mRvContentContainer.isLoadMore() || mRvContentContainer.isRefresh())) {
                    mRvContentContainer.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                // If parsing fails this stays null and the error view is shown. The spinners above
                // have already been stopped.
                ServiceSuggest serviceSuggest = null;
                try {
                    serviceSuggest = JSONUtils.fromJson(response, ServiceSuggest.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showLoadingErrorView();
                }
                if (serviceSuggest != null) {
                    ServiceSuggest.ResultBean result = serviceSuggest.getResult();
                    if (result != null) {
                        int messageCode = result.getCode();
                        String message = result.getMessage();
                        // Code 0 is success. For example, a load-more reply with 10 rows appends
                        // them after the current rows, while a first-page reply with an empty list
                        // shows the empty view instead of building an adapter.
                        switch (messageCode) {
                            case 0:
                                if (isLoadMore) {
                                    // A load-more reply can only be merged once the first page has
                                    // created the list and adapter; otherwise it is dropped.
                                    if (mLastPageAdavanceList == null || mAdavanceListAdapter == null) {
                                        break;
                                    }
                                    List<ServiceSuggest.ResultBean.DataBean> loadMoreList = result.getData();
                                    if (loadMoreList != null && loadMoreList.size() > 0) {
                                        // Appends to mLastPageAdavanceList, the list handed to the
                                        // adapter, and then notifies the adapter. An empty or
                                        // missing page only toasts the server message.
                                        mLastPageAdavanceList.addAll(mLastPageAdavanceList.size(), loadMoreList);
                                        mAdavanceListAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.show(DoctorAdviceListActivity.this, message);
                                    }
                                } else {
                                    // A first page or refresh replaces the list and rebuilds the
                                    // adapter, so the pull listener is installed again each time.
                                    mLastPageAdavanceList = result.getData();
                                    if (mLastPageAdavanceList != null && mLastPageAdavanceList.size() > 0) {
                                        initAdavanceAdapter(mLastPageAdavanceList);
                                    } else {
                                        showEmptyView(true);
                                    }
                                }
                                break;
                            // codes that require logging in again
                            case -6:
                            case 2005:
                            case -4:
                                ToastUtils.show(DoctorAdviceListActivity.this, message);
                                GoToActivityUtil.toNextActivity(DoctorAdviceListActivity.this, LoginActivity.class);
                                break;
                            // Any other code shows the server message and the empty view.
                            default:
                                ToastUtils.show(DoctorAdviceListActivity.this, message);
                                showEmptyView(true);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets a linear layout, attaches a new adapter over the given list, registers this activity
     * for row taps and installs the pull listeners. For example, after page 1, onLoadMore raises
     * pageNo to 2 and requests page 2 with isLoadMore true. onRefresh sets it back to 1 and
     * requests with isRefresh false, so the loading view is shown.
     */
    private void initAdavanceAdapter(List<ServiceSuggest.ResultBean.DataBean> lastPageAdavanceList) {
        mRvContentContainer.setLinearLayout();
        mAdavanceListAdapter = new DoctorAdavanceListAdapter(this, lastPageAdavanceList, R.layout.item_doctor_advice_list);
        mRvContentContainer.setAdapter(mAdavanceListAdapter);
        mAdavanceListAdapter.setGoToAdvanceDetailListener(this);
        mRvContentContainer.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                initAdavanceList(pageNo, false, false, mEncryptId);
            }
            @Override
            public void onLoadMore() {
                pageNo++;
                initAdavanceList(pageNo, false, true, mEncryptId);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    /**
     * The back arrow closes the activity; the title and the back text are fixed strings.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("医生建议列表");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mRvContentContainer through this class's ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onReload() {
        // Restarts from page 1 with the loading view, then lets the base class finish its reload
        // handling.
        pageNo = 1;
        initAdavanceList(1, false, false, mEncryptId);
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
    public void goToAdvanceDetail(int position) {
        // position is an index into mLastPageAdavanceList. The suggestion's id is written into the
        // same bundle that carries service_id, so DoctorAdviceActivity receives both under
        // "bundleKey", and a later tap overwrites id.
        ServiceSuggest.ResultBean.DataBean item = mLastPageAdavanceList.get(position);
        String suggestId = item.getId();
        mBundleExtra.putString("id", suggestId);
        com.bribevel.utils.GoToActivityUtil.toNextActivity(this, DoctorAdviceActivity.class, "bundleKey", mBundleExtra);
    }

    @Override
    protected void onDestroy() {
        // Drops the list, adapter and bundle. A load-more reply that arrives afterwards hits the
        // null check and is ignored.
        super.onDestroy();
        mLastPageAdavanceList = null;
        mAdavanceListAdapter = null;
        mBundleExtra = null;
    }
}
