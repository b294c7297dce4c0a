/*
 * Shows the user's message categories. On start, on a pull of the empty view and on reload, it
 * requests message counts through MyCentreReq and parses the JSON reply. Both callbacks first stop
 * any running load-more, refresh or empty-view spinner. Depending on the reply, the screen then
 * shows the error view, a list built by TypeMessageAdapter, an empty view with a toast of the
 * server message, or the login screen. The fetched list stays in mTypeMsgList, which
 * deleteItemMessage edits before redrawing the adapter.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.usercentre.TypeMessageAmountJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.mycenter.TypeMessageAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * @description:  消息
 */
public class CenterMessageActivity extends BaseActivity implements TypeMessageAdapter.DeleteMessageIvClickListener{
    /**
     * Filled by ButterKnife.bind in onCreate and cleared again by the binder's unbind.
     */
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRvContentContainer;//内容视图
    private TypeMessageAdapter mTypeMessageAdapter;//消息适配器
    /**
     * This is the list handed to the adapter. Row deletions remove items from it, and onDestroy
     * drops it.
     */
    private List<TypeMessageAmountJson.ResultBean.DataBean> mTypeMsgList;//消息类型表
    private static final String TAG = "CenterMessageActivity";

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
        // The title is set up before the first request, so the bar is ready while the loading view
        // shows.
        initTitle();
        //初始化访问网络
        getMsgCount();
        //设置重载监听
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                getMsgCount();
            }
        });
    }
    /**
     * 访问网络, 获取消息数量
     */
    private void getMsgCount() {

        // The loading view stays up until one of the callbacks below replaces it.
        showLoadingView(true);

        MyCentreReq.msgCount(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                //停止加载和刷新
                if (mRvContentContainer != null && (mRvContentContainer.isLoadMore() || mRvContentContainer.isRefresh())) {
                    mRvContentContainer.setPullLoadMoreCompleted();
                }
                //停止重载
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                //显示加载错误视图
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取信息数量成功" + response);
                //停止加载和刷新
                if (mRvContentContainer != null && (mRvContentContainer.isLoadMore() || mRvContentContainer.isRefresh())) {
                    mRvContentContainer.setPullLoadMoreCompleted();
                }
                //停止重载
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                // The content view is shown before parsing. If parsing fails, the loading
                // error view is shown and nothing further runs.
                showContentView(true);

                // This stays null when parsing throws, so the whole block below is skipped.
                TypeMessageAmountJson typeMessageAmountJson = null;
                try {
                    typeMessageAmountJson = JSONUtils.fromJson(response, TypeMessageAmountJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showLoadingErrorView();
                }

                // With a null result, the content view set above stays on screen with no adapter
                // attached.
                if (typeMessageAmountJson != null) {
                    final TypeMessageAmountJson.ResultBean result = typeMessageAmountJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        // Code 0 with at least one item builds the list. Code 0 with null or empty
                        // data, for example size 0, shows the server message and the empty view
                        // instead.
                        if (code == 0) {//成功
                            mTypeMsgList = result.getData();
                            if (mTypeMsgList != null && mTypeMsgList.size() > 0) {
                                initTypeMsgAdapter(mTypeMsgList);
                            } else {
                                String message = result.getMessage();
                                ToastUtils.show(CenterMessageActivity.this, message);
                                showEmptyView(true);
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            //去登录
                            GoToActivityUtil.toNextActivity(CenterMessageActivity.this, LoginActivity.class);
                        } else {//其他错误
                            // Any code other than 0, -6, 2005 or -4 ends here.
                            String message = result.getMessage();
                            ToastUtils.show(CenterMessageActivity.this, message);
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }
    /**
     * 消息分类适配器
     */
    private void initTypeMsgAdapter(List<TypeMessageAmountJson.ResultBean.DataBean> typeMsgList) {
        // Both pull directions are turned off, so new fetches come only from the empty view's pull
        // or from onReload.
        mRvContentContainer.setLinearLayout();//初始化为线性布局
        mRvContentContainer.setPushRefreshEnable(false);//禁止上拉刷新
        mRvContentContainer.setPullRefreshEnable(false);//禁止下拉刷新
        // Each row uses the activity_message layout.
        mTypeMessageAdapter = new TypeMessageAdapter(this, typeMsgList, R.layout.activity_message);
        mRvContentContainer.setAdapter(mTypeMessageAdapter);
        // Taps on a row's delete icon come back to deleteItemMessage on this activity.
        mTypeMessageAdapter.setDeleteMessageIvClickListener(this);//设置删除单条消息点击监听
    }


    //------------------------------------------ 重写父类的一些方法 -------------------------

    @Override
    protected void onReload() {

        // The list is fetched again before the base class runs its own reload handling.
        getMsgCount();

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
    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // The left icon and text close this screen through finish.
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("消息");
        titleBar.setLeftText("返回");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate returns, and before that the field is null.
        ButterKnife.bind(this);
    }

    /**
     * Removes the row at position from mTypeMsgList, clears the edit flag on every remaining item
     * and then redraws the adapter. For example, deleting position 1 of three items leaves two
     * items, both out of edit mode.
     */
    @Override
    public void deleteItemMessage(int position, boolean isChecked) {

        //删除适配器中数据
       mTypeMsgList.remove(position);

        //更新适配器
        for (TypeMessageAmountJson.ResultBean.DataBean item : mTypeMsgList) {
            item.setEdit(false);
        }
        if (mTypeMessageAdapter != null) {
            mTypeMessageAdapter.notifyDataSetChanged();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping these references lets the list and adapter be collected once the activity is
        // gone.
        mTypeMsgList = null;
        mTypeMessageAdapter = null;
    }
}
