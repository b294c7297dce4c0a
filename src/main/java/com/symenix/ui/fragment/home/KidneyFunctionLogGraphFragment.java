/*
 * Loads paged kidney function check records from the server through HomePageReq and shows them in
 * a pull-to-refresh, load-more list. Every list load goes through initKidneyFunction, which stores
 * the page in pageNo. A first page replaces the shared list and builds a new adapter, while load
 * more appends to that list. Loads are triggered by onResume and graphLogChange through change(),
 * by reload, by pulling the empty view, and by the list's own pull listener. ButterKnife binds the
 * views in onCreateView and unbinds them in onDestroyView, so the network callbacks null-check
 * views before touching them.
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
import com.symenix.entity.homepage.KidneyFunctionJson;
import com.symenix.entity.homepage.RecordGraphUrlJson;
import com.symenix.ui.activity.home.TabImageActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.KidneyFunctionAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 作用：肾功能检查单记录日志和图形
 */
public class KidneyFunctionLogGraphFragment extends BaseFragment implements TabImageActivity.GraphLogChangeListener {
    /**
     * Tag for the LogUtil debug lines that print raw server responses.
     */
    private static final String TAG = "KidneyFunctionLogGraphFragment";
    //显示的按钮
    private int showWichButtonId = R.id.rb_log;

    @Bind(R.id.rv_log)
    PullLoadMoreRecyclerView mRvLog;
    @Bind(R.id.pb_bbs)
    ProgressBar mPbBbs;
    @Bind(R.id.wv_graph)
    WebView mWvGraph;
    //肾功能检查单数据
    private List<KidneyFunctionJson.ResultBean.DataBean> mLastPageKidneyFunction;
    //请求当前页
    private int pageNo = 1;
    //请求当前页数据个数
    private int pageSize = 10;
    //KidneyFunctionAdapter
    private KidneyFunctionAdapter mAdapter;
    //肾功能检查单图形
    @Bind(R.id.ll_webview_container)
    FrameLayout mLlWebviewContainer;
    /**是否在显示页面*/
    private boolean isVisibleToUser;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_kidney_function_log_graph;
    }

    @Override
    protected void initView() {
        // Pulling the empty view reloads page 1 with isRefresh true, so the loading view is not
        // shown over the pull indicator.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                initKidneyFunction(1, true, false);
            }
        });
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Reload passes isRefresh false, so the loading view covers the page until the response
        // arrives.
        initKidneyFunction(1, false, false);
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
     * 获取肾功能检查单记录
     */
    private void initKidneyFunction(Integer pageNo, final boolean isRefresh, final boolean isLoadMore) {
        // isRefresh skips the loading view, and isLoadMore makes a successful page append rather
        // than replace; the shown callers pass isLoadMore true only together with isRefresh true.
        this.pageNo = pageNo;
        if (!isRefresh) showLoadingView(true);
        HomePageReq.getKidneyFunctionCheck(mParentActivity, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks first stop whichever pull indicator is running; the null checks
                // cover a response that arrives after the views were unbound.
                if (mRvLog != null && (mRvLog.isRefresh() || mRvLog.isLoadMore()))
                    mRvLog.setPullLoadMoreCompleted();
                if (mEmptyView != null && mEmptyView.isOnRefreshing())
                    mEmptyView.setRefreshCompleted();
                // On failure any shown rows are cleared and the adapter notified, then the empty
                // view and an error dialog appear.
                if (mLastPageKidneyFunction != null) {
                    mLastPageKidneyFunction.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                showEmptyView(true);
                showErrowDialog(mParentActivity);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取肾功能检查单成功" + response);
                if (mRvLog != null && (mRvLog.isRefresh() || mRvLog.isLoadMore()))
                    mRvLog.setPullLoadMoreCompleted();
                if (mEmptyView != null && mEmptyView.isOnRefreshing())
                    mEmptyView.setRefreshCompleted();
                KidneyFunctionJson kidneyFunctionJson = null;
                try {
                    // A ParseException is only printed, which leaves kidneyFunctionJson null for
                    // the checks below.
                    kidneyFunctionJson = JSONUtils.fromJson(response, KidneyFunctionJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing fails or the result is missing, nothing below runs; a load that showed
                // the loading view then shows the empty view.
                if (!isRefresh && (kidneyFunctionJson == null || kidneyFunctionJson.getResult() == null)) {
                    showEmptyView(true);
                }
                if (kidneyFunctionJson != null) {
                    KidneyFunctionJson.ResultBean result = kidneyFunctionJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Only code 0 uses the data; every other code toasts the server message
                        // and shows the empty view.
                        if (code == 0) {
                            //请求成功
                            if (isLoadMore) {
                                List<KidneyFunctionJson.ResultBean.DataBean> loaMorePage = result.getData();
                                if (loaMorePage != null && loaMorePage.size() > 0) {
                                    // Appends at the end of the list the adapter was built with.
                                    // The list is null when the page arrives after onDestroy. An
                                    // empty next page only shows the server message.
                                    if (mLastPageKidneyFunction != null) {
                                        mLastPageKidneyFunction.addAll(mLastPageKidneyFunction.size(), loaMorePage);
                                        if (mAdapter != null)
                                            mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    ToastUtils.show(mParentActivity, message);
                                }
                            } else {
                                //获取页面数据
                                mLastPageKidneyFunction = result.getData();
                                if (mLastPageKidneyFunction != null && mLastPageKidneyFunction.size() > 0) {
                                    showContentView(true);
                                    initKidneyFunctionAdapter(mLastPageKidneyFunction);
                                } else {
                                    showEmptyView(true);
                                }
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            showEmptyView(true);
                            //跳转登录界面
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        } else {
                            //获取失败
                            ToastUtils.show(mParentActivity, message);
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化肾功能检查单录入数据
     */
    private void initKidneyFunctionAdapter(List<KidneyFunctionJson.ResultBean.DataBean> data) {
        // Does nothing once the views are unbound; otherwise each first-page success makes a fresh
        // adapter and pull listener, replacing the earlier ones.
        if (mRvLog != null) {
            //设置列表显示方式
            mRvLog.setLinearLayout();
            mAdapter = new KidneyFunctionAdapter(mParentActivity, data, R.layout.item_blood_fat_record);
            mRvLog.setAdapter(mAdapter);
            mRvLog.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    // Every request stores its page in the field pageNo, so other first-page loads
                    // reset it as well.
                    int firstPageNum = 1;
                    pageNo = firstPageNum;
                    initKidneyFunction(pageNo, true, false);
                }

                @Override
                public void onLoadMore() {
                    // The next page is one past the last request, so after page 2 it asks for 3;
                    // pageNo is advanced before the request is sent.
                    int nextPage = pageNo + 1;
                    pageNo = nextPage;
                    initKidneyFunction(pageNo, true, true);
                }
            });
        }
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    public void graphLogChange(int showedButtonId) {
        // The choice is always stored but applied now only while visible; otherwise the next
        // onResume applies it.
        showWichButtonId = showedButtonId;
        if (isVisibleToUser) {
            change();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reapplies the stored button choice, which reloads page 1 behind the loading
        // view.
        change();
    }

    /**
     * 记录当前页面是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept so graphLogChange can tell whether to apply a choice immediately.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 改变显示 日志还是图表
     */
    private void change() {
        // Both handled ids show the list, hide the web view container and reload page 1, while any
        // other id changes nothing; mRvLog and the container are used without null checks, so this
        // needs the views bound.
        switch (showWichButtonId) {
            case R.id.rb_log:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initKidneyFunction(1, false, false);
                break;
            case R.id.rb_graph:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initKidneyFunction(1, false, false);
                break;
        }
    }

    /**
     * 获取肾功能检查单图形
     */
    private void graphUrl() {
        // Requests the chart address; on code 0 with data the URL goes to initWebView, and the
        // other outcomes follow the same toast, empty view and login handling as the list load.
        showLoadingView(true);
        HomePageReq.bloodSugarRecordGraph(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showEmptyView(true);
                showErrowDialog(mParentActivity);
                if (mLastPageKidneyFunction != null) {
                    mLastPageKidneyFunction.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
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
                if (recordGraphUrlJson != null) {
                    RecordGraphUrlJson.ResultBean result = recordGraphUrlJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            //请求成功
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
                            showEmptyView(true);
                            //跳转登录界面
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        } else {
                            //获取失败
                            ToastUtils.show(mParentActivity, message);
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the container and loads the URL in the WebView; the default client behaviour keeps
     * links inside it, and the loading view stays up until progress reaches 100.
     */
    private void initWebView(String url) {
        mLlWebviewContainer.setVisibility(View.VISIBLE);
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
                if (newProgress != 100) {
                    //显示进度条
                    showLoadingView(true);
                } else {
                    //关闭进度条
                    dismissLoadingView(true);
                }
            }
        });
        WebViewUtils.openUrl(mWvGraph, url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class inflates the root fills the @Bind fields; they stay null
        // until this returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding afterwards nulls the view fields, which is why the request callbacks check
        // mRvLog and mEmptyView before use.
        super.onDestroyView();
        //解绑
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the shared list and adapter here leaves any later response to find them null;
        // the load-more and error paths check both before use.
        mLastPageKidneyFunction = null;
        mAdapter = null;
    }
}
