/*
 * Shows one message type's messages as a paged list and lets the user delete them. initView reads
 * the type from the Intent, builds TypeMessageListAdapter over mMsgList, and routes pull refresh,
 * load more and the empty view's refresh to getMessageList, the only method that adds items.
 * getMessageList replaces the list for page 1 or appends to it for later pages, and mPageNo
 * records the last page that was accepted. The title's edit action flips mEdit and copies it onto
 * every item. The adapter calls deleteMsg back, which removes an item only after the server
 * confirms the delete.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.usercentre.TypeMessageListJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.mycenter.TypeMessageAdapter;
import com.symenix.ui.adapter.mycenter.TypeMessageListAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The messages of one type (extras messageType, messageTypeName, messageIcon), 10 a page with pull
 * refresh and load more. The title action "编辑" shows a delete button on every row.
 */
public class TypeMessageListActivity extends BaseActivity implements TypeMessageListAdapter.ItemViewClickListener {

    private static final String TAG = "TypeMessageListActivity";
    /**
     * Sent with every request; load more asks for page mPageNo + 1 at this size.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The icon of the type shown, read by every row of the adapter.
     */
    public static String mMessageIcon;

    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRvContentContainer;
    /**
     * The adapter is built on this same instance, so the list is cleared and appended in place,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    private final List<TypeMessageListJson.ResultBean.DataBean> mMsgList = new ArrayList<>();
    private TypeMessageListAdapter mAdapter;
    private String mMessageType;
    /**
     * Last accepted page; an empty load-more reply does not advance it, so the next load more asks
     * for the same page number again.
     */
    private int mPageNo = 1;
    /**
     * New pages copy this flag onto their items, so rows loaded while in edit mode also show the
     * delete button.
     */
    private boolean mEdit;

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
        // The extras are read without defaults; a missing messageType is passed on as null to
        // MyCentreReq.messageList.
        mMessageType = getIntent().getStringExtra("messageType");
        // Stored before the adapter is built, so it is already set when the first rows are drawn.
        mMessageIcon = getIntent().getStringExtra(TypeMessageAdapter.MESSAGE_TYPE_ICON);
        initTitle(getIntent().getStringExtra("messageTypeName"));
        mRvContentContainer.setLinearLayout();
        mAdapter = new TypeMessageListAdapter(this, mMsgList, R.layout.activity_message);
        mAdapter.setItemViewClickListener(this);
        mRvContentContainer.setAdapter(mAdapter);
        // Refresh restarts at page 1, which clears the list when its reply arrives; load more asks
        // for the page after the last accepted one.
        mRvContentContainer.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                getMessageList(1);
            }

            @Override
            public void onLoadMore() {
                getMessageList(mPageNo + 1);
            }
        });
        // The empty and error view has its own pull refresh, which also restarts at page 1.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                getMessageList(1);
            }
        });
        // The first load shows the full loading view; onResponse dismisses it.
        showLoadingView(true);
        getMessageList(1);
    }

    private void initTitle(String typeName) {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(typeName);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        // The action toggles between the two labels: it flips mEdit, relabels the tapped view,
        // copies the flag onto every loaded item and redraws all rows; the cast relies on
        // TextAction's view being a TextView.
        titleBar.addAction(new TitleBar.TextAction("编辑", getResources().getColor(R.color.white)) {
            @Override
            public void performAction(View view) {
                mEdit = !mEdit;
                ((TextView) view).setText(mEdit ? "完成" : "编辑");
                for (TypeMessageListJson.ResultBean.DataBean item : mMsgList) {
                    item.setEdit(mEdit);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called first in both list callbacks so that any running spinner stops whatever the outcome;
     * each spinner is stopped only if it is running, and the null checks cover a callback that
     * arrives after the bound fields have been cleared.
     */
    private void stopRefreshing() {
        if (mRvContentContainer != null && (mRvContentContainer.isLoadMore() || mRvContentContainer.isRefresh())) {
            mRvContentContainer.setPullLoadMoreCompleted();
        }
        if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
            mEmptyView.setRefreshCompleted();
        }
    }

    /**
     * Page 1 replaces the list, a later page is appended and becomes the current page.
     */
    private void getMessageList(final int pageNo) {
        MyCentreReq.messageList(this, mMessageType, null, pageNo, PAGE_SIZE, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取消息列表失败" + e);
                stopRefreshing();
                // With nothing listed yet, the whole screen switches to the error view; when rows
                // are already shown, they stay and only a toast appears.
                if (mMsgList.isEmpty()) {
                    showLoadingErrorView();
                } else {
                    ToastUtils.show(TypeMessageListActivity.this, "获取消息列表失败,请稍后重试");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取消息列表成功" + response);
                stopRefreshing();
                dismissLoadingView(true);
                TypeMessageListJson json = null;
                try {
                    json = JSONUtils.fromJson(response, TypeMessageListJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An unparsable reply, or one without result, is handled the same way as a network
                // error.
                if (json == null || json.getResult() == null) {
                    if (mMsgList.isEmpty()) {
                        showLoadingErrorView();
                    } else {
                        ToastUtils.show(TypeMessageListActivity.this, "获取消息列表失败,请稍后重试");
                    }
                    return;
                }
                TypeMessageListJson.ResultBean result = json.getResult();
                int code = result.getCode();
                String message = result.getMessage();
                if (code == 0) {
                    List<TypeMessageListJson.ResultBean.DataBean> data = result.getData();
                    // A null data list is treated the same as an empty one.
                    boolean empty = data == null || data.isEmpty();
                    // Worked cases: a page 1 reply clears the list first, so an empty page 1
                    // leaves the list empty and shows the empty view; with mPageNo 3, an empty
                    // page 4 shows a toast and returns before mPageNo changes, leaving 3; a page 4
                    // with data sets mPageNo to 4 and appends.
                    if (pageNo == 1) {
                        mMsgList.clear();
                    } else if (empty) {
                        ToastUtils.show(TypeMessageListActivity.this, "没有更多消息了");
                        return;
                    }
                    // Reached only for page 1 or for a later page that has data, so mPageNo moves
                    // only to accepted pages.
                    mPageNo = pageNo;
                    if (!empty) {
                        // Each new item takes the current edit mode, because the edit action only
                        // changed items that were already loaded.
                        for (TypeMessageListJson.ResultBean.DataBean item : data) {
                            item.setEdit(mEdit);
                        }
                        mMsgList.addAll(data);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mMsgList.isEmpty()) {
                        showEmptyView(true);
                    } else {
                        showContentView(true);
                    }
                } else if (code == -6 || code == 2005 || code == -4) {
                    ToastUtils.show(TypeMessageListActivity.this, message);
                    GoToActivityUtil.toNextActivity(TypeMessageListActivity.this, LoginActivity.class);
                } else {
                    ToastUtils.show(TypeMessageListActivity.this, message);
                    // Other codes show the server message and switch to the empty view only when
                    // nothing is listed.
                    if (mMsgList.isEmpty()) {
                        showEmptyView(true);
                    }
                }
            }
        });
    }

    /**
     * Deletes the row's message on the server, then from the list.
     */
    @Override
    public void deleteMsg(int position) {
        // The item is captured as an object, not as a position, so the later remove finds it even
        // if the list shifted while the request was running; if a refresh has replaced it
        // meanwhile, remove finds nothing and the list is only redrawn. position must be a valid
        // index into mMsgList.
        final TypeMessageListJson.ResultBean.DataBean item = mMsgList.get(position);
        // The id is passed through EncryptUtil.encrypt before it is sent.
        MyCentreReq.deleteMessageById(this, EncryptUtil.encrypt(item.getId()), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "删除消息失败" + e);
                ToastUtils.show(TypeMessageListActivity.this, "删除失败,请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "删除消息成功" + response);
                NetWorkResult netWorkResult = null;
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // An unparsable reply is dropped with no toast, and the item stays listed.
                if (netWorkResult == null || netWorkResult.getResult() == null) {
                    return;
                }
                NetWorkResult.ResultBean result = netWorkResult.getResult();
                int code = result.getCode();
                if (code == 0) {
                    mMsgList.remove(item);
                    mAdapter.notifyDataSetChanged();
                    // Deleting the last item switches to the empty view.
                    if (mMsgList.isEmpty()) {
                        showEmptyView(true);
                    }
                } else if (code == -6 || code == 2005 || code == -4) {
                    ToastUtils.show(TypeMessageListActivity.this, result.getMessage());
                    GoToActivityUtil.toNextActivity(TypeMessageListActivity.this, LoginActivity.class);
                } else {
                    ToastUtils.show(TypeMessageListActivity.this, result.getMessage());
                }
            }
        });
    }

    /**
     * Reload restarts at page 1 before BaseActivity's own reload step runs.
     */
    @Override
    protected void onReload() {
        getMessageList(1);
        super.onReload();
    }

    @Override
    protected void handleMessage(Message msg) {

    }
}
