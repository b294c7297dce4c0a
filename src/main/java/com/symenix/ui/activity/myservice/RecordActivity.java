/*
 * Shows the chat records for the doctor id passed in the intent. myRecord fetches one page. The
 * first page replaces mLastPageData and builds the adapter. Each later pull on the list, whether
 * refresh or load more, fetches the next page, reverses it and inserts it above the existing rows.
 * Reload and the empty-view refresh reset the shared pageNo to 1, list pulls advance it, and a
 * failed pull rolls it back. When the adapter calls expandImageView, the row's image is shown
 * enlarged in mIvExpandImage, and a tap or the back button hides it.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyServiceReq;
import com.symenix.entity.myservice.WebChatRecord;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.myservice.ChatRecordAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 网页聊天就诊记录
 */
public class RecordActivity extends BaseActivity implements ChatRecordAdapter.ImageViewClickListener {
    private static final String TAG = "RecordActivity";
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mContentViewDataLayout;
    /**
     * 当前页码
     */
    private int pageNo = 1;
    /**
     * 每页多少条数据
     */
    private int pageSize = 10;
    /**
     * Holds the rows in display order; each page is reversed before it is stored or prepended.
     */
    private List<WebChatRecord.ResultBean.DataBean> mLastPageData;
    private ChatRecordAdapter mAdapter;
    private String mDoctorId;
    /**
     * Static, so it keeps the last "facePhoto" extra set by any instance and can be read without
     * an instance.
     */
    public static String mDoctorHeader;
    @Bind(R.id.iv_expand_image)
    ImageView mIvExpandImage;

    @Override
    protected Activity getActivity() {
        return RecordActivity.this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initView() {
        Intent doctorName = getIntent();
        String mName = doctorName.getStringExtra("doctorName");
        initTitle(mName);
        Intent doctorId = getIntent();
        // The id is read under "doctorId"; the title comes from "doctorName", which may be null.
        mDoctorId = doctorId.getStringExtra("doctorId");
        mDoctorHeader = doctorId.getStringExtra("facePhoto");
        myRecord(false, false, mDoctorId, pageNo, pageSize);
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Empty-view pull: restarts at page 1 with the loading view, since isRefresh is
                // false.
                pageNo=1;
                myRecord(false, false, mDoctorId, pageNo, pageSize);
            }
        });
    }

    /**
     * 就诊记录接口
     * @param isRefresh boolean
     * @param isLoadeMore boolean
     * @param encryptId String
     * @param pageNo Integer
     * @param pageSize Integer
     */
    private void myRecord(final boolean isRefresh, final boolean isLoadeMore, String encryptId, Integer pageNo, Integer pageSize) {
        if (!isRefresh) {
            showLoadingView(true);
        }
        MyServiceReq.myChatRecord(RecordActivity.this, encryptId, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (null != mContentViewDataLayout) {
                    if (mContentViewDataLayout.isLoadMore() || mContentViewDataLayout.isRefresh()) {
                        mContentViewDataLayout.setPullLoadMoreCompleted();
                    }
                }
                // Also stops the empty view's own refresh spinner, for pulls started there.
                if (null != mEmptyView) {
                    if (mEmptyView.isOnRefreshing()){
                        mEmptyView.setRefreshCompleted();
                    }
                }
                // A failed pull keeps the rows already shown: the page counter goes back (for
                // example 3 to 2), a network toast appears and the error view is skipped.
                if (isLoadeMore) {
                    RecordActivity.this.pageNo--;
                    OkHttpInstance.netWorkWrong(RecordActivity.this);
                    return;
                }
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取就诊轨迹成功" + response);
                if (null != mContentViewDataLayout) {
                    if (mContentViewDataLayout.isLoadMore() || mContentViewDataLayout.isRefresh()) {
                        mContentViewDataLayout.setPullLoadMoreCompleted();
                    }
                }
                if (null != mEmptyView) {
                    if (mEmptyView.isOnRefreshing()){
                        mEmptyView.setRefreshCompleted();
                    }
                }
                WebChatRecord chatRecordJson = null;
                try {
                    chatRecordJson = JSONUtils.fromJson(response, WebChatRecord.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An unparsable body or a missing result shows the empty view, even during a pull.
                if (chatRecordJson == null) {
                    showEmptyView(true);
                    return;
                }
                WebChatRecord.ResultBean mResult = chatRecordJson.getResult();
                if (null == mResult) {
                    showEmptyView(true);
                    return;
                }
                int code = mResult.getCode();
                String message = mResult.getMessage();
                if (code == 0) {
                    if (isLoadeMore) {
                        // A pull that arrives before any first page has loaded has no list to
                        // prepend to, so the page is ignored.
                        if (null == mLastPageData) {
                            return;
                        }
                        List<WebChatRecord.ResultBean.DataBean> loadMorepage = mResult.getData();
                        if (loadMorepage != null && loadMorepage.size() > 0) {
                            // Reverses the page, then inserts it at index 0. Example: rows [a, b]
                            // and page [d, c] give reversed [c, d], and the list becomes [c, d, a,
                            // b].
                            Collections.reverse(loadMorepage);
                            mLastPageData.addAll(0, loadMorepage);
                            if (null != mAdapter) {
                                mAdapter.notifyDataSetChanged();
                                // Passes the index of the last inserted row (2 rows gives 1), the
                                // row just above the one that was previously first.
                                mContentViewDataLayout.scrollToBottom(loadMorepage.size() - 1);
                            }
                        } else {
                            //没有数据了
                            ToastUtils.show(RecordActivity.this, message);
                        }
                    } else {
                        // First load: the page replaces the data source, is reversed in place and
                        // gets a new adapter.
                        mLastPageData = mResult.getData();
                        if (mLastPageData != null && mLastPageData.size() > 0) {
                            showContentView(true);
                            Collections.reverse(mLastPageData);
                            initAdapter();
                        } else {
                            showEmptyView(true);
                        }
                    }
                } else if (code == -6 || code == 2005 || code == -4) {
                    //需要重新登录
                    ToastUtils.show(RecordActivity.this, message);
                    // These codes send the user to LoginActivity after the toast.
                    GoToActivityUtil.toNextActivity(RecordActivity.this, LoginActivity.class);
                } else {
                    // Any other code toasts the message and switches to the empty view.
                    ToastUtils.show(RecordActivity.this, message);
                    showEmptyView(true);
                }
            }
        });
    }

    /**
     * 设置适配器
     */
    private void initAdapter() {
        mContentViewDataLayout.setLinearLayout();
        // Built over mLastPageData, and later prepends refresh it with notifyDataSetChanged.
        mAdapter = new ChatRecordAdapter(RecordActivity.this, mLastPageData, R.layout.activity_webchat_record);
        mContentViewDataLayout.setAdapter(mAdapter);
        // Starts at the last row, index size minus 1 (10 rows gives 9).
        mContentViewDataLayout.scrollToBottom(mLastPageData.size() - 1);
        mAdapter.setImageViewClickListener(this);
        // Push is turned off here, and both listener methods request the next page, so either pull
        // fetches the next page with isRefresh and isLoadeMore set to true.
        mContentViewDataLayout.setPushRefreshEnable(false);
        mContentViewDataLayout.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo++;
                myRecord(true, true, mDoctorId, pageNo, pageSize);
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                myRecord(true, true, mDoctorId, pageNo, pageSize);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }


    private void initTitle(String doctorName) {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first closes an open enlarged image and finishes the screen only when none
                // is shown.
                if (mIvExpandImage.isShown()) {
                    mIvExpandImage.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        // Without a "doctorName" extra the title is left unset.
        if (null != doctorName) {
            titleBar.setTitle(doctorName);
        }
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(RecordActivity.this);
    }


    @Override
    protected void onReload() {
        // Retries from page 1 before the base reload runs.
        pageNo = 1;
        myRecord(false, false, mDoctorId, pageNo, pageSize);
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
    public void expandImageView(int viewId, int position) {
        // position must index mLastPageData, and that row's content is used as the image URL.
        WebChatRecord.ResultBean.DataBean imgDataSource = mLastPageData.get(position);
        String expandUrl = imgDataSource.getContent();
        mIvExpandImage.setVisibility(View.VISIBLE);
        ImageRequest.displayImage(expandUrl, mIvExpandImage);
        // Tapping the enlarged image hides it; the listener is set again on every call.
        mIvExpandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvExpandImage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list and the adapter; mDoctorHeader is static and stays set.
        mLastPageData = null;
        mAdapter = null;
    }

}
