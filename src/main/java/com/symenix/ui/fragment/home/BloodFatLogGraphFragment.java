/*
 * Shows a paged list of blood fat records fetched from the server, with pull-to-refresh and
 * load-more. onResume, and graphLogChange while the page is visible, call change(). change() shows
 * the list and reloads page 1 through initRecord. The first successful page replaces
 * mLastPageBloodFat and builds an adapter whose pull listener requests a refresh or the next page.
 * Later pages are appended to mLastPageBloodFat and the adapter is notified. The shared pageNo
 * field is advanced on load-more and rolled back when that load fails. A second path, graphUrl
 * with initWebView, loads a chart address into the web view, and page progress drives the loading
 * overlay.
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
import com.symenix.entity.homepage.BloodFatRecordJson;
import com.symenix.entity.homepage.RecordGraphUrlJson;
import com.symenix.ui.activity.home.TabImageActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.BloodFatRecordAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class BloodFatLogGraphFragment extends BaseFragment implements TabImageActivity.GraphLogChangeListener {

    @Bind(R.id.rv_log)
    PullLoadMoreRecyclerView mRvLog;
    /**
     * Records shown so far: null until the first successful page, replaced by each page-1 result,
     * extended by load-more and cleared when a page-1 request fails.
     */
    private List<BloodFatRecordJson.ResultBean.DataBean> mLastPageBloodFat;
    private BloodFatRecordAdapter mAdapter;
    /**
     * Id of the tab button last reported by the parent activity; change() switches on it, and it
     * starts as the log button.
     */
    private int showWichButtonId = R.id.rb_log;
    @Bind(R.id.pb_bbs)
    ProgressBar mPbBbs;
    @Bind(R.id.wv_graph)
    WebView mWvGraph;
    @Bind(R.id.ll_webview_container)
    FrameLayout mLlWebviewContainer;
    /**
     * Kept from setUserVisibleHint so graphLogChange reloads only while this page is shown;
     * otherwise the stored id takes effect on the next onResume.
     */
    private boolean isVisibleToUser;
    /**
     * Last page requested. Example: with pages 1 and 2 shown, pageNo is 2; load-more makes it 3,
     * and if that fails it drops back to 2, so the next attempt asks for page 3 again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private static final String TAG = "BloodFatLogGraphFragment";

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_blood_fat_log_graph;
    }

    @Override
    protected void initView() {
        // Pulling on the empty view reloads page 1 as a refresh, so the loading overlay is not
        // shown on top of the pull indicator.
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
        // Reloads page 1 with the loading overlay, the same as a first load.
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
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is refetched from page 1 each time the fragment comes
        // back.
        change();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * isRefresh skips the loading overlay and, on a parse failure, the empty view. isMoreData
     * appends instead of replacing and keeps the field pageNo. The request sends the pageNo
     * argument, which shadows the field.
     */
    private void initRecord(Integer pageNo, final boolean isRefresh, final boolean isMoreData) {
        if (!isRefresh) {
            showLoadingView(true);
        }
        if (!isMoreData) {
            this.pageNo = 1;
        }
        HomePageReq.getBloodFatRecord(mParentActivity, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks first close whichever pull indicator is active, the list's or the
                // empty view's, so a gesture never stays spinning; the null checks cover replies
                // arriving after unbind.
                if (mRvLog != null && (mRvLog.isRefresh() || mRvLog.isLoadMore())) {
                    mRvLog.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                // Undoes the increment made in onLoadMore so a retry requests the same page; the
                // shown records stay as they are.
                if (isMoreData) {
                    BloodFatLogGraphFragment.this.pageNo--;
                } else {
                    // A failed page-1 load empties the existing list object in place before
                    // switching to the empty view.
                    if (mLastPageBloodFat != null) {
                        mLastPageBloodFat.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    showEmptyView(true);
                }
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
                LogUtil.d(TAG, "获取血脂检查单成功" + response);
                BloodFatRecordJson bloodFatRecordJson = null;
                // A parse failure leaves the object null; a load with the overlay then shows the
                // empty view, otherwise such a response only closes the indicators.
                try {
                    bloodFatRecordJson = JSONUtils.fromJson(response, BloodFatRecordJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    if (!isRefresh) {
                        showEmptyView(true);
                    }
                }
                if (bloodFatRecordJson != null) {
                    BloodFatRecordJson.ResultBean result = bloodFatRecordJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            if (isMoreData) {
                                List<BloodFatRecordJson.ResultBean.DataBean> loadMorePage = result.getData();
                                // An empty or null load-more page only toasts the server message;
                                // nothing is appended and pageNo keeps its incremented value.
                                if (loadMorePage != null && loadMorePage.size() > 0) {
                                    if (mLastPageBloodFat != null) {
                                        // Inserting at the current size appends the new page after
                                        // the records already shown.
                                        mLastPageBloodFat.addAll(mLastPageBloodFat.size(), loadMorePage);
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    ToastUtils.show(mParentActivity, message);
                                }
                            } else {
                                // Page 1 replaces the list and builds a fresh adapter; a null or
                                // empty page shows the empty view instead.
                                mLastPageBloodFat = result.getData();
                                if (mLastPageBloodFat != null && mLastPageBloodFat.size() > 0) {
                                    showContentView(true);
                                    initRecordAdapter(mLastPageBloodFat);
                                } else {
                                    showEmptyView(true);
                                }
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {//重新登录
                            ToastUtils.show(mParentActivity, message);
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
     * Called on every successful page-1 load, so each refresh installs a new adapter and listener
     * on the list.
     */
    private void initRecordAdapter(List<BloodFatRecordJson.ResultBean.DataBean> data) {
        if (mRvLog != null) {
            mRvLog.setLinearLayout();
            mAdapter = new BloodFatRecordAdapter(mParentActivity, data, R.layout.item_blood_fat_record);
            mRvLog.setAdapter(mAdapter);
            mRvLog.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    pageNo = 1;
                    initRecord(pageNo, true, false);
                }

                @Override
                public void onLoadMore() {
                    // Example: after page 1, pageNo goes from 1 to 2 and page 2 is requested as an
                    // appended load without the overlay.
                    pageNo++;
                    initRecord(pageNo, true, true);
                }
            });
        }
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    public void graphLogChange(int showedButtonId) {
        this.showWichButtonId = showedButtonId;
        if (isVisibleToUser) {
            change();
        }
    }

    private void change() {
        // Either known button id shows the list, hides the web container and reloads page 1 with
        // the overlay; any other id changes nothing.
        switch (showWichButtonId) {
            case R.id.rb_log:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initRecord(1, false, false);
                break;
            case R.id.rb_graph:
                mRvLog.setVisibility(View.VISIBLE);
                mLlWebviewContainer.setVisibility(View.GONE);
                initRecord(1, false, false);
                break;
        }
    }

    /**
     * Requests the chart address and, on code 0 with data, opens it in the web view; it uses the
     * same re-login codes as initRecord.
     */
    private void graphUrl() {
        showLoadingView(true);
        HomePageReq.bloodSugarRecordGraph(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the empty view and the error dialog and also clears any
                // records held in the list.
                showEmptyView(true);
                showErrowDialog(mParentActivity);
                if (mLastPageBloodFat != null) {
                    mLastPageBloodFat.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取图表地址成功" + response);
                RecordGraphUrlJson recordGraphUrlJson = null;
                // A parse failure leaves the object null, so nothing past the log line runs.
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
                        } else if (code == -6 || code == 2005 || code == -4) {//重新登录
                            ToastUtils.show(mParentActivity, message);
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
        // The container is revealed before loading so the page is visible while it renders.
        mLlWebviewContainer.setVisibility(View.VISIBLE);
        mWvGraph.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Defers to the default client, which returns false and lets the web view load the
                // link itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        mWvGraph.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Every progress event below 100 shows the loading overlay again; reaching 100
                // dismisses it.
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
        // The @Bind fields are null until this binds them to the root view inflated by the base
        // class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the generated binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the record list and adapter once the fragment itself is destroyed, not just its
        // view.
        mLastPageBloodFat = null;
        mAdapter = null;
    }
}
