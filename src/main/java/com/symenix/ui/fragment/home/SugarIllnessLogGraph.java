/*
 * Shows a paged list of check records in a pull-to-refresh recycler, with a WebView container that
 * can show a graph page. change() runs on every resume, and also when the parent tab reports a new
 * button while this page is visible. Both of its branches show the list, hide the web container
 * and reload page 1. initSugarIllnessCheck tracks pageNo. A first-page load replaces the cached
 * list and builds a new adapter from it, while a load-more load appends to that cached list. Pulls
 * from the recycler and from the empty view all go through initSugarIllnessCheck. graphUrl fetches
 * a graph address and passes it to initWebView.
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
import com.symenix.entity.homepage.SugarIllnessJson;
import com.symenix.ui.activity.home.TabImageActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.SugarIllnessRecordAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SugarIllnessLogGraph extends BaseFragment implements TabImageActivity.GraphLogChangeListener {
    private static final String TAG = "SugarIllnessLogGraph";
    /**
     * These four fields are filled in onCreateView and set to null in onDestroyView, which is why
     * the callbacks null-check mRvLog before using it.
     */
    @Bind(R.id.rv_log)
    PullLoadMoreRecyclerView mRvLog;
    @Bind(R.id.wv_graph)
    WebView mWvGraph;
    @Bind(R.id.ll_webview_container)
    FrameLayout mLlWebviewContainer;
    @Bind(R.id.pb_bbs)
    ProgressBar mPbBbs;
    //显示的按钮
    private int showWichButtonId = R.id.rb_log;
    /**
     * A new adapter is built on each successful first-page load from the list held in
     * mLastPageSugarIllness.
     */
    private SugarIllnessRecordAdapter mAdapter;
    /**
     * Page index starting at 1. initSugarIllnessCheck sets it, and the load-more listener
     * increments it.
     */
    private int pageNo = 1;
    /**
     * Number of records asked for in each request.
     */
    private int pageSize = 10;
    //缓存区域
    private List<SugarIllnessJson.ResultBean.DataBean> mLastPageSugarIllness;
    //是否可见
    private boolean isVisibleToUser;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_sugar_illness_log_graph;
    }

    @Override
    protected void initView() {
        // mEmptyView comes from BaseFragment. Pulling on it reloads page 1 as a full load: the
        // loading view is shown and the list is replaced, not appended to.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                initSugarIllnessCheck(1, false, false);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onReload() {
        super.onReload();
        // Reloading from the base screen restarts at page 1 as a full, non-pull load.
        initSugarIllnessCheck(1, false, false);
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
     * 获取某个人的记录
     */
    private void initSugarIllnessCheck(Integer pageNo, final boolean isRefresh, final boolean isLoadMore) {
        // isRefresh is true only for pulls started from the recycler, which show their own
        // indicator. So the full loading view appears only for the other loads.
        if (!isRefresh) {
            showLoadingView(true);
        }
        // Keeps the field in step with the requested page, so a later load more counts up from
        // here. Passing 1 resets paging.
        this.pageNo = pageNo;
        HomePageReq.getSugarIllnessCheck(mParentActivity, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops whichever recycler indicator is running so a failed pull does not keep
                // spinning.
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
                // On failure the cached list is emptied in place and the adapter built from it is
                // notified so it can redraw.
                if (mLastPageSugarIllness != null) {
                    mLastPageSugarIllness.clear();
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
                LogUtil.d(TAG, "获取糖尿病检查单成功" + response);
                SugarIllnessJson sugarIllnessJson = null;
                // A parse failure leaves the result null. The indicators above are already
                // stopped, and a load that showed the loading view then shows the empty view.
                try {
                    sugarIllnessJson = JSONUtils.fromJson(response, SugarIllnessJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // During a recycler pull, a missing result changes nothing on screen beyond
                // stopping the indicators above.
                if (!isRefresh && (sugarIllnessJson == null || sugarIllnessJson.getResult() == null)) {
                    showEmptyView(true);
                }
                if (sugarIllnessJson != null) {
                    SugarIllnessJson.ResultBean result = sugarIllnessJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Code 0 is success. Codes -6, 2005 and -4 are handled alike: toast the
                        // message, show the empty view and open LoginActivity. Any other code
                        // toasts the message and shows the empty view.
                        switch (code) {
                            case 0:
                                // Load more appends the new page to the end of the cached list. If
                                // no first page was cached, the page is dropped. An empty page
                                // toasts the server message and leaves the list as it was.
                                if (isLoadMore) {
                                    List<SugarIllnessJson.ResultBean.DataBean> loadMorePage = result.getData();
                                    if (loadMorePage != null && loadMorePage.size() > 0) {
                                        if (mLastPageSugarIllness != null) {
                                            mLastPageSugarIllness.addAll(mLastPageSugarIllness.size(), loadMorePage);
                                            if (mAdapter != null) {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        ToastUtils.show(mParentActivity, message);
                                    }
                                } else {
                                    // Any load that is not load more replaces the cache. For
                                    // example, a result of 3 items shows the content view and a
                                    // new adapter with 3 rows. A null or empty result shows the
                                    // empty view instead.
                                    mLastPageSugarIllness = result.getData();
                                    if (mLastPageSugarIllness != null && mLastPageSugarIllness.size() > 0) {
                                        showContentView(true);
                                        initSugarIllnessCheckAdapter(mLastPageSugarIllness);
                                    } else {
                                        showEmptyView(true);
                                    }
                                }
                                break;
                            case -6:
                            case 2005:
                            case -4:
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

    /**
     * 加载创建检查单适配器
     *
     * @param data
     */
    private void initSugarIllnessCheckAdapter(final List<SugarIllnessJson.ResultBean.DataBean> data) {
        if (mRvLog != null) {
            // Each call sets a new linear layout, adapter and listener on the recycler, replacing
            // the ones set by an earlier call.
            mRvLog.setLinearLayout();
            mAdapter = new SugarIllnessRecordAdapter(mParentActivity, data, R.layout.item_blood_fat_record);
            mRvLog.setAdapter(mAdapter);
            mRvLog.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    // Pull-down restarts at page 1 with isRefresh true, so no full loading view is
                    // shown and the result replaces the list.
                    pageNo = 1;
                    initSugarIllnessCheck(pageNo, true, false);
                }

                @Override
                public void onLoadMore() {
                    // Advances the field before requesting. For example, after page 2 this asks
                    // for page 3 and appends it.
                    pageNo++;
                    initSugarIllnessCheck(pageNo, true, true);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this line binds them to the root view built by
        // BaseFragment.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void graphLogChange(int showedButtonId) {
        // The choice is stored even while hidden, so the next onResume applies it. While visible,
        // it takes effect at once.
        showWichButtonId = showedButtonId;
        if (isVisibleToUser) {
            change();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 through change(), using the last stored button id.
        change();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so graphLogChange reacts only while this page is visible.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 切换
     */
    private void change() {
        // Only the graph and log ids are handled; for any other id nothing changes.
        switch (showWichButtonId) {
            case R.id.rb_graph:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initSugarIllnessCheck(1, false, false);
                break;
            case R.id.rb_log:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initSugarIllnessCheck(1, false, false);
                break;
        }
    }

    //获取图标的地址
    private void graphUrl() {
        // The loading view stays up until the response arrives or the WebView reports its
        // progress.
        showLoadingView(true);
        HomePageReq.bloodSugarRecordGraph(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure, shows the empty view and an error dialog, and empties the cached
                // list the same way the list request does.
                showEmptyView(true);
                showErrowDialog(mParentActivity);
                if (mLastPageSugarIllness != null) {
                    mLastPageSugarIllness.clear();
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
                            case 0:
                                // The content view is shown before the data is checked. If the
                                // data object is null, the empty view replaces it.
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
                            case -4:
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
        // The container is made visible before loading so the graph page can be seen.
        mLlWebviewContainer.setVisibility(View.VISIBLE);
        mWvGraph.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the base result keeps link navigation inside this WebView instead of
                // handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWvGraph.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Called repeatedly while the page loads. For example, 40 keeps the loading view
                // up and 100 dismisses it.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Network callbacks that arrive after this see a null mRvLog
        // and skip it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached records and the adapter once the fragment itself is destroyed.
        mLastPageSugarIllness = null;
        mAdapter = null;
    }
}
