/*
 * Shows the user's drug records as a paged list, with pull-to-refresh and load-more, inside a host
 * activity that reports which tab button is selected. Both onResume and graphLogChange go through
 * change(), which shows the list, hides the web container and reloads page 1 through
 * initDrugRecord. pageNo, mLastPageUserDrugList and the adapter are shared by the response
 * handlers. A first-page load replaces the list and builds a new adapter, while a load-more
 * appends to the current list. Login-invalid codes open LoginActivity. graphUrl fetches a chart
 * URL and opens it in the WebView, and the loading view follows the page's progress.
 */
package com.symenix.ui.fragment.home;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.WebViewUtils;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.HomePageReq;
import com.symenix.entity.homepage.RecordGraphUrlJson;
import com.symenix.entity.homepage.UserDrugRecordJson;
import com.symenix.ui.activity.home.TabImageActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.UserDrugRecordAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class UserDrugLogGraphFragment extends BaseFragment implements TabImageActivity.GraphLogChangeListener {
    private static final String TAG = "UserDrugLogGraphFragment";

    /**
     * Set by the generated binder in onCreateView and set back to null in onDestroyView, so a
     * response that arrives after the view is gone finds null here; the callbacks check mRvLog for
     * that reason.
     */
    @Bind(R.id.rv_log)
    PullLoadMoreRecyclerView mRvLog;
    @Bind(R.id.pb_bbs)
    ProgressBar mPbBbs;
    @Bind(R.id.wv_graph)
    WebView mWvGraph;

    @Bind(R.id.ll_webview_container)
    FrameLayout mLlWebviewContainer;
    private UserDrugRecordAdapter mDrugRecordAdapter;
    /**
     * The rows of the current list, replaced on each first-page load and appended to on load-more;
     * null before the first successful load and after onDestroy.
     */
    private List<UserDrugRecordJson.ResultBean.DataBean> mLastPageUserDrugList;
    /**
     * Selected tab button id, starting at the log button; graphLogChange updates it and change()
     * reads it.
     */
    private int showWichButtonId = R.id.rb_log;
    /**
     * Last value passed to setUserVisibleHint; graphLogChange reloads only while this is true.
     */
    private boolean isVisibleToUser;
    /**
     * 1-based page number, reset to 1 on refresh and incremented on load-more; pageSize is the
     * number of records asked for per page.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_user_drug_log_graph;
    }

    @Override
    protected void initView() {
        // A pull on the empty view reloads page 1 as a refresh, so isRefuresh is true and no
        // loading overlay is shown over the pull spinner.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                initDrugRecord(1, true, false);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    protected void onReload() {
        super.onReload();
        // A reload asks for page 1 with isRefuresh false, so the loading view is shown.
        initDrugRecord(1, false, false);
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
     * Stores the page, shows the loading view unless the call comes from a pull gesture, and
     * requests pageSize records. isRefuresh is true for both pull-refresh and load-more, and
     * isLoadMore picks append over replace. Example: onLoadMore after page 1 passes (2, true,
     * true), and records 11 to 20 are appended.
     */
    private void initDrugRecord(Integer pageNo, final boolean isRefuresh, final boolean isLoadMore) {
        this.pageNo = pageNo;
        if (!isRefuresh) {
            showLoadingView(true);
        }
        HomePageReq.getUserSugarRecord(mParentActivity, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The pull or load-more spinner is stopped first, whatever the outcome, so the
                // gesture does not stay spinning.
                if (mRvLog != null) {
                    if (mRvLog.isRefresh() || mRvLog.isLoadMore()) {
                        mRvLog.setPullLoadMoreCompleted();
                    }

                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                // On failure the shown list is emptied in place and the adapter is notified, so
                // old rows do not stay behind the empty view.
                if (mLastPageUserDrugList != null) {
                    mLastPageUserDrugList.clear();
                    if (mDrugRecordAdapter != null) {
                        mDrugRecordAdapter.notifyDataSetChanged();
                    }
                }

                showEmptyView(true);
                showErrowDialog(mParentActivity);

            }

            @Override
            public void onResponse(String response, int id) {
                if (mRvLog != null) {
                    if (mRvLog.isRefresh() || mRvLog.isLoadMore()) {
                        mRvLog.setPullLoadMoreCompleted();

                    }
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()
                        ) {
                    mEmptyView.setRefreshCompleted();
                }
                LogUtil.d(TAG, "获取用药记录成功" + response);
                UserDrugRecordJson userDrugRecordJson = null;
                try {
                    // A ParseException is caught and logged, which leaves the result null for the
                    // checks below.
                    userDrugRecordJson = JSONUtils.fromJson(response, UserDrugRecordJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing fails or there is no result, a pull only stops its spinner; any other
                // load shows the empty view and the error dialog.
                if (!isRefuresh && (userDrugRecordJson == null || userDrugRecordJson.getResult() == null)) {
                    showEmptyView(true);
                    showErrowDialog(mParentActivity);
                }
                if (userDrugRecordJson != null) {
                    UserDrugRecordJson.ResultBean result = userDrugRecordJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Code 0 means success; any other code shows the server message.
                        if (code == 0) {
                            if (isLoadMore) {
                                // A load-more only appends to a list that is already loaded; with
                                // no list it returns without changing the view.
                                if (mLastPageUserDrugList == null) {
                                    return;
                                }
                                List<UserDrugRecordJson.ResultBean.DataBean> loadMorePage = result.getData();
                                if (loadMorePage != null && loadMorePage.size() > 0) {
                                    // Adding at index size() appends the new page at the end, and
                                    // notifyDataSetChanged redraws the rows.
                                    mLastPageUserDrugList.addAll(mLastPageUserDrugList.size(), loadMorePage);
                                    if (mDrugRecordAdapter != null) {
                                        mDrugRecordAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty further page shows the server message as a toast,
                                    // and the rows already shown stay as they are.
                                    ToastUtils.show(mParentActivity, message);
                                }
                            } else {
                                // Any load that is not a load-more replaces the list reference
                                // with this page and builds a fresh adapter; null or empty data
                                // shows the empty view instead.
                                mLastPageUserDrugList = result.getData();
                                if (mLastPageUserDrugList != null && mLastPageUserDrugList.size() > 0) {
                                    showContentView(true);
                                    initRecordAdapter(mLastPageUserDrugList);
                                } else {
                                    showEmptyView(true);
                                }
                            }

                        } else if (code == -6 || code == 2005 || code == -4) {
                            // login state invalid: send the user back to login
                            ToastUtils.show(mParentActivity, message);
                            showEmptyView(true);
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        } else {
                            // Any other nonzero code shows its message and the empty view.
                            ToastUtils.show(mParentActivity, message);
                            showEmptyView(true);
                        }
                    }

                }
            }
        });
    }

    /**
     * Runs after each non-empty first page: it sets a linear layout, sets a new adapter for the
     * given list and registers the pull listener again. Both gestures pass isRefuresh true, so the
     * loading overlay stays hidden while the list's own spinner runs.
     */
    private void initRecordAdapter(List<UserDrugRecordJson.ResultBean.DataBean> userDrugList) {
        if (mRvLog != null) {
            mRvLog.setLinearLayout();
            mDrugRecordAdapter = new UserDrugRecordAdapter(mParentActivity, userDrugList, R.layout.item_user_drug_record_log);
            mRvLog.setAdapter(mDrugRecordAdapter);
            mRvLog.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    pageNo = 1;
                    initDrugRecord(pageNo, true, false);
                }

                @Override
                public void onLoadMore() {
                    // The field is incremented before the call; for example, after page 3 this
                    // asks for page 4.
                    pageNo++;
                    initDrugRecord(pageNo, true, true);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept so that graphLogChange can skip the reload while the fragment is hidden.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume");
        // Each resume reloads through change(), whether or not the fragment is visible, and
        // applies any button chosen while it was hidden.
        change();
    }


    @Override
    protected void handleMessage(Message msg) {

    }


    @Override
    public void graphLogChange(int showedButtonId) {
        // The button is stored even when the fragment is hidden, so the next onResume uses it.
        showWichButtonId = showedButtonId;
        if (isVisibleToUser) {
            change();
        }
    }

    /**
     * Both known buttons show the list, hide the web container and reload page 1 with the loading
     * view, and any other id does nothing. mRvLog and mLlWebviewContainer are used without null
     * checks, so this must run only while the views are bound.
     */
    private void change() {
        switch (showWichButtonId) {
            case R.id.rb_graph:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initDrugRecord(1, false, false);
                break;
            case R.id.rb_log:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initDrugRecord(1, false, false);
                break;
            default:
                break;
        }

    }


    /**
     * Shows the loading view and requests the chart URL. On code 0 it opens data.getUrl() through
     * initWebView, and null data shows the empty view; the error and login-code paths match those
     * of initDrugRecord.
     */
    private void graphUrl() {
        showLoadingView(true);
        HomePageReq.bloodSugarRecordGraph(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showEmptyView(true);
                showErrowDialog(mParentActivity);
                // Empties any shown records and notifies the adapter, as the list request's error
                // path does.
                if (mLastPageUserDrugList != null) {
                    mLastPageUserDrugList.clear();
                    if (mDrugRecordAdapter != null) {
                        mDrugRecordAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取图表地址成功" + response);
                RecordGraphUrlJson recordGraphUrlJson = null;
                try {
                    // A parse failure leaves the result null, so none of the branches below runs
                    // and the loading view shown earlier is not replaced.
                    recordGraphUrlJson = JSONUtils.fromJson(response, RecordGraphUrlJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (recordGraphUrlJson != null) {
                    RecordGraphUrlJson.ResultBean result = recordGraphUrlJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            showContentView(true);
                            RecordGraphUrlJson.ResultBean.DataBean data = result.getData();
                            if (data != null) {
                                String url = data.getUrl();
                                initWebView(url);
                            } else {
                                showEmptyView(true);
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            // login state invalid: send the user back to login
                            ToastUtils.show(mParentActivity, message);
                            showEmptyView(true);
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        } else {
                            ToastUtils.show(mParentActivity, message);

                            showEmptyView(true);
                        }
                    }

                }
            }
        });
    }

    /**
     * Makes the web container visible, sets the clients and then loads the URL, so progress
     * callbacks reach the client set here.
     */
    private void initWebView(String url) {
        mLlWebviewContainer.setVisibility(View.VISIBLE);
        mWvGraph.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default decision, so links load inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWvGraph.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress below 100 keeps the loading view up and 100 dismisses it; for example,
                // 40 shows it and 100 hides it.
                if (newProgress != 100) {
                    showLoadingView(true);
                } else {
                    dismissLoadingView(true);
                }
            }
        });
        WebViewUtils.openUrl(mWvGraph, url);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the content view; binding comes after it, so the fields are set
        // before onResume calls change().
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound view fields to null through the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping these references makes later callbacks skip the list-clearing step on error and
        // makes a load-more response return early.
        mLastPageUserDrugList = null;
        mDrugRecordAdapter = null;

    }
}
