/*
 * Shows a paged list of the user's coupons, ten per page, requested with the status filter
 * "1,-1,-2", in a pull-to-refresh and load-more list. initView loads page 1, and every reply goes
 * through the callback in myCoupons. That callback parses the JSON and appends the rows to
 * mAdapterList; for a first page it also builds the adapter and pull listener through
 * myCouponList. The pull listener and onReload reset or advance the pageNo field, and they must
 * clear mAdapterList before fetching page 1, because first-page results are appended rather than
 * swapped in. Certain error codes send the user to the login screen.
 */
package com.symenix.ui.fragment.mycenter;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.entity.common.MoneyCouponUser;
import com.symenix.entity.common.MoneyCouponUserJson;
import com.symenix.ui.activity.mycenter.CouponActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.mycenter.ExpiredCouponAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 已经失效/已经使用优惠券列表
 */

public class ExpiredCouponFragment extends BaseFragment implements CouponActivity.UseableCouponFrgmtListener {
    private static final String TAG = "ExpiredCouponFragment";
    /**
     * Last page requested through the pull listener; refresh and reload reset it to 1, and
     * load-more increments it before fetching.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    @Bind(R.id.rv_discount_coupon_list)
    PullLoadMoreRecyclerView mRvDiscountCouponList;
    private ExpiredCouponAdapter mMyCouponAdapter;
    /**
     * Backing list shared with the adapter: rows are appended here and notifyDataSetChanged shows
     * them, so it must be cleared, not replaced, before refetching page 1.
     */
    private List<MoneyCouponUser> mAdapterList;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_unused_coupon;
    }

    @Override
    protected void initView() {
        mAdapterList = new ArrayList<>();
        // Page 1 with isRefresh false, so the full-screen loading view shows.
        myCoupons(false,false,1, null);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Requests one page and handles the reply. isRefresh true (the pull gestures) skips the
     * full-screen loading view because the list has its own indicator. isLoadeMore chooses
     * appending to the existing adapter over building a new one. The pageNo parameter shadows the
     * field, so initView can pass 1 without touching it.
     */
    private void myCoupons(final boolean isRefresh, final boolean isLoadeMore, int pageNo,String scope) {
        if (!isRefresh){
            showLoadingView(true);
        }
        StringBuffer status =new StringBuffer();
        // Builds the literal "1,-1,-2" that is sent as the status argument.
        status.append(1).append(",").append(-1).append(",").append(-2);
        BaseDataReq.getMyCoupons(mParentActivity, String.valueOf(pageNo), String.valueOf(pageSize), status.toString(), scope, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取我的优惠券列表失败" + e);
                // Ends any running refresh on the empty view and on the list, so their spinners
                // stop before the error view appears.
                if (mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                // The list field is null after onDestroyView unbinds it, so a reply arriving later
                // must not touch it.
                if (mRvDiscountCouponList!=null){
                    if (mRvDiscountCouponList.isRefresh()||mRvDiscountCouponList.isLoadMore()){
                        mRvDiscountCouponList.setPullLoadMoreCompleted();
                    }
                }
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取我的优惠券列表成功" + response);
                if (mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                if (mRvDiscountCouponList!=null){
                    if (mRvDiscountCouponList.isRefresh()||mRvDiscountCouponList.isLoadMore()){
                        mRvDiscountCouponList.setPullLoadMoreCompleted();
                    }
                }
                dismissLoadingView(true);
                MoneyCouponUserJson moneyCouponUserJson = null;
                try {
                    // On a parse failure the error view and dialog show and moneyCouponUserJson
                    // stays null, which skips everything below.
                    moneyCouponUserJson = JSONUtils.fromJson(response, MoneyCouponUserJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showLoadingErrorView();
                    showErrowDialog(mParentActivity);
                }
                if (moneyCouponUserJson != null) {
                    MoneyCouponUserJson.ResultBean result = moneyCouponUserJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            // Load-more appends to the rows already shown; an empty or null page
                            // only shows a no-more-data toast.
                            if (isLoadeMore) {
                                List<MoneyCouponUser> loadMoreList = result.getData();
                                if (loadMoreList != null && loadMoreList.size() > 0) {
                                    mAdapterList.addAll(mAdapterList.size(), loadMoreList);
                                    if (mMyCouponAdapter!=null){
                                        mMyCouponAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    ToastUtils.show(mParentActivity, "暂无更多数据");
                                }
                            } else {
                                List<MoneyCouponUser> moneyCouponUsers = result.getData();
                                if (moneyCouponUsers != null && moneyCouponUsers.size() > 0) {
                                    showContentView(true);
                                    // Appends rather than replaces, relying on callers having
                                    // cleared the list; myCouponList then wraps it in a fresh
                                    // adapter.
                                    mAdapterList.addAll(mAdapterList.size(), moneyCouponUsers);
                                    myCouponList();
                                }else {
                                    showEmptyView(true);
                                }
                            }
                        }else if (code== -6||code== 2005||code==-4) {
                            ToastUtils.show(mParentActivity,message);
                            GoToActivityUtil.toNextActivity(mParentActivity,LoginActivity.class);
                        }
                    }
                }

            }
        });
    }

    /**
     * Sets a linear layout, attaches a new ExpiredCouponAdapter over mAdapterList and installs the
     * pull listener; it does nothing while the list view is unbound.
     */
    private void myCouponList() {
        if (mRvDiscountCouponList != null) {
            mRvDiscountCouponList.setLinearLayout();
            mMyCouponAdapter = new ExpiredCouponAdapter(mParentActivity, mAdapterList, R.layout.item_discount_coupon_adapter);
            mRvDiscountCouponList.setAdapter(mMyCouponAdapter);
            mRvDiscountCouponList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    // Cleared first because the page-1 reply appends to this list.
                    mAdapterList.clear();
                    pageNo = 1;
                    myCoupons(true, false, pageNo,null);
                }

                @Override
                public void onLoadMore() {
                    // Advances before fetching, so from page 1 the next load asks for page 2.
                    pageNo++;
                    myCoupons(true, true, pageNo,null);
                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void onReload() {
        // Same reset as a pull refresh, but with isRefresh false so the loading view shows.
        mAdapterList.clear();
        pageNo = 1;
        myCoupons(false,false,pageNo, null);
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
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public List<MoneyCouponUser> chosenCoupon() {
        return null;
    }

    @Override
    public void exChangeCoupon(View dialogView, int showWhate) {

    }

    @Override
    public void editStatus(boolean isEdit) {

    }
}
