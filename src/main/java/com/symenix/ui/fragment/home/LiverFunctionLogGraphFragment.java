/*
 * Shows paged liver function check records from the server in a pull-to-refresh list, with a web
 * view area that can show a chart page. initLiverFunctionCheck sends the request; its callback
 * stops any running pull indicator, parses the JSON, then replaces the list on a first-page load,
 * appends on load more, or switches to the empty view or the login screen by result code. The list
 * field and adapter are shared between the request callbacks and the pull listeners. Loads are
 * triggered by onResume, by a tab change while visible, by pull gestures and by reload from the
 * error screen.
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
import com.symenix.entity.homepage.LiverFunctionJson;
import com.symenix.entity.homepage.RecordGraphUrlJson;
import com.symenix.ui.activity.home.TabImageActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.LiverFunctionAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 描述：肝功能检查记录
 */
public class LiverFunctionLogGraphFragment extends BaseFragment implements TabImageActivity.GraphLogChangeListener {

    /**
     * Tag for the LogUtil debug lines that log each raw response.
     */
    private static final String TAG = "LiverFunctionLogGraphFragment";

    /**
     * The four view fields are filled by the generated binder in onCreateView and set to null in
     * onDestroyView, which is why the callbacks check them for null.
     */
    @Bind(R.id.rv_log)
    PullLoadMoreRecyclerView mRvLog;
    @Bind(R.id.pb_bbs)
    ProgressBar mPbBbs;
    @Bind(R.id.wv_graph)
    WebView mWvGraph;
    @Bind(R.id.ll_webview_container)
    FrameLayout mLlWebviewContainer;

    /**
     * Null until the first successful load; replaced by a first-page result, extended by load
     * more, and cleared on a request error.
     */
    private List<LiverFunctionJson.ResultBean.DataBean> mLastPageLiverFunction;    // 上次获取的数据
    private LiverFunctionAdapter mAdapter;

    /**
     * Id of the selected tab button; it defaults to rb_log, so the first onResume takes the list
     * branch of change().
     */
    private int showWichButtonId = R.id.rb_log;

    /**
     * Updated by setUserVisibleHint; graphLogChange reloads at once only while this is true.
     */
    private boolean isVisibleToUser;
    /**
     * Overwritten by every request with the page it asks for; with pageSize 10, page 3 asks for
     * rows 21 to 30.
     */
    private int pageNo = 1;             // 页码
    private int pageSize = 10;          // 展示的条数

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_liver_function_log_graph;
    }

    @Override
    protected void initView() {
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull on the empty view already shows its own spinner, so isRefresh is true and
                // no loading overlay appears.
                initLiverFunctionCheck(1, true, false);
            }
        });
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Retry from the error screen loads page 1 with isRefresh false, so the loading overlay is
        // shown again.
        initLiverFunctionCheck(1, false, false);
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
     * isRefresh means a pull gesture is already showing progress, so the loading view is skipped;
     * isLoadMore picks append over replace. Example: onLoadMore after page 1 calls this with 2,
     * true, true, and a non-empty result is appended.
     */
    private void initLiverFunctionCheck(Integer pageNo, final boolean isRefresh, final boolean isLoadMore) {
        this.pageNo = pageNo;

        if (!isRefresh) {
            showLoadingView(true);
        }

        HomePageReq.getLiverFunctionCheck(mParentActivity, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both outcomes stop whichever pull indicator is running first; otherwise the
                // spinner would stay on screen after the request ends.
                if (mRvLog != null && (mRvLog.isRefresh() || mRvLog.isLoadMore())) {
                    mRvLog.setPullLoadMoreCompleted();
                }

                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }

                // An error empties the current rows so that stale data does not stay behind the
                // empty view.
                if (mLastPageLiverFunction != null) {
                    mLastPageLiverFunction.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                showEmptyView(true);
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

                LogUtil.d(TAG, "获取肝功能检查单成功" + response);

                LiverFunctionJson liverFunctionJson = null;

                // If parsing fails, or the result is null, a non-refresh load shows the empty view;
                // otherwise nothing else changes beyond the stopped indicators.
                try {
                    liverFunctionJson = JSONUtils.fromJson(response, LiverFunctionJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!isRefresh && (liverFunctionJson == null || liverFunctionJson.getResult() == null)) {
                    showEmptyView(true);
                }

                if (liverFunctionJson != null) {
                    LiverFunctionJson.ResultBean result = liverFunctionJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        switch (code) {
                            case 0:     // 请求数据成功
                                // Load more keeps the earlier rows. An empty or null page shows
                                // the server message as a toast instead of changing the list.
                                if (isLoadMore) {
                                    List<LiverFunctionJson.ResultBean.DataBean> loadMorePage = result.getData();
                                    if (loadMorePage != null && loadMorePage.size() > 0) {
                                        if (mLastPageLiverFunction != null) {
                                            // Inserting at size() appends the new page after the
                                            // existing rows; if no first page was ever stored, the
                                            // page is dropped.
                                            mLastPageLiverFunction.addAll(mLastPageLiverFunction.size(), loadMorePage);

                                            if (mAdapter != null) {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        ToastUtils.show(mParentActivity, message);
                                    }
                                } else {
                                    // A first-page load replaces the stored list and builds a new
                                    // adapter; an empty result shows the empty view instead.
                                    mLastPageLiverFunction = result.getData();
                                    if (mLastPageLiverFunction != null && mLastPageLiverFunction.size() > 0) {
                                        showContentView(true);
                                        initCheckResultAdapter(mLastPageLiverFunction);
                                    } else {
                                        showEmptyView(true);
                                    }
                                }
                                break;
                            // These three codes share one branch: toast the server message, show
                            // the empty view and open LoginActivity.
                            case -6:
                            case 2005:
                            case -4:    // 需要重新登录
                                ToastUtils.show(mParentActivity, message);
                                showEmptyView(true);
                                GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                                break;
                            // Any other code shows the server message and the empty view, leaving
                            // the stored list as it was.
                            default:
                                ToastUtils.show(mParentActivity, message);
                                showEmptyView(true);
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * Runs after each successful first-page load, so every refresh creates a new adapter and
     * attaches the pull listeners again; the layout manager is set before the adapter.
     */
    private void initCheckResultAdapter(List<LiverFunctionJson.ResultBean.DataBean> data) {
        if (mRvLog != null) {
            mRvLog.setLinearLayout();
            mAdapter = new LiverFunctionAdapter(mParentActivity, data, R.layout.item_blood_fat_record);
            mRvLog.setAdapter(mAdapter);

            mRvLog.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    // Every request stores its page into the pageNo field, so onReload, the
                    // empty-view refresh and change() also reset it to 1.
                    pageNo = 1;
                    initLiverFunctionCheck(pageNo, true, false);
                }

                @Override
                public void onLoadMore() {
                    // Advances from the last requested page, so two load-mores after page 1
                    // request pages 2 and then 3.
                    pageNo++;
                    initLiverFunctionCheck(pageNo, true, true);
                }
            });
        }
    }

    /**
     * This fragment posts no messages, so nothing is handled here.
     */
    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    public void graphLogChange(int showedButtonId) {
        // The selection is always stored, so the next onResume applies it even if this fragment is
        // hidden now.
        showWichButtonId = showedButtonId;
        if (isVisibleToUser) {
            change();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads page 1, so rows appended by load more are replaced when the
        // fragment returns.
        change();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is kept after the base call so graphLogChange can check visibility.
        this.isVisibleToUser = isVisibleToUser;
    }

    private void change() {
        // Each handled case hides the web view container, shows the list and loads page 1 with the
        // loading overlay; any other id leaves the views and data unchanged.
        switch (showWichButtonId) {
            case R.id.rb_graph:     // 图
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initLiverFunctionCheck(1, false, false);
                break;

            case R.id.rb_log:       // 记录
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initLiverFunctionCheck(1, false, false);
                break;
        }
    }

    /**
     * Requests a chart address and loads it into the web view, using the same result-code branches
     * as the list request.
     */
    private void graphUrl() {

        showLoadingView(true);

        HomePageReq.bloodSugarRecordGraph(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showEmptyView(true);
                showErrowDialog(mParentActivity);
                if (mLastPageLiverFunction != null) {
                    mLastPageLiverFunction.clear();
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

                        switch (code) {
                            case 0:     // 正确获取到图表的地址
                                // The content view is shown before the data check; if data is
                                // null, the empty view replaces it.
                                showContentView(true);
                                RecordGraphUrlJson.ResultBean.DataBean data = result.getData();
                                if (data != null) {
                                    String url = data.getUrl();
                                    initWebView(url);
                                } else {
                                    showEmptyView(true);
                                }
                                break;
                            case -6:
                            case 2005:
                            case -4:    // 需要重新登录
                                ToastUtils.show(mParentActivity, message);
                                showEmptyView(true);
                                GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                                break;
                            default:
                                ToastUtils.show(mParentActivity, message);
                                showEmptyView(true);
                                break;
                        }
                    }
                }
            }
        });
    }

    private void initWebView(String url) {
        // The container is made visible before loading, because change() hides it.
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
                // The loading overlay stays up for every progress value below 100 and is dismissed
                // when the page reports 100.
                if (newProgress != 100) { // 100代表页面加载完毕
                    showLoadingView(true);
                } else {
                    dismissLoadingView(true);
                }
            }
        });

        // Both clients are set before the URL is opened, so progress events from the start of the
        // load reach the chrome client.
        WebViewUtils.openUrl(mWvGraph, url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class has returned the root view, so the layout ids can be
        // found in it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four view fields after the base teardown; later callbacks then find them
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are null-checked in the callbacks, so a response arriving after
        // destruction skips the list update.
        mLastPageLiverFunction = null;
        mAdapter = null;
    }
}
