/*
 * Shows one doctor's user comments page by page and opens a detail dialog for a tapped comment.
 * initView() encrypts the doctor id from the intent and loads page 1 through initComment(). The
 * same method serves pull refresh, load-more and reload: its flags decide whether the full-screen
 * loading view appears and whether rows are appended or replace the list. mLastPageData collects
 * the loaded rows, is handed to the adapter built on a non-empty first page, and is read by
 * commentClick().
 */
package com.symenix.ui.activity.finddoctor;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.FindDoctorReq;
import com.symenix.entity.deal.MyCommentJson;
import com.symenix.entity.finddoctor.UserCommentJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.adapter.finddoctor.UserCommentAdapter;
import com.symenix.ui.adapter.mycenter.MyCommentAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class UserCommentActivity extends BaseActivity implements UserCommentAdapter.CommentItemClickListener {
    /**
     * The intent's doctor id after EncryptUtil.encrypt. Every comment request sends this form
     * rather than the plain id.
     */
    private String mEncryptId;
    private static final String TAG = "UserCommentActivity";

    @Bind(R.id.rv_user_all_comment_container)
    PullLoadMoreRecyclerView mRvUserAllCommentContainer;

    /**
     * The number of the last page loaded successfully. Load-more requests the page after it, and
     * pull refresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Rows requested per page.
     */
    private int pageSize = 10;

    /**
     * Every row loaded since the last first-page load. Page 1 replaces it, load-more appends to
     * it, and commentClick() indexes into it.
     */
    private List<UserCommentJson.ResultBean.DataBean> mLastPageData;
    /**
     * Built on a non-empty first page; null before that and after onDestroy.
     */
    private UserCommentAdapter mCommentAdapter;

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
        return R.layout.activity_user_comment;
    }

    @Override
    protected void initView() {
        initTitle();
        String doctorId = getIntent().getStringExtra("doctorId");
        mEncryptId = EncryptUtil.encrypt(doctorId);

        // The first load asks for page 1 with isRefresh false, so the full-screen loading view is
        // shown.
        initComment(mEncryptId, 1, pageSize, false, false);

        // The empty view can also be pulled to reload page 1 in the same way.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                initComment(mEncryptId, 1, pageSize, false, false);
            }
        });

    }

    /**
     * 通过传递进来的当前机构或者医生的id以及页数来获取评论条数
     */
    private void initComment(String doctorId, final Integer pageNo, Integer pageSize, boolean isRefresh, final boolean isLoadMore) {
        // isRefresh true skips the full-screen loading view because the list's own spinner is
        // already showing. isLoadMore true appends the returned rows instead of replacing them.
        // pageNo is stored in currentPage only after a successful, non-empty response.
        if (!isRefresh)
            showLoadingView(true);
        FindDoctorReq.getDoctorCommentList(this, doctorId, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The spinner only needs stopping while a refresh or load-more is in progress, and
                // the list field is null-checked first.
                if (mRvUserAllCommentContainer != null) {
                    if (mRvUserAllCommentContainer.isRefresh() || mRvUserAllCommentContainer.isLoadMore()) {
                        mRvUserAllCommentContainer.setPullLoadMoreCompleted();
                    }
                }
                // Any network error, including one during load-more, switches the screen to the
                // error view. Its reload goes back to page 1 through onReload().
                showLoadingErrorView();
                LogUtil.d(TAG, "获取评论失败" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取评论成功" + response);

                if (mRvUserAllCommentContainer != null) {
                    if (mRvUserAllCommentContainer.isRefresh() || mRvUserAllCommentContainer.isLoadMore()) {
                        mRvUserAllCommentContainer.setPullLoadMoreCompleted();
                    }
                }


                UserCommentJson userCommentJson = null;
                try {
                    userCommentJson = JSONUtils.fromJson(response, UserCommentJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A body that fails to parse, or parses without a result object, shows the error
                // view and stops here.
                if (userCommentJson == null || userCommentJson.getResult() == null) {
                    showLoadingErrorView();
                    return;
                }
                if (userCommentJson != null) {
                    UserCommentJson.ResultBean result = userCommentJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Code 0 is success. Any other code shows the server message, and a
                        // first-page load also shows the empty view, while a failed load-more
                        // keeps the rows already shown.
                        if (code == 0) {


                            dismissLoadingView(true);
                            // Example: with currentPage 2, load-more asks for page 3. If it
                            // returns 10 rows, mLastPageData grows from 20 to 30 rows and
                            // currentPage becomes 3. An empty page shows the message and leaves
                            // currentPage at 2, so the next pull asks for page 3 again.
                            if (isLoadMore) {
                                List<UserCommentJson.ResultBean.DataBean> loadMoreData = result.getData();
                                if (loadMoreData != null && loadMoreData.size() > 0) {
                                    // Inserting at size() appends after the last loaded row.
                                    // Both are null when the page arrives after onDestroy.
                                    if (mLastPageData != null && mCommentAdapter != null) {
                                        mLastPageData.addAll(mLastPageData.size(), loadMoreData);
                                        mCommentAdapter.notifyDataSetChanged();
                                    }
                                    currentPage = pageNo;
                                }else{
                                    ToastUtils.show(UserCommentActivity.this,message);
                                }
                            } else {
                                // Covers the initial load, pull refresh and reload. The returned
                                // list replaces the rows and gets a new adapter; an empty or
                                // missing list shows the empty view instead.
                                currentPage = pageNo;
                                mLastPageData = result.getData();
                                if (mLastPageData != null && mLastPageData.size() > 0) {
                                    initCommentAdapter(mLastPageData);
                                } else {
                                    showEmptyView(true);
                                }
                            }

                        } else {
                            ToastUtils.show(UserCommentActivity.this, message);
                            if (!isLoadMore) {
                                showEmptyView(true);
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Runs for each non-empty first page, so every refresh creates a fresh adapter and registers
     * the pull listeners again.
     */
    private void initCommentAdapter(List<UserCommentJson.ResultBean.DataBean> data) {
        mRvUserAllCommentContainer.setLinearLayout();


        mCommentAdapter = new UserCommentAdapter(this, data, R.layout.item_user_appraise);
        mCommentAdapter.setCommentItemClickListener(this);
        mRvUserAllCommentContainer.setAdapter(mCommentAdapter);

        mRvUserAllCommentContainer.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with isRefresh true, so the list's spinner shows
                // instead of the full-screen loading view.
                currentPage = 1;
                initComment(mEncryptId, currentPage, pageSize, true, false);
            }

            @Override
            public void onLoadMore() {
                // The next page is requested; the page number advances once it loads.
                initComment(mEncryptId, currentPage + 1, pageSize, true, true);
            }
        });
    }

    @Override
    protected void onReload() {
        // Whichever page failed, reload restarts from page 1 with the full-screen loading view.
        initComment(mEncryptId, 1, pageSize, false, false);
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
    protected void handleMessage(Message msg) {

    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCommentActivity.this.finish();
            }
        });
        titleBar.setTitle("");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent after the base class has handled it.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLastPageData = null;
        mCommentAdapter = null;
    }

    @Override
    public void commentClick(int position) {
        // Builds a dialog for the tapped row of mLastPageData. The score list is filled only when
        // comment_level has entries. The tag area and the comment text are hidden when their
        // strings are empty.
        final UserCommentJson.ResultBean.DataBean itemComment = mLastPageData.get(position);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dailog_user_comment_cusotm_view, null);
        //1、展示各项评分(总体印象以及其他评分)
        RecyclerView commentLevelRv = (RecyclerView) contentView.findViewById(R.id.rv_comment_star);
        List<MyCommentJson.ResultBean.DataBean.CommentLevelDeatil> comment_level = itemComment.getComment_level();
        if (comment_level != null && comment_level.size() > 0) {
            MyCommentAdapter mLevelAdapter = new MyCommentAdapter(this, comment_level, R.layout.activity_item_my_comment_level);
            commentLevelRv.setHasFixedSize(true);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            commentLevelRv.setLayoutManager(manager);
            commentLevelRv.setAdapter(mLevelAdapter);
        }

        //2、展示标签(印象评价)
        FlowLayout impressionFl = (FlowLayout) contentView.findViewById(R.id.flowlayout_comment_impression);
        String tags = itemComment.getTags();
        if (tags != null && !StringUtils.isEmpty(tags)) {
            impressionFl.setVisibility(View.VISIBLE);
            String[] tagsArray = null;
            // For tags "kind,patient" this gives two chips, and a string without a comma gives one
            // chip. split drops trailing empty pieces, so "kind," also gives one chip.
            if (tags.contains(",")) {
                tagsArray = tags.split(",");
            } else {
                tagsArray = new String[]{tags};
            }
            impressionFl.setPadding(5, 0, 5, 0);
            impressionFl.setSpace(5, 5);
            // The 8dp corner radius is converted to pixels for this screen, while the TextView
            // padding values are raw pixels and the text size of 16 is in sp.
            int mDp2px = ScreenUtils.dp2px(this, 8);
            int mTextColor = getResources().getColor(R.color.grayDark);
            for (String impress : tagsArray) {

                // One rounded grey chip per tag, added to the flow layout in tag order.
                TextView GoodAt = new TextView(this);
                GoodAt.setText(impress);
                GoodAt.setTextColor(mTextColor);
                GoodAt.setPadding(5, 5, 5, 5);
                GoodAt.setGravity(Gravity.CENTER);
                GoodAt.setTextSize(16);

                GradientDrawable normal = new GradientDrawable();
                //矩形
                normal.setShape(GradientDrawable.RECTANGLE);
                //--------------设置圆角--------------------
                normal.setCornerRadius(mDp2px);

                //给标签一个背景颜色
                normal.setColor(getResources().getColor(R.color.text_bg_gray));
                //设置drawable给text
                GoodAt.setBackgroundDrawable(normal);
                //将新建的view添加到流式布局中
                impressionFl.addView(GoodAt);
            }
        } else {
            impressionFl.setVisibility(View.GONE);
        }

        //3、展示评价
        TextView commentDetail = (TextView) contentView.findViewById(R.id.tv_comment_detail);
        String content = itemComment.getContent();
        if (content != null && !StringUtils.isEmpty(content)) {
            commentDetail.setVisibility(View.VISIBLE);
            commentDetail.setText(content);
        } else {
            commentDetail.setVisibility(View.GONE);
        }


        // The dialog wraps the inflated view with a transparent background and closes on a touch
        // outside. Nothing in it reports back to the activity.
        MessageConfirmDialog.Builder builder = new MessageConfirmDialog.Builder(this, false);
        MessageConfirmDialog Dialog = builder.backgroundTransparent(true)
                .cancelableOnTouchOutside(true)
                .customView(contentView)
                .build();
        Dialog.show();
    }
}
