/*
 * Shows a user's blood sugar history either as a chart page loaded into a WebView or as a paged
 * list, switched by the radio-button id the host activity passes to graphLogChange. change() picks
 * the mode: the chart path asks the server for a URL and opens it, and the list path fetches page
 * 1 and later pages through initRecord. Both request callbacks parse the JSON reply and branch on
 * the result code into content, the empty view, a toast, or the login screen. The record list, the
 * adapter and pageNo are shared by the first-page, pull-refresh and load-more paths. Views are
 * bound in onCreateView and nulled in onDestroyView, which is why the callbacks check them for
 * null.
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
import com.symenix.entity.homepage.BloodSugarRecordJson;
import com.symenix.entity.homepage.RecordGraphUrlJson;
import com.symenix.ui.activity.home.TabImageActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.BloodSugarRecordAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 血糖记录: 折线图/记录
 */

public class BloodSugarLogGraphFragment extends BaseFragment implements TabImageActivity.GraphLogChangeListener {
    private static final String TAG = "BloodSugarLogGraphFragment";
    @Bind(R.id.rv_log)
    PullLoadMoreRecyclerView mRvLog;
    @Bind(R.id.wv_graph)
    WebView mWvGraph;
    @Bind(R.id.pb_bbs)
    ProgressBar mPbBbs;
    @Bind(R.id.ll_webview_container)
    FrameLayout mLlWebviewContainer;

    /**
     * Radio-button id of the mode to show; it starts as the chart, so the first onResume loads the
     * graph unless graphLogChange has set another id.
     */
    private int showWichButtonId = R.id.rb_graph;
    /**
     * Rows of every page loaded so far. A first-page load replaces it, load-more appends to it,
     * and first-page errors clear it.
     */
    private List<BloodSugarRecordJson.ResultBean.DataBean> mLastPageRecordList;
    private BloodSugarRecordAdapter mRecordAdapter;


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_blood_sugar_log_graph;
    }

    @Override
    protected void initView() {
        // Pull-to-refresh on the empty view retries page 1 with isRefresh true, so the pull
        // indicator stands in for the loading view.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                initRecord(1, true, false);
            }
        });

    }

    @Override
    protected void onReload() {
        super.onReload();
        // A reload from the base class starts again at page 1 and shows the loading view, since
        // isRefresh is false.
        initRecord(1, false, false);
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
     * Advanced by load-more and reset by every first-page load. initRecord takes its page
     * as a parameter that shadows this field, so change() and onReload request page 1 directly.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * isRefresh is true when a pull gesture already shows its own indicator, which skips the
     * loading view; isLoadMore marks a page to append to the list. Example: after page 1,
     * onLoadMore sets the field to 2 and passes 2, initRecord leaves the field alone, and a
     * failure steps it back to 1 so the next load-more asks for page 2 again.
     */
    private void initRecord(int pageNo, boolean isRefresh, final boolean isLoadMore) {
        // Only first-page loads write the field; the load-more caller has already advanced it.
        if (!isLoadMore) {
            this.pageNo = pageNo;
        }
        if (!isRefresh) {
            showLoadingView(true);
        }

        HomePageReq.getBloodSugarRecord(mParentActivity, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Pull indicators are stopped first, before any branch can return.
                if (mRvLog != null && (mRvLog.isRefresh() || mRvLog.isLoadMore())) {
                    mRvLog.setPullLoadMoreCompleted();
                }

                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }


                // A failed load-more keeps the rows and steps the page back.
                if (isLoadMore) {
                    BloodSugarLogGraphFragment.this.pageNo--;
                    showErrowDialog(mParentActivity);
                    return;
                }
                // A failed first-page load drops all rows, so the list behind the empty view is
                // empty too.
                if (mLastPageRecordList != null) {
                    mLastPageRecordList.clear();
                    if (mRecordAdapter != null) {
                        mRecordAdapter.notifyDataSetChanged();
                    }
                }

                showEmptyView(true);
                //显示网络异常提示框
                showErrowDialog(mParentActivity);
            }

            @Override
            public void onResponse(String response, int id) {
                if (mRvLog != null && (mRvLog.isRefresh() || mRvLog.isLoadMore())) {
                    mRvLog.setPullLoadMoreCompleted();
                }

                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                LogUtil.d(TAG, "获取血糖记录成功" + response);
                BloodSugarRecordJson bloodSugarRecordJson = null;
                try {
                    // If parsing fails, the object stays null and a first-page load shows the
                    // empty view; a load-more keeps the rows already shown.
                    bloodSugarRecordJson = JSONUtils.fromJson(response, BloodSugarRecordJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only first-page loads stop here; for a load-more with no result, the null checks
                // below skip every branch.
                if (!isLoadMore && (bloodSugarRecordJson == null || bloodSugarRecordJson.getResult() == null)) {
                    showEmptyView(true);
                    return;
                }

                if (bloodSugarRecordJson != null) {
                    BloodSugarRecordJson.ResultBean result = bloodSugarRecordJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Code 0 takes the data path: the page is either appended (load-more) or
                        // taken as the new full list (first page).
                        if (code == 0) {
                            if (isLoadMore) {
                                List<BloodSugarRecordJson.ResultBean.DataBean> loadMorePage = result.getData();
                                if (loadMorePage != null && loadMorePage.size() > 0) {
                                    // The list is null only when the page arrives after
                                    // onDestroy.
                                    if (mLastPageRecordList != null) {
                                        mLastPageRecordList.addAll(mLastPageRecordList.size(), loadMorePage);
                                        if (mRecordAdapter != null) {
                                            mRecordAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // An empty or missing page on load-more shows the server
                                    // message instead of appending.
                                    ToastUtils.show(mParentActivity, message);
                                }
                            } else {
                                // The server's list becomes mLastPageRecordList and, if non-empty,
                                // is passed to a fresh adapter built by initRecordAdapter.
                                mLastPageRecordList = result.getData();
                                if (mLastPageRecordList != null && mLastPageRecordList.size() > 0) {
                                    showContentView(true);
                                    initRecordAdapter(mLastPageRecordList);
                                } else {
                                    showEmptyView(true);
                                }
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            //跳转到登录页
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        } else {
                            // Any other code shows the message and the empty view, during
                            // load-more as well.
                            ToastUtils.show(mParentActivity, message);
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化记录列表
     *
     * @param recordList
     */
    private void initRecordAdapter(List<BloodSugarRecordJson.ResultBean.DataBean> recordList) {
        // Runs after each successful non-empty first page, so the layout manager, adapter and pull
        // listener are set up anew each time; with mRvLog unbound it does nothing.
        if (mRvLog != null) {
            mRvLog.setLinearLayout();
            mRecordAdapter = new BloodSugarRecordAdapter(mParentActivity, recordList, R.layout.item_blood_sugar_record_log);
            mRvLog.setAdapter(mRecordAdapter);
            mRvLog.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    pageNo = 1;
                    initRecord(pageNo, true, false);
                }

                @Override
                public void onLoadMore() {
                    // Load-more advances the field first and passes it as the page, so initRecord
                    // (isLoadMore true) keeps it, and onError undoes the step on failure.
                    pageNo++;
                    initRecord(pageNo, true, true);
                }
            });
        }
    }


    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Set by setUserVisibleHint and false until then; graphLogChange uses it to skip reloading
     * while the page is hidden.
     */
    private boolean isVisibleToUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields through BloodSugarLogGraphFragment$$ViewBinder; until this runs
        // they are null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads whichever mode showWichButtonId names, including a switch made
        // while hidden.
        change();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void graphLogChange(int showedButtonId) {
        // The id is stored even while hidden, so the next onResume applies it.
        showWichButtonId = showedButtonId;
        if (isVisibleToUser) {
            change();
        }
    }

    private void change() {
        switch (showWichButtonId) {
            case R.id.rb_graph:
                // Chart mode hides the list and any shown empty view before fetching the chart
                // URL; initWebView shows the WebView container later.
                mRvLog.setVisibility(View.GONE);
                if (mEmptyView != null && mEmptyView.isShown()) {
                    mEmptyView.setVisibility(View.GONE);
                }
                graphUrl();
                break;
            case R.id.rb_log:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                // List mode hides the chart and restarts at page 1 with the loading view.
                initRecord(1, false, false);
                break;
            default:
                break;
        }
    }

    private void graphUrl() {
        // The loading view covers the wait for the URL; once the page starts loading, the
        // WebChromeClient progress drives it.
        showLoadingView(true);
        HomePageReq.bloodSugarRecordGraph(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showEmptyView(true);
                //显示网络异常提示框
                showErrowDialog(mParentActivity);
                // A chart request failure also clears any records kept from list mode.
                if (mLastPageRecordList != null) {
                    mLastPageRecordList.clear();
                    if (mRecordAdapter != null) {
                        mRecordAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取图表地址成功" + response);
                RecordGraphUrlJson recordGraphUrlJson = null;
                try {
                    recordGraphUrlJson = JSONUtils.fromJson(response, RecordGraphUrlJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A reply that cannot be parsed or has no result shows the empty view.
                if (recordGraphUrlJson == null || recordGraphUrlJson.getResult() == null) {
                    showEmptyView(true);
                    return;
                }

                if (recordGraphUrlJson != null) {
                    RecordGraphUrlJson.ResultBean result = recordGraphUrlJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            // Content is shown before the data check, so a null data object
                            // switches straight over to the empty view.
                            showContentView(true);
                            RecordGraphUrlJson.ResultBean.DataBean data = result.getData();
                            if (data != null) {
                                String url = data.getUrl();
                                initWebView(url);
                            } else {
                                showEmptyView(true);
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            //跳转到登录页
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

    private void initWebView(String url) {
        // Skipped when the views are unbound, as happens if the reply arrives after onDestroyView.
        if (mLlWebviewContainer != null) {
            mLlWebviewContainer.setVisibility(View.VISIBLE);
            //设置不用系统浏览器打开,直接显示在当前Webview
            mWvGraph.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            mWvGraph.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Progress below 100 keeps the loading view up and 100 dismisses it; for
                    // example, 40 shows it and 100 hides it.
                    if (newProgress != 100) {
                        showLoadingView(true);
                    } else {
                        dismissLoadingView(true);
                    }
                }
            });

            WebViewUtils.openUrl(mWvGraph, url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields through the ViewBinder's unbind; callbacks still in flight then
        // see null views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the list and adapter dropped, late load-more replies skip their list updates.
        mLastPageRecordList = null;
        mRecordAdapter = null;

    }
}
