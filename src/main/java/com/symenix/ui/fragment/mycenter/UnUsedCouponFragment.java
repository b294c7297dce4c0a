/*
 * Shows the user's coupons, ten per page, requested with status "0" and the scope the host
 * CouponActivity provides, in a pull-to-refresh and load-more list. The host activity can also
 * switch the list into an edit mode with checkable rows. onAttach reads the scope and initView
 * fetches page 1. The callback in myCoupons replaces mLastPageCoupon with a first page, or appends
 * a load-more page to it, building the adapter through myCouponList. The activity calls editStatus
 * to toggle edit mode, chosenCoupon to collect checked rows, and exChangeCoupon to show a result
 * dialog whose dismissal can reload page 1.
 */
package com.symenix.ui.fragment.mycenter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.entity.common.MoneyCouponDetail;
import com.symenix.entity.common.MoneyCouponUser;
import com.symenix.entity.common.MoneyCouponUserJson;
import com.symenix.ui.activity.mycenter.CouponActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.mycenter.MyDiscountCouponAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 未使用优惠券列表
 */
public class UnUsedCouponFragment extends BaseFragment implements CouponActivity.UseableCouponFrgmtListener {
    private static final String TAG = "UnUsedCouponFragment";
    /**
     * Last page requested through pull gestures; refresh, reload and a successful exchange dialog
     * reset it to 1, and load-more increments it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    @Bind(R.id.rv_discount_coupon_list)
    PullLoadMoreRecyclerView mRvDiscountCouponList;
    private MyDiscountCouponAdapter mMyCouponAdapter;
    /**
     * Rows currently shown. A first-page reply replaces this reference and the adapter is built on
     * that same list, so load-more can append to it and only needs notifyDataSetChanged. Null
     * until a first page arrives.
     */
    private List<MoneyCouponUser> mLastPageCoupon;
    /**
     * Coupon scope from the host activity, passed unchanged to every request.
     */
    private String scope;
    /**
     * Rows loaded while this is true are marked editable, so new pages match the rows already on
     * screen.
     */
    private boolean mEditStatus;//是否处于编辑状态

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
        // Uses the scope field set in onAttach, which the fragment lifecycle runs before the view
        // is created.
        myCoupons(false, false, 1, scope);
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a CouponActivity; any other host throws
        // ClassCastException.
        scope = ((CouponActivity) context).getCoupoonScope();
    }

    /**
     * isRefresh true (the pull gestures) skips the full-screen loading view. isLoadeMore chooses
     * appending over replacing the rows. The pageNo parameter shadows the field.
     */
    private void myCoupons(final boolean isRefresh, final boolean isLoadeMore, int pageNo, String scope) {
        if (!isRefresh) {
            showLoadingView(true);
        }
        // Status is sent as the string "0"; with pageNo 2 and pageSize 10 the request carries "2"
        // and "10".
        BaseDataReq.getMyCoupons(mParentActivity, String.valueOf(pageNo), String.valueOf(pageSize), String.valueOf(0), scope, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取我的优惠券列表失败" + e);
                // Stops any running refresh on the empty view and the list before the error view
                // replaces them.
                if (mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                // The list field is null once onDestroyView unbinds it, so a reply arriving later
                // must skip it.
                if (mRvDiscountCouponList != null) {
                    if (mRvDiscountCouponList.isRefresh() || mRvDiscountCouponList.isLoadMore()) {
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
                if (mRvDiscountCouponList != null) {
                    if (mRvDiscountCouponList.isRefresh() || mRvDiscountCouponList.isLoadMore()) {
                        mRvDiscountCouponList.setPullLoadMoreCompleted();
                    }
                }
                dismissLoadingView(true);
                MoneyCouponUserJson moneyCouponUserJson = null;
                try {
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
                            if (isLoadeMore) {
                                List<MoneyCouponUser> loadMoreList = result.getData();
                                if (loadMoreList != null && loadMoreList.size() > 0) {
                                    // In edit mode the new rows become editable before they join
                                    // the list, so they render in the same mode as the rows
                                    // already shown.
                                    if (mEditStatus) {
                                        for (MoneyCouponUser couponUser : loadMoreList) {
                                            MoneyCouponDetail coupon_detail = couponUser.getCoupon_detail();
                                            coupon_detail.setEditable(true);
                                        }
                                    }
                                    // Appends into the list the adapter already holds, so
                                    // notifying it is enough.
                                    mLastPageCoupon.addAll(mLastPageCoupon.size(), loadMoreList);
                                    if (mMyCouponAdapter != null) {
                                        mMyCouponAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    ToastUtils.show(mParentActivity, "暂无更多数据");
                                }
                            } else {
                                // A first page replaces the rows outright, which is why refresh
                                // and reload need no clear before fetching.
                                mLastPageCoupon = result.getData();
                                if (mLastPageCoupon != null && mLastPageCoupon.size() > 0) {
                                    showContentView(true);
                                    // If the empty view is still showing, hide it so the list is
                                    // visible.
                                    if (mEmptyView.isShown()) {
                                        mEmptyView.setVisibility(View.GONE);
                                    }
                                    if (mEditStatus) {
                                        for (MoneyCouponUser couponUser : mLastPageCoupon) {
                                            MoneyCouponDetail coupon_detail = couponUser.getCoupon_detail();
                                            coupon_detail.setEditable(true);
                                        }
                                    }
                                    myCouponList();
                                } else {
                                    if (mLastPageCoupon != null) {
                                        mLastPageCoupon.clear();
                                        if (mMyCouponAdapter!=null){
                                            mMyCouponAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    showEmptyView(true);
                                }
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        }
                    }
                }

            }
        });
    }

    /**
     * Sets a linear layout, attaches a new MyDiscountCouponAdapter over mLastPageCoupon and
     * installs the pull listener; skipped while the list view is unbound.
     */
    private void myCouponList() {
        if (mRvDiscountCouponList != null) {
            mRvDiscountCouponList.setLinearLayout();
            mMyCouponAdapter = new MyDiscountCouponAdapter(mParentActivity, mLastPageCoupon, R.layout.item_useable_coupon_adapter);
            mRvDiscountCouponList.setAdapter(mMyCouponAdapter);
            mRvDiscountCouponList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    // No clear is needed here because the page-1 reply replaces mLastPageCoupon.
                    pageNo = 1;
                    myCoupons(true, false, pageNo, scope);
                }

                @Override
                public void onLoadMore() {
                    // Advances before fetching, so after page 1 the next load requests page 2.
                    pageNo++;
                    myCoupons(true, true, pageNo, scope);
                }
            });
        }
    }


    /**
     * Shows dialogCustomView in a MessageConfirmDialog. Only when getResultCode is 0 does
     * dismissal reload page 1 with the full loading view, so a successful exchange brings back the
     * updated list; any other code just closes the dialog.
     */
    private void showExchangeResultDailog(View dialogCustomView, int getResultCode) {
        final MessageConfirmDialog discountCouponDialog = new MessageConfirmDialog.Builder(mParentActivity, false)
                .backgroundTransparent(true)
                .cancelableOnTouchOutside(true)
                .customView(dialogCustomView)
                .build();

        if (getResultCode == 0) {
            discountCouponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pageNo = 1;
                    myCoupons(false, false, 1, scope);
                }
            });
        }
        // Tapping the custom view closes the dialog, which runs the dismiss listener set above
        // when the code was 0.
        dialogCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discountCouponDialog.dismiss();
            }
        });
        discountCouponDialog.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds mRvDiscountCouponList in the inflated root; onDestroyView unbinds it, leaving the
        // field null.
        ButterKnife.bind(this, rootView);
        return rootView;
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

    /**
     * Resets to page 1 and refetches with the loading view; the reply replaces the rows, so no
     * clear is needed.
     */
    @Override
    protected void onReload() {
        pageNo = 1;
        myCoupons(false, false, pageNo, scope);
        super.onReload();
    }

    /**
     * Collects the rows whose detail is checked, in list order; for example, two of five rows
     * checked gives a list of those two. Returns an empty list, never null, when nothing has
     * loaded.
     */
    @Override
    public List<MoneyCouponUser> chosenCoupon() {
        List<MoneyCouponUser> chosenCouponUser = new ArrayList<>();
        if (mLastPageCoupon == null) {
            return chosenCouponUser;
        }
        for (MoneyCouponUser moneyCouponUser : mLastPageCoupon) {
            MoneyCouponDetail coupon_detail = moneyCouponUser.getCoupon_detail();
            boolean checked = coupon_detail.isChecked();
            if (checked) {
                chosenCouponUser.add(moneyCouponUser);
            }
        }
        return chosenCouponUser;
    }

    /**
     * showWhate is passed on as the result code, so 0 triggers a reload when the dialog closes.
     */
    @Override
    public void exChangeCoupon(View dialogView, int showWhate) {
        showExchangeResultDailog(dialogView, showWhate);
    }

    /**
     * Both branches uncheck every loaded row, set editable to isEdit and refresh the adapter. With
     * no rows loaded only the flag is stored, and myCoupons applies it to later pages when it is
     * true.
     */
    @Override
    public void editStatus(boolean isEdit) {
        mEditStatus = isEdit;
        if (mEditStatus) {
            if (mLastPageCoupon != null && mLastPageCoupon.size() > 0) {
                for (MoneyCouponUser moneyCouponUser : mLastPageCoupon) {
                    MoneyCouponDetail coupon_detail = moneyCouponUser.getCoupon_detail();
                    coupon_detail.setChecked(false);
                    coupon_detail.setEditable(true);
                }
                if (mMyCouponAdapter != null) {
                    mMyCouponAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (mLastPageCoupon != null && mLastPageCoupon.size() > 0) {
                for (MoneyCouponUser moneyCouponUser : mLastPageCoupon) {
                    MoneyCouponDetail coupon_detail = moneyCouponUser.getCoupon_detail();
                    coupon_detail.setChecked(false);
                    coupon_detail.setEditable(false);
                }
                if (mMyCouponAdapter != null) {
                    mMyCouponAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
