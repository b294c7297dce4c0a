/*
 * Wires the views of OrderPrivateDoctorActivity's layout into its fields and hooks four of them to
 * its click handler. bind looks up each required id in source through the Finder, casts the view
 * to the field's declared type and stores it on target. The text descriptions passed along are
 * what the Finder reports if a view is missing or has the wrong type. The decrease, increase,
 * commit and choose-order-time views also get a debouncing listener that forwards to
 * target.onClick. unbind later sets all 29 fields back to null.
 */
package com.symenix.ui.activity.finddoctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.symenix.R;
import com.symenix.ui.widget.CircleImageView;

/**
 * Typed on T so the same binder serves OrderPrivateDoctorActivity and its subclasses. ButterKnife
 * finds it at bind time by the $$ViewBinder suffix on the target's class name.
 */
public class OrderPrivateDoctorActivity$$ViewBinder<T extends OrderPrivateDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup-then-cast pair repeats for every field. findRequiredView fails when the id is
    // absent. castView fails when the found view cannot be assigned to the field's type, for
    // example if view_privateDoviewctorName were not a TextView.
    view = finder.findRequiredView(source, R.id.view_privateDoviewctorName, "field 'mViewPrivateDoviewctorName'");
    target.mViewPrivateDoviewctorName = finder.castView(view, R.id.view_privateDoviewctorName, "field 'mViewPrivateDoviewctorName'");
    view = finder.findRequiredView(source, R.id.view_privateDoviewctorType, "field 'mViewPrivateDoviewctorType'");
    target.mViewPrivateDoviewctorType = finder.castView(view, R.id.view_privateDoviewctorType, "field 'mViewPrivateDoviewctorType'");
    view = finder.findRequiredView(source, R.id.view_privateDoviewctorMoney, "field 'mViewPrivateDoviewctorMoney'");
    target.mViewPrivateDoviewctorMoney = finder.castView(view, R.id.view_privateDoviewctorMoney, "field 'mViewPrivateDoviewctorMoney'");
    view = finder.findRequiredView(source, R.id.tv_private_service_project_one, "field 'mTvPrivateServiceProjectOne'");
    target.mTvPrivateServiceProjectOne = finder.castView(view, R.id.tv_private_service_project_one, "field 'mTvPrivateServiceProjectOne'");
    view = finder.findRequiredView(source, R.id.tv_private_called_number, "field 'mTvPrivateCalledNumber'");
    target.mTvPrivateCalledNumber = finder.castView(view, R.id.tv_private_called_number, "field 'mTvPrivateCalledNumber'");
    // The description names both the field and method 'onClick' because this view feeds both, and
    // that text is what the error shows if the view is missing.
    view = finder.findRequiredView(source, R.id.tv_private_decrease, "field 'mTvPrivateDecrease' and method 'onClick'");
    target.mTvPrivateDecrease = finder.castView(view, R.id.tv_private_decrease, "field 'mTvPrivateDecrease'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Forwards to the activity's single onClick, which branches on the view id, so all four
          // listeners share one dispatcher.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_privarte_order_miniter, "field 'mTvPrivarteOrderMiniter'");
    target.mTvPrivarteOrderMiniter = finder.castView(view, R.id.tv_privarte_order_miniter, "field 'mTvPrivarteOrderMiniter'");
    view = finder.findRequiredView(source, R.id.tv_private_order_price, "field 'mTvPrivateOrderPrice'");
    target.mTvPrivateOrderPrice = finder.castView(view, R.id.tv_private_order_price, "field 'mTvPrivateOrderPrice'");
    view = finder.findRequiredView(source, R.id.ll_private_time_price, "field 'mLlPrivateTimePrice'");
    target.mLlPrivateTimePrice = finder.castView(view, R.id.ll_private_time_price, "field 'mLlPrivateTimePrice'");
    view = finder.findRequiredView(source, R.id.tv_private_increase, "field 'mTvPrivateIncrease' and method 'onClick'");
    target.mTvPrivateIncrease = finder.castView(view, R.id.tv_private_increase, "field 'mTvPrivateIncrease'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_private_service_dead_time, "field 'mTvPrivateServiceDeadTime'");
    target.mTvPrivateServiceDeadTime = finder.castView(view, R.id.tv_private_service_dead_time, "field 'mTvPrivateServiceDeadTime'");
    view = finder.findRequiredView(source, R.id.total_payer, "field 'mTotalPayer'");
    target.mTotalPayer = finder.castView(view, R.id.total_payer, "field 'mTotalPayer'");
    view = finder.findRequiredView(source, R.id.tv_private_service_total_price, "field 'mTvPrivateServiceTotalPrice'");
    target.mTvPrivateServiceTotalPrice = finder.castView(view, R.id.tv_private_service_total_price, "field 'mTvPrivateServiceTotalPrice'");
    // Commit button: its click leads to order creation in the activity, so debouncing here also
    // holds back a duplicate submission from a rapid double tap.
    view = finder.findRequiredView(source, R.id.yueYue_commit, "field 'mYueYueCommit' and method 'onClick'");
    target.mYueYueCommit = finder.castView(view, R.id.yueYue_commit, "field 'mYueYueCommit'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_privateDoviewctorImg, "field 'mViewPrivateDoviewctorImg'");
    target.mViewPrivateDoviewctorImg = finder.castView(view, R.id.view_privateDoviewctorImg, "field 'mViewPrivateDoviewctorImg'");
    view = finder.findRequiredView(source, R.id.tv_buy_project_type, "field 'mTvBuyProjectType'");
    target.mTvBuyProjectType = finder.castView(view, R.id.tv_buy_project_type, "field 'mTvBuyProjectType'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    // Row that opens the time chooser; it is wired with the same forwarding as the other clickable
    // views.
    view = finder.findRequiredView(source, R.id.rl_choose_order_time, "field 'mRlChooseOrderTime' and method 'onClick'");
    target.mRlChooseOrderTime = finder.castView(view, R.id.rl_choose_order_time, "field 'mRlChooseOrderTime'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The loading, refresh and content container views are only bound here; this binder attaches
    // no behaviour to them.
    view = finder.findRequiredView(source, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
    target.mLoadingViewRootLayout = finder.castView(view, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.tv_service_notice_one, "field 'mTvServiceNoticeOne'");
    target.mTvServiceNoticeOne = finder.castView(view, R.id.tv_service_notice_one, "field 'mTvServiceNoticeOne'");
    view = finder.findRequiredView(source, R.id.rl_order_time_choose, "field 'mRlOrderTimeChoose'");
    target.mRlOrderTimeChoose = finder.castView(view, R.id.rl_order_time_choose, "field 'mRlOrderTimeChoose'");
    view = finder.findRequiredView(source, R.id.rl_service_dead_time, "field 'mRlServiceDeadTime'");
    target.mRlServiceDeadTime = finder.castView(view, R.id.rl_service_dead_time, "field 'mRlServiceDeadTime'");
    view = finder.findRequiredView(source, R.id.ll_tele_sevice_only, "field 'mLlTeleSeviceOnly'");
    target.mLlTeleSeviceOnly = finder.castView(view, R.id.ll_tele_sevice_only, "field 'mLlTeleSeviceOnly'");
    view = finder.findRequiredView(source, R.id.tv_private_service_project_two, "field 'mTvPrivateServiceProjectTwo'");
    target.mTvPrivateServiceProjectTwo = finder.castView(view, R.id.tv_private_service_project_two, "field 'mTvPrivateServiceProjectTwo'");
    view = finder.findRequiredView(source, R.id.tv_service_notice_two, "field 'mTvServiceNoticeTwo'");
    target.mTvServiceNoticeTwo = finder.castView(view, R.id.tv_service_notice_two, "field 'mTvServiceNoticeTwo'");
    view = finder.findRequiredView(source, R.id.tv_service_notice_three, "field 'mTvServiceNoticeThree'");
    target.mTvServiceNoticeThree = finder.castView(view, R.id.tv_service_notice_three, "field 'mTvServiceNoticeThree'");
    view = finder.findRequiredView(source, R.id.tv_service_notice_four, "field 'mTvServiceNoticeFour'");
    target.mTvServiceNoticeFour = finder.castView(view, R.id.tv_service_notice_four, "field 'mTvServiceNoticeFour'");
  }

  /**
   * Clears only the fields that bind assigned. The click listeners set in bind stay on the views
   * themselves. After this call, every one of these fields on target reads null.
   */
  @Override
  public void unbind(T target) {
    target.mViewPrivateDoviewctorName = null;
    target.mViewPrivateDoviewctorType = null;
    target.mViewPrivateDoviewctorMoney = null;
    target.mTvPrivateServiceProjectOne = null;
    target.mTvPrivateCalledNumber = null;
    target.mTvPrivateDecrease = null;
    target.mTvPrivarteOrderMiniter = null;
    target.mTvPrivateOrderPrice = null;
    target.mLlPrivateTimePrice = null;
    target.mTvPrivateIncrease = null;
    target.mTvPrivateServiceDeadTime = null;
    target.mTotalPayer = null;
    target.mTvPrivateServiceTotalPrice = null;
    target.mYueYueCommit = null;
    target.mViewPrivateDoviewctorImg = null;
    target.mTvBuyProjectType = null;
    target.mTvOrderTime = null;
    target.mRlChooseOrderTime = null;
    target.mLoadingViewRootLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mFlContent = null;
    target.mTvServiceNoticeOne = null;
    target.mRlOrderTimeChoose = null;
    target.mRlServiceDeadTime = null;
    target.mLlTeleSeviceOnly = null;
    target.mTvPrivateServiceProjectTwo = null;
    target.mTvServiceNoticeTwo = null;
    target.mTvServiceNoticeThree = null;
    target.mTvServiceNoticeFour = null;
  }
}
