/*
 * Shows the user's orders as a paged list fetched through MyCentreReq.orderList, and sends each
 * row-button tap to cancel, delete, pay, refund, comment or call actions. onResume and onReload
 * load page 1 behind a loading view, pulls on the list or on the empty view reload page 1, and
 * load-more advances pageNo and appends the new page. A response with code 0 fills the list or
 * shows the empty view, three other codes open LoginActivity, and any other code only shows a
 * toast. Cancel and delete ask for confirmation, post the encrypted order id, and then fetch page
 * 1 again. pageNo, mLastPageOrderList and mOrderAdapter are shared between the request callbacks
 * and the click handlers.
 */
package com.symenix.ui.activity.mycenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.usercentre.Order;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.mycenter.OrderAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 我的订单界面
 */
public class CenterMyOrderActivity extends BaseActivity implements OrderAdapter.OrderItemClickListener{
	/**
	 * Bundle key under which toPay passes the order's time to OrderConfirmActivity.
	 */
	public final static String ORDER_PAY_TIME="orderPayTime";
	/**
	 * Bundle key under which an order not yet commented on is passed as a Parcelable to
	 * OrderAppriaseActivity.
	 */
	public final static String ORDER_DETAIL="orderDetail";
	@Bind(R.id.recycler_view_order) PullLoadMoreRecyclerView mRecyclerViewOrder;
	private static final String TAG = "CenterMyOrderActivity";
	/**
	 * Rows shown so far: each first-page load replaces it, and each load-more page is appended to
	 * it. itemViewClick looks rows up in it by position.
	 */
	private List<Order.ResultBean.OrderDetail> mLastPageOrderList;
	/**
	 * Page the latest request asked for, starting at 1. Every first-page path sets it back to 1.
	 */
	private int pageNo = 1;
	/**
	 * Rows asked for per page.
	 */
	private int pageSize = 10;
	private OrderAdapter mOrderAdapter;
	/**
	 * Kept in a field so that its own click listener can dismiss it. A new one is built on each
	 * tap of tv_only_state.
	 */
	private  MessageConfirmDialog mUpdataDialog;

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
		return R.layout.activity_my_order;
	}

	@Override
	protected void initView() {
		initTitle();
		// List gestures pass isRefresh as true, so no full loading view is shown over the list
		// while its own pull indicator runs.
		mRecyclerViewOrder.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onRefresh() {
				
				pageNo = 1;
				getOrderList(true,false,pageNo,pageSize);
			}

			@Override
			public void onLoadMore() {
				// Advances before the request, so the next page number goes out with it.
				pageNo++;
				getOrderList(true,true,pageNo,pageSize);
			}
		});
		mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull on the empty view always asks for page 1 and starts paging again from it.
				pageNo = 1;
				getOrderList(true,false,1,pageSize);
			}
		});

	}

	/**
	 * 获取订单列表
	 */
	private void getOrderList(boolean isRefresh,final boolean isLoadMore,Integer pageNo,Integer pageSize) {
		// When isRefresh is false, a full loading view is shown first. Callers that pass true
		// (pull gestures, and the reload after cancel or delete) show none here.
		if(!isRefresh) {
			showLoadingView(true);
		}

		// The parameters pageNo and pageSize hide the fields of the same name, so the callbacks
		// reach the field through CenterMyOrderActivity.this.
		MyCentreReq.orderList(this, pageNo, pageSize, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtil.d(TAG, "获取订单列表失败" + e);
				// Steps the field back so that a retry asks for the failed page again. Example: at
				// page 2, a load-more moves to 3, fails, and returns to 2, so the next load-more
				// asks for 3 again.
				if(isLoadMore){
					CenterMyOrderActivity.this.pageNo--;
				}
				// Both the list's pull state and the empty view's refresh state are closed on
				// every outcome, so neither indicator keeps running.
				if(mRecyclerViewOrder != null ){
					if(mRecyclerViewOrder.isLoadMore() || mRecyclerViewOrder.isRefresh()){
						mRecyclerViewOrder.setPullLoadMoreCompleted();
					}
				}
				if(mEmptyView.isOnRefreshing()){
					mEmptyView.setRefreshCompleted();
				}
				// Any failure, whether for page 1 or for load-more, switches the screen to the
				// error view.
				showLoadingErrorView();
			}

			@Override
			public void onResponse(String response, int id) {
				if(mRecyclerViewOrder != null ) {
					if (mRecyclerViewOrder.isLoadMore() || mRecyclerViewOrder.isRefresh()) {
						mRecyclerViewOrder.setPullLoadMoreCompleted();
					}
				}

				if(mEmptyView.isOnRefreshing()){
					mEmptyView.setRefreshCompleted();
				}
				// Hidden before parsing, so the loading view goes away whatever the response
				// holds.
				dismissLoadingView(true);
				LogUtil.d(TAG, "获取订单列表成功" + response);
				Order order = null;
				try {
					// A parse failure leaves order null, and nothing after the indicator cleanup
					// above then runs.
					order = JSONUtils.fromJson(response, Order.class);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (order != null) {
					Order.ResultBean result = order.getResult();
					if (result != null) {
						int code = result.getCode();
						String message = result.getMessage();
						// Code 0 means success. What follows depends on whether this was a
						// load-more.
						if (code == 0) {

							//成功 更新数据列表...
							if(isLoadMore){
								List<Order.ResultBean.OrderDetail> loadMoreData = result.getData();
								if(loadMoreData != null){
									// Appends the new page after the rows already loaded, then
									// asks the adapter to redraw the whole list. Both are null
									// when the page arrives after onDestroy.
									if(mLastPageOrderList != null && mOrderAdapter != null){
										mLastPageOrderList.addAll(mLastPageOrderList.size(),loadMoreData);
										mOrderAdapter.notifyDataSetChanged();
									}
								}else{
									// A null page on load-more leaves the list unchanged and only
									// shows the server message.
									ToastUtils.show(CenterMyOrderActivity.this,message);
								}

							}else{
								// A first-page load replaces the list and builds a new adapter. A
								// null or empty page shows the empty view instead, and pulling
								// that view reloads page 1.
								mLastPageOrderList = result.getData();
								//初始化适配器根据mLastPageOrderList
								if(mLastPageOrderList != null && mLastPageOrderList.size() > 0){
									showContentView(true);
									initAdapter(mLastPageOrderList);
								}else{
									showEmptyView(true);
								}
							}

						} else if (code == -6 || code == 2005 || code == -4) {
							showEmptyView(true);
							ToastUtils.show(CenterMyOrderActivity.this,message);
							GoToActivityUtil.toNextActivity(CenterMyOrderActivity.this,LoginActivity.class);
						} else {
							// Any other code only hides the loading view again and shows the
							// message in a toast.
							dismissLoadingView(true);
							ToastUtils.show(CenterMyOrderActivity.this, message);
						}
					}
				}
			}
		});
	}

	/**
	 * Switches the list to its linear layout and attaches a fresh OrderAdapter over the given
	 * rows, with this activity as the listener for row buttons. It runs on every successful
	 * first-page load, so each refresh replaces the adapter.
	 */
	private void initAdapter(List<Order.ResultBean.OrderDetail> data){
		mRecyclerViewOrder.setLinearLayout();
		mOrderAdapter = new OrderAdapter(this, data, R.layout.item_my_order);
		mOrderAdapter.setOrderItemClickListener(this);
		mRecyclerViewOrder.setAdapter(mOrderAdapter);
	}

	@Override
	protected void handleMessage(Message msg) {

	}

	private void initTitle() {
		titleBar.setLeftImageResource(R.mipmap.title_back);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setTitle("我的订单");
		titleBar.setLeftText("返回");
		titleBar.setLeftTextColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	@Override
	protected void onReload() {
		// The same page-1 load with a loading view as onResume, started before the base class
		// handles the reload.
		pageNo = 1;
		getOrderList(false,false,1,pageSize);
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
	protected void onResume() {
		
		// Every return to this screen, including coming back from the pay, refund or comment
		// screens, restarts paging at page 1 behind the full loading view.
		pageNo = 1;
		getOrderList(false,false,1,pageSize);
		super.onResume();
	}
	

	@Override
	public void itemViewClick(View v, int position) {
		int id = v.getId();
		// position comes from OrderAdapter and indexes mLastPageOrderList, so both must list the
		// rows in the same order.
		Order.ResultBean.OrderDetail orderDetail = mLastPageOrderList.get(position);
		switch (id){
			//取消订单
			case R.id.tv_cancle_order:
				showCancleDialog(orderDetail);
				break;

			//立即支付
			case R.id.tv_to_pay:
				toPay(orderDetail);
				break;

			//申请退款
			case R.id.tv_apply_refund:
				applyRefund(orderDetail);
				break;

			//去点评 0
			//查看所有评价 1
			case R.id.tv_to_comment:
				int is_comment = orderDetail.getIs_comment();
				Bundle bundle = new Bundle();
				// A value of 0 opens the review screen with the whole order as a Parcelable. A
				// value of 1 opens the comment list by order id. Any other value does nothing.
				switch (is_comment){
					case 0:
						bundle.putParcelable(ORDER_DETAIL,orderDetail);//去点评
						GoToActivityUtil.toNextActivity(this,OrderAppriaseActivity.class,bundle);
						break;
					case 1:
						bundle.putString("orderId",orderDetail.getId());
						GoToActivityUtil.toNextActivity(this,MyCommentActivity.class,bundle);
						break;
				}

				break;

			//仅支持删除操作
			case R.id.tv_only_delete:
				showDeleteDialog(orderDetail);
				break;

			case R.id.tv_only_state:
				String platformPhone = getResources().getString(R.string.platfor_phone_number);
				// Shows the string resource platfor_phone_number in a confirm dialog. The positive
				// button dials mPlatformPhone at once when CALL_PHONE is held. Otherwise it
				// requests the permission with request code 11 and dials from
				// onRequestPermissionsResult.
				mUpdataDialog = new MessageConfirmDialog.Builder(this)
						.title("客服电话")
						.message(platformPhone)
						.posButtonText("拨打")
						.cancelableOnTouchOutside(false)
						.dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
							@Override
							public void onClick(View view, Object data) {
								switch (view.getId()) {
									case R.id.btn_dialog_negative:
										mUpdataDialog.dismiss();
										break;
									case R.id.btn_dialog_positive:
										mUpdataDialog.dismiss();
										//调用系统自带彩打电话的功能
										if (ContextCompat.checkSelfPermission(CenterMyOrderActivity.this,
												Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
											ActivityCompat.requestPermissions(CenterMyOrderActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 11);
										} else {
											Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPlatformPhone));
											startActivity(intent);
										}
										break;
								}
							}
						}).build();
				mUpdataDialog.show();
				break;


		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		// Request code 11 matches the one used by the call dialog. Other codes go to the base
		// class.
		if (requestCode == 11) {// 获取拨打电话权限成功后拨打电话
			// An empty grantResults, as Android returns when the request is interrupted, counts as
			// denied and shows a toast.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPlatformPhone));
				startActivity(intent);
			} else {
				ToastUtils.show(this, "拨打电话权限请求失败");
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	/**
	 * 取消订单Dialog
	 */
	private void showCancleDialog(final Order.ResultBean.OrderDetail orderDetail) {
		MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(this)
				.message("确定要取消订单 ?")
				.cancelableOnTouchOutside(true)
				.dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
					@Override
					public void onClick(View view, Object obj) {
						int id = view.getId();
						// Only the positive button starts the cancel request. Any other button id
						// does nothing here.
						if(id == MessageConfirmDialog.POSITIVE_BUTTON) {
							cancleOrder(orderDetail);
						}
					}
				})
				.build();
		dialog.show();
	}

	/**
	 * 删除订单Dialog
	 */
	private void showDeleteDialog(final Order.ResultBean.OrderDetail orderDetail) {
		MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(this)
				.message("确定要删除记录 ?")
				.cancelableOnTouchOutside(true)
				.dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
					@Override
					public void onClick(View view, Object obj) {
						int id = view.getId();
						if(id == MessageConfirmDialog.POSITIVE_BUTTON) {
							delete(orderDetail);
						}
					}
				})
				.build();
		dialog.show();
	}

	/**
	 * 取消订单
	 */
	private void cancleOrder(Order.ResultBean.OrderDetail orderDetail) {
		// The loading view stays up until either callback hides it.
		showLoadingView(true);
		String orderId = orderDetail.getId();
		// The order id is encrypted with EncryptUtil before it goes into the request.
		String encryptId = EncryptUtil.encrypt(orderId);
		MyCentreReq.deleteCancleORder(this, encryptId, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissLoadingView(true);
				OkHttpInstance.netWorkWrong(CenterMyOrderActivity.this);
				LogUtil.d(TAG, "取消订单失败" + e);
			}

			@Override
			public void onResponse(String response, int id) {
				dismissLoadingView(true);
				LogUtil.d(TAG, "取消订单成功" + response);
				NetWorkResult netWorkResult = null;
				try {
					netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (netWorkResult != null) {
					NetWorkResult.ResultBean result = netWorkResult.getResult();
					if (result != null) {
						int code = result.getCode();
						String message = result.getMessage();
						// The server message is shown in a toast for every code, success or not.
						ToastUtils.show(CenterMyOrderActivity.this, message);
						if (code == 0) {
							// On success, page 1 is fetched again without a new loading view,
							// which replaces the list and its adapter.
							getOrderList(true,false,1,pageSize);
						} else if (code == -6 || code == 2005 || code == -4) {
							GoToActivityUtil.toNextActivity(CenterMyOrderActivity.this,LoginActivity.class);
						}
					}
				}
			}
		});
	}

	/**
	 * 删除订单记录
	 */
	private void delete(Order.ResultBean.OrderDetail orderDetail) {
		// Follows the same flow as cancleOrder, but calls deleteORder and does not log a network
		// error.
		showLoadingView(true);
		String orderId = orderDetail.getId();
		String encryptId = EncryptUtil.encrypt(orderId);
		MyCentreReq.deleteORder(this, encryptId, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dismissLoadingView(true);
				OkHttpInstance.netWorkWrong(CenterMyOrderActivity.this);
			}

			@Override
			public void onResponse(String response, int id) {
				dismissLoadingView(true);
				LogUtil.d(TAG, "删除订单成功" + response);
				NetWorkResult netWorkResult = null;
				try {
					netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (netWorkResult != null) {
					NetWorkResult.ResultBean result = netWorkResult.getResult();
					if (result != null) {
						int code = result.getCode();
						String message = result.getMessage();
						ToastUtils.show(CenterMyOrderActivity.this, message);
						if (code == 0) {
							getOrderList(true,false,1,pageSize);
						} else if (code == -6 || code == 2005 || code == -4) {
							GoToActivityUtil.toNextActivity(CenterMyOrderActivity.this,LoginActivity.class);
						}
					}
				}
			}
		});
	}

	/**
	 * 申请退款
	 */
	private void applyRefund(Order.ResultBean.OrderDetail orderDetail){
		// Passes the order's mode, id, name and price to ApplyRefundActivity. The price becomes
		// text through String.valueOf, so 30.0 becomes "30.0".
		Bundle bundle = new Bundle();
		bundle.putString("mode", orderDetail.getMode());
		bundle.putString("orderId",orderDetail.getId());
		bundle.putString("doctorName",orderDetail.getName());
		double price = orderDetail.getPrice();
		bundle.putString("orderPrice",String.valueOf(price));
		GoToActivityUtil.toNextActivity(this,ApplyRefundActivity.class,bundle);
	}
	/**
	 * 立即支付
	 */
	private void toPay(Order.ResultBean.OrderDetail orderDetail) {
		Bundle bundle = new Bundle();
		bundle.putString("mode",orderDetail.getMode());
		bundle.putString("orderId",orderDetail.getId());
		bundle.putString("doctorName",orderDetail.getName());
		double price = orderDetail.getPrice();
		// The price goes out twice: as text under priceUnit, and narrowed to float under
		// orderPrice. For example, 30.0 gives "30.0" and 30.0f.
		bundle.putString("priceUnit",String.valueOf(price));

		bundle.putFloat("orderPrice",(float)price);

		bundle.putString(ORDER_PAY_TIME, orderDetail.getTime());

		GoToActivityUtil.toNextActivity(this,OrderConfirmActivity.class,bundle);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the adapter, the row list and the call dialog once the base teardown has run.
		mOrderAdapter = null;
		mLastPageOrderList = null;

		mUpdataDialog = null;
	}
}
