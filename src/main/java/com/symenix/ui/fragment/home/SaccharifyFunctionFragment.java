/*
 * Fetches the user's records from the server ten at a time and shows them in a pull-to-refresh,
 * load-more list, moving between the loading, content and empty views it inherits. Every list load
 * goes through initRecord. Page 1 replaces the held list and rebuilds the adapter, while later
 * pages are appended to the held list in place. A network error, a failed parse or a non-zero
 * result code falls back to the empty view, and three of those codes also open the login screen.
 * Resuming, or a tab change reported by the host activity while the fragment is visible, calls
 * change, which reloads page 1.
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
import com.symenix.entity.homepage.SaccharifyRecordJson;
import com.symenix.ui.activity.home.TabImageActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.SaccharifyRecordAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 糖化功能
 */
public class SaccharifyFunctionFragment extends BaseFragment implements TabImageActivity.GraphLogChangeListener {
    private static final String TAG = "SaccharifyFunctionFragment";

    @Bind(R.id.rv_log)
    PullLoadMoreRecyclerView mRvLog;
    @Bind(R.id.pb_bbs)
    ProgressBar mPbBbs;
    @Bind(R.id.wv_graph)
    WebView mWvGraph;
    @Bind(R.id.ll_webview_container)
    FrameLayout mLlWebviewContainer;
    /**
     * 已加载的糖化功能记录
     */
    private List<SaccharifyRecordJson.ResultBean.DataBean> mLastPageSaccharifyFunction;
    /**
     * Built from the list held in mLastPageSaccharifyFunction. Appends and clears on that list are
     * followed by notifyDataSetChanged here, so the rows on screen track it.
     */
    private SaccharifyRecordAdapter mAdapter;
    /**
     * Id of the tab button last reported by the host activity. It starts on the log button, and
     * change only acts on the two ids it switches on.
     */
    private int showWichButtonId = R.id.rb_log;
    /**
     * Page last asked for: reset to 1 on each page-1 load, plus one on each load-more.
     */
    private int pageNo = 1;
    /**
     * Sent with every record request as the page length.
     */
    private int pageSize = 10;
    /**
     * Mirrors the last setUserVisibleHint value. A tab change reported while hidden is only
     * stored, and the next onResume applies it.
     */
    private boolean isVisibleToUser;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_saccharify_function_log_graph;
    }

    @Override
    protected void initView() {
        // Pulling the empty view reloads page 1 with isRefresh set, so no loading view covers the
        // pull spinner.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                initRecord(1, true, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        change();
    }

    @Override
    protected void onReload() {
        super.onReload();
        // A reload asked for by the base fragment fetches page 1 as a normal load, with the
        // loading view shown.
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

    @Override
    protected void handleMessage(Message msg) {
    }

    /**
     * 访问接口获取糖化记录
     */
    private void initRecord(Integer pageNo, boolean isRefresh, boolean isLoadMore) {
        // Stored so that the load-more listener's increment continues from the page just
        // requested. For example, after a page-1 load, load-more asks for page 2, then page 3.
        this.pageNo = pageNo;
        // Pull-to-refresh and load-more pass isRefresh true, so the list stays on screen instead
        // of being swapped for the loading view.
        if (!isRefresh) {
            showLoadingView(true);
        }
        HomePageReq.getSaccharifyRecord(mParentActivity, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback may arrive after onDestroyView has nulled the bound fields, so each
                // view is checked before its spinner is stopped.
                if (mRvLog != null) {
                    if (mRvLog.isRefresh() || mRvLog.isLoadMore()) {
                        mRvLog.setPullLoadMoreCompleted();
                    }
                }
                if (mEmptyView != null) {
                    if (mEmptyView.isOnRefreshing()) {
                        mEmptyView.setRefreshCompleted();
                    }
                }
                // On failure every held row is cleared in place, whichever page failed, so the
                // adapter shows nothing behind the empty view.
                if (mLastPageSaccharifyFunction != null) {
                    mLastPageSaccharifyFunction.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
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
                if (mEmptyView != null) {
                    if (mEmptyView.isOnRefreshing()) {
                        mEmptyView.setRefreshCompleted();
                    }
                }
                LogUtil.d(TAG, "获取糖化记录成功" + response);
                SaccharifyRecordJson saccharifyRecordJson = null;
                // A parse failure leaves the object null; a normal load then shows the empty view.
                try {
                    saccharifyRecordJson = JSONUtils.fromJson(response, SaccharifyRecordJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if ((saccharifyRecordJson == null || saccharifyRecordJson.getResult() == null) && !isRefresh) {
                    showEmptyView(true);
                }
                // A null result with isRefresh set changes nothing on screen, so a failed pull
                // leaves the current rows visible.
                if (saccharifyRecordJson != null) {
                    SaccharifyRecordJson.ResultBean result = saccharifyRecordJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            // A later page goes after the rows already held. For example, with 10
                            // rows and a second page of 10, the new rows take indices 10 to 19.
                            // Nothing is appended if no page-1 list exists yet.
                            if (isLoadMore) {
                                List<SaccharifyRecordJson.ResultBean.DataBean> loadMorePage = result.getData();
                                if (loadMorePage != null && loadMorePage.size() > 0) {
                                    if (mLastPageSaccharifyFunction != null) {
                                        mLastPageSaccharifyFunction.addAll(mLastPageSaccharifyFunction.size(), loadMorePage);
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // An empty or missing later page only shows the server's
                                    // message. pageNo stays on the page just asked for, so the
                                    // next load-more requests the one after it.
                                    ToastUtils.show(mParentActivity, message);
                                }
                            } else {
                                // Page 1 replaces the held list. If it has rows, a fresh adapter
                                // and pull listener are built; if it is empty or null, the empty
                                // view is shown.
                                mLastPageSaccharifyFunction = result.getData();
                                if (mLastPageSaccharifyFunction != null && mLastPageSaccharifyFunction.size() > 0) {
                                    showContentView(true);
                                    initSaacharifyRecord(mLastPageSaccharifyFunction);
                                } else {
                                    showEmptyView(true);
                                }
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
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
     * 初始化糖化记录
     *
     * @param data 糖化记录data
     */
    private void initSaacharifyRecord(List<SaccharifyRecordJson.ResultBean.DataBean> data) {
        if (mRvLog != null) {
            // Runs on every non-empty page-1 response, replacing the earlier adapter and pull
            // listener.
            mRvLog.setLinearLayout();
            mAdapter = new SaccharifyRecordAdapter(mParentActivity, data, R.layout.item_saccharify_record_log);
            mRvLog.setAdapter(mAdapter);
            mRvLog.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

                @Override
                public void onRefresh() {
                    // A pull on the list goes back to page 1 as a refresh, so the held rows are
                    // replaced rather than extended.
                    pageNo = 1;
                    initRecord(pageNo, true, false);
                }

                @Override
                public void onLoadMore() {
                    // The page advances before the request is sent. If the request fails, the
                    // error path clears all held rows, not just this page, and shows the empty
                    // view.
                    pageNo += 1;
                    initRecord(pageNo, true, true);
                }
            });

        }
    }

    @Override
    public void graphLogChange(int showedButtonId) {
        // Stored even while hidden, so the next change call uses the latest tab.
        showWichButtonId = showedButtonId;
        if (isVisibleToUser) {
            change();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read by graphLogChange to decide whether a tab change reloads at once or waits for
        // onResume.
        this.isVisibleToUser = isVisibleToUser;
    }


    /**
     * Both handled tabs show the list, hide the web-view container and reload page 1 with the
     * loading view. mRvLog and mLlWebviewContainer are used without null checks, so this needs the
     * views bound, as they are between onCreateView and onDestroyView.
     */
    private void change() {
        switch (showWichButtonId) {
            case R.id.rb_graph:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initRecord(1, false, false);
                break;
            case R.id.rb_log:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initRecord(1, false, false);
                break;
        }
    }

    /**
     * 访问接口获取记录图表地址
     */
    private void graphUrl() {
        // Requests a chart address. On code 0 with data it shows the content view and opens the
        // address in the web view; otherwise it follows the same empty-view and login handling as
        // initRecord.
        showLoadingView(true);
        HomePageReq.bloodSugarRecordGraph(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showEmptyView(true);
                showErrowDialog(mParentActivity);
                // A failed chart request also clears the held records, so the list shows no stale
                // rows.
                if (mLastPageSaccharifyFunction != null) {
                    mLastPageSaccharifyFunction.clear();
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
        // The container is made visible before loading, and the clients set below drive the
        // loading view while the page loads.
        mLlWebviewContainer.setVisibility(View.VISIBLE);
        mWvGraph.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so followed links load inside this web view instead
                // of leaving the app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWvGraph.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any progress below 100 keeps the loading view up, and it is dismissed only at
                // 100. For example, progress reports of 10, 80 and then 100 show the loading view
                // twice before dismissing it.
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
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class inflates the layout fills the @Bind fields through the
        // generated binder.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view is gone. Pending record callbacks then see
        // null and skip their list and spinner updates.
        ButterKnife.unbind(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the held records and adapter when the fragment itself is destroyed. A later
        // non-empty page-1 load creates both again.
        mLastPageSaccharifyFunction = null;
        mAdapter = null;
    }
}
