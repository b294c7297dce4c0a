/*
 * Shows a paged list of phone-consultation services and sends taps on list rows to detail screens
 * or to a repurchase dialog. initView requests page 1. serviceLisit sends the request with the
 * fixed argument "2", and its callback either replaces the list (first load, refresh, reload) or
 * appends to it (load more); the adapter is built only on a full load. Pull gestures on the list
 * and on the empty view reset or advance the shared pageNo before calling serviceLisit.
 * itemViewClick stores the tapped row's doctor id, name and photo in fields. The buy dialog's
 * onClick later reads those fields when it asks the server whether a purchase is allowed.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.MyServiceReq;
import com.symenix.entity.myservice.MyServiceJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.finddoctor.DoctorAptitudeActivity;
import com.symenix.ui.activity.finddoctor.OrderPrivateDoctorActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.myservice.MyTeleServiceListAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 电话咨询（服务列表页面）
 */
public class ServicePhoneActivity extends BaseActivity implements MyTeleServiceListAdapter.TeleSeviceItemViewClickListener, View.OnClickListener {

    private static final String TAG = "ServicePhoneActivity";
    /**
     * ButterKnife.bind in onCreate fills this field through the generated ViewBinder, which writes
     * the field directly, so it cannot be private. It is null until that call.
     */
    @Bind(R.id.rv_content_container)
    PullLoadMoreRecyclerView mContentViewDataLayout;
    //全部的服务列表
    private List<MyServiceJson.ResultBean.ServiceDetail> mServiceListLastPage;

    //上拉加载下拉刷新
    private int pageNo = 1;
    /**
     * Every request uses the same page size. Load more asks for the next page number, and the
     * returned rows are added after the rows already shown.
     */
    private int pageSize = 10;
    /**
     * This is created only in initServiceAdapter, from mServiceListLastPage. Load more adds to
     * that list and then calls notifyDataSetChanged on this adapter.
     */
    private MyTeleServiceListAdapter mMySeviceListAdapter;
    //点击的条目里面获取到的数据
    private String mItemDoctorID;
    /**
     * The tapped-row fields are overwritten on every item tap. The buy-dialog callbacks read them
     * later, so they always refer to the row tapped last.
     */
    private String mDoctorName;
    private String mFacePhoto;
    //购买对话框
    private MessageConfirmDialog mbuyAgainDialog;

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
        return R.layout.activity_tele_service_list;
    }

    @Override
    protected void initView() {
        initTitle();
        // The first load passes isRefresh false, so the full-screen loading view is shown.
        // isLoadMore false makes the result replace the list.
        serviceLisit(false, false, pageNo, pageSize);
        // The empty view has its own pull-to-refresh. It resets pageNo to 1 and reloads.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // isRefresh true skips showLoadingView because the pull indicator is already
                // visible. isLoadMore false makes the response replace the whole list.
                serviceLisit(true, false, pageNo, pageSize);
            }
        });
    }

    /**
     * 获取电话咨询的列表
     *
     * @param isRefresh
     * @param isLoadMore
     * @param pageNo
     * @param pageSize
     */
    private void serviceLisit(final boolean isRefresh, final boolean isLoadMore, Integer pageNo, Integer pageSize) {
        // The first load and onReload pass isRefresh false and show the loading view.
        // Pull-to-refresh and load more already show their own indicator.
        if (!isRefresh) {
            showLoadingView(true);
        }
        // The request is asynchronous and the results are handled only in the callback below. The
        // pageNo and pageSize parameters shadow the fields of the same name, so the values sent
        // are the ones given at call time.
        MyServiceReq.serviceGroupByDoctor(this, "2", pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取电话服务失败" + e);
                // A failed request shows the error view. It then stops any running pull indicator,
                // on the list or on the empty view, so no spinner is left turning.
                showLoadingErrorView();
                // The null checks stop the callback from failing when the list or empty view field
                // is not set.
                if (mContentViewDataLayout != null) {
                    if (mContentViewDataLayout.isRefresh() || mContentViewDataLayout.isLoadMore()) {
                        mContentViewDataLayout.setPullLoadMoreCompleted();
                    }
                }
                if (mEmptyView != null) {
                    if (mEmptyView.isOnRefreshing()) {
                        mEmptyView.setRefreshCompleted();
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The loading view is dismissed before parsing. If the response cannot be parsed,
                // the error view is shown.
                dismissLoadingView(true);
                // This is the same indicator clean-up as in onError. It runs before parsing, so it
                // also happens when the body turns out to be unreadable.
                if (mContentViewDataLayout != null) {
                    if (mContentViewDataLayout.isRefresh() || mContentViewDataLayout.isLoadMore()) {
                        mContentViewDataLayout.setPullLoadMoreCompleted();
                    }
                }
                if (mEmptyView != null) {
                    if (mEmptyView.isOnRefreshing()) {
                        mEmptyView.setRefreshCompleted();
                    }
                }
                LogUtil.d(TAG, "获取电话服务成功" + response);
                // The variable stays null when fromJson throws ParseException, and that sends
                // control to the error view below.
                MyServiceJson myServiceJson = null;
                try {
                    myServiceJson = JSONUtils.fromJson(response, MyServiceJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (myServiceJson == null) {
                    showLoadingErrorView();
                    return;
                }
                // When the result is null, none of the branches below run. No content, empty or
                // error view is chosen for that response.
                MyServiceJson.ResultBean result = myServiceJson.getResult();
                if (result != null) {
                    int code = result.getCode();
                    String message = result.getMessage();
                    // Code 0 is success. -6, 2005 and -4 send the user to the login screen. Any
                    // other code shows the server message and the empty view.
                    switch (code) {
                        case 0:
                            // Load more appends instead of replacing. For example, with pageSize
                            // 10 the first page gives 10 rows; onLoadMore sets pageNo to 2, and if
                            // page 2 returns 4 rows they are added at index 10, giving 14 rows.
                            if (isLoadMore) {
                                List<MyServiceJson.ResultBean.ServiceDetail> loadMoreData = result.getService();
                                if (loadMoreData != null && loadMoreData.size() > 0) {
                                    // If no list or adapter exists yet, the loaded page is dropped
                                    // and nothing is shown for it.
                                    if (mServiceListLastPage != null && mMySeviceListAdapter != null) {
                                        mServiceListLastPage.addAll(mServiceListLastPage.size(), loadMoreData);
                                        mMySeviceListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty or missing page on load more shows the server
                                    // message as a toast and keeps the current rows.
                                    ToastUtils.show(ServicePhoneActivity.this, message);
                                }
                            } else {
                                // A full load replaces the list reference and builds a new adapter
                                // from it. itemViewClick indexes this same list by position.
                                mServiceListLastPage = result.getService();
                                if (mServiceListLastPage != null && mServiceListLastPage.size() > 0) {
                                    showContentView(true);
                                    initServiceAdapter(mServiceListLastPage);
                                } else {
                                    // An empty first page shows the empty view. Its own
                                    // pull-to-refresh, set up in initView, is how the user reloads
                                    // from there.
                                    showEmptyView(true);
                                }
                            }
                            break;
                        case -6:
                        case 2005:
                        case -4:
                            // The message is shown, the empty view replaces the list, and then the
                            // login screen opens. This activity is not finished, so going back
                            // returns to the empty view.
                            ToastUtils.show(ServicePhoneActivity.this, message);
                            showEmptyView(true);
                            GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, LoginActivity.class);
                            break;
                        default:
                            // Codes without their own case just show the message and the empty
                            // view.
                            ToastUtils.show(ServicePhoneActivity.this, message);
                            showEmptyView(true);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 电话服务列表适配器数据
     *
     * @param service
     */
    private void initServiceAdapter(List<MyServiceJson.ResultBean.ServiceDetail> service) {
        // This runs on each successful full load. It sets the linear layout again, creates a new
        // adapter, registers this activity for row clicks and attaches the pull listener again.
        mContentViewDataLayout.setLinearLayout();
        mMySeviceListAdapter = new MyTeleServiceListAdapter(this, service, R.layout.item_phone_service);
        mMySeviceListAdapter.setTeleSeviceItemViewClickListener(this);
        mContentViewDataLayout.setAdapter(mMySeviceListAdapter);
        mContentViewDataLayout.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-down goes back to page 1. isLoadMore false makes the response replace the
                // list.
                pageNo = 1;
                serviceLisit(true, false, pageNo, pageSize);
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request, so the request asks for the next
                // page, for example 2 after the first page.
                pageNo++;
                serviceLisit(true, true, pageNo, pageSize);
            }
        });
    }

    /**
     * This screen handles no messages.
     */
    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * The title bar's left click finishes the activity. The title and the left text are fixed
     * strings.
     */
    private void initTitle() {

        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("电话咨询");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds mContentViewDataLayout through the generated ViewBinder. Code that uses the
        // field needs this call to have run first.
        ButterKnife.bind(this);
    }

    @Override
    public void itemViewClick(View view, int position) {
        // position indexes mServiceListLastPage directly, so it must match the rows the adapter
        // shows.
        MyServiceJson.ResultBean.ServiceDetail serviceDetail = mServiceListLastPage.get(position);
        // These values are kept in fields because the buy dialog's callbacks need them after this
        // method has returned.
        mItemDoctorID = serviceDetail.getUser_id();
        mDoctorName = serviceDetail.getName();
        mFacePhoto = serviceDetail.getHeader();
        Bundle bundle = new Bundle();
        int id = view.getId();
        // The id of the tapped child view picks the destination. Ids not listed here do nothing.
        switch (id) {
            case R.id.picture_selector:
            case R.id.tv_tele_doctor_name:
            case R.id.tv_tele_doctor_level:
                //查看医生资质
                bundle.putString("doctorId", mItemDoctorID);
                // The doctor picture, name and level all open the same screen, which gets only
                // doctorId.
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, DoctorAptitudeActivity.class, bundle);
                break;
            case R.id.phone_jiLu:
                //就诊记录
                bundle.putString("doctorName", mDoctorName);
                bundle.putString("doctorId", mItemDoctorID);
                bundle.putString("facePhoto", mFacePhoto);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, RecordActivity.class, bundle);
                break;
            case R.id.phone__jianYi:
                //医生建议
                String serviceId = serviceDetail.getId();
                bundle.putString("service_id", serviceId);
                bundle.putString("doctorId", mItemDoctorID);
                bundle.putString("doctorName", mDoctorName);
                bundle.putString("facePhoto", mFacePhoto);
                bundle.putString("mode", "2");
                // This overload also passes the key "bundleKey", unlike the aptitude and record
                // screens. mode is "2" here.
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, DoctorAdviceListActivity.class, "bundleKey", bundle);
                break;
            case R.id.ll_service_history:
                //咨询记录（判断）
                String status = serviceDetail.getStatus();
                bundle.putString("mode", "2");
                bundle.putString("doctorId", mItemDoctorID);
                bundle.putString("doctorName", mDoctorName);
                bundle.putString("facePhoto", mFacePhoto);
                // A status of "2" opens the history screen. Any other value opens the waiting
                // screen with the "bundleKey" overload.
                if (status.equals("2")) {
                    com.bribevel.utils.GoToActivityUtil.toNextActivity(this, TelePhoneServerHistory.class, bundle);
                } else {
                    com.bribevel.utils.GoToActivityUtil.toNextActivity(this, WaitTelephoneServerActivity.class, "bundleKey", bundle);
                }
                break;
            case R.id.tv_server_state:
                //状态文字 购买更多次
                View inflate = LayoutInflater.from(this).inflate(R.layout.buy_server_dialog_custom_view, null);
                TextView imageTxt = (TextView) inflate.findViewById(R.id.tv_buy_imagve_txt_server);
                TextView telephone = (TextView) inflate.findViewById(R.id.tv_buy_telephone_server);
                TextView privateDoctor = (TextView) inflate.findViewById(R.id.tv_buy_private_doctor_server);
                imageTxt.setOnClickListener(this);
                telephone.setOnClickListener(this);
                privateDoctor.setOnClickListener(this);
                // The dialog is kept in a field so that onClick can dismiss it once an option is
                // chosen. Tapping outside the dialog also closes it.
                mbuyAgainDialog = new MessageConfirmDialog.Builder(this, false)
                        .cancelableOnTouchOutside(true)
                        .customView(inflate).build();
                mbuyAgainDialog.show();
                break;
        }
    }

    @Override
    protected void onReload() {
        //重新加载数据
        pageNo = 1;
        // Reload starts again from page 1 and, with isRefresh false, shows the loading view before
        // the base class handles the reload.
        serviceLisit(false, false, pageNo, pageSize);
        super.onReload();
    }

    @Override
    protected void onGoToHomePage() {
        // This only delegates to the base class.
        super.onGoToHomePage();
    }

    @Override
    protected void onContactService() {
        super.onContactService();
    }

    @Override
    public void onClick(View v) {
        //购买对话框跳转界面
        mbuyAgainDialog.dismiss();
        // Each option calls isAllowBuy with its own literal ("1", "2" or "3") and the doctor id
        // saved by the last row tap. All three send the user to login on -6, 2005 and -4.
        switch (v.getId()) {
            case R.id.tv_buy_imagve_txt_server:
                //图文
                MyServiceReq.isAllowBuy(this, "1", mItemDoctorID, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is passed to OkHttpInstance.netWorkWrong, and no
                        // purchase screen opens.
                        OkHttpInstance.netWorkWrong(ServicePhoneActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG, "查询成功" + response);
                        NetWorkResult netWorkResult = null;
                        try {
                            netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A body that cannot be parsed returns without any message to the user.
                        if (netWorkResult == null) {
                            return;
                        }
                        NetWorkResult.ResultBean result = netWorkResult.getResult();
                        if (result != null){
                            int code = result.getCode();
                            String message = result.getMessage();
                            switch (code) {
                                case 0:
                                    // When the purchase is allowed, the order screen opens with
                                    // mode "1" and the saved doctor details.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("doctorId", mItemDoctorID);
                                    bundle.putString("doctorName", mDoctorName);
                                    bundle.putString("facePhoto", mFacePhoto);
                                    bundle.putString("mode", "1");
                                    com.bribevel.utils.GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, OrderPrivateDoctorActivity.class, bundle);
                                    break;
                                case -6:
                                case 2005:
                                case -4:
                                    ToastUtils.show(ServicePhoneActivity.this, message);
                                    GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, LoginActivity.class);
                                    break;
                                default:
                                    // When the purchase is refused, a dialog shows the server
                                    // message. Its positive button opens TuWenServiceActivity with
                                    // only doctorId; its negative button does nothing in this
                                    // listener.
                                    MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(ServicePhoneActivity.this)
                                            .message(message)
                                            .negButtonText("好的")
                                            .posButtonText("查看服务")
                                            .cancelableOnTouchOutside(true)
                                            .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(View view, Object obj) {
                                                    switch (view.getId()) {
                                                        case MessageConfirmDialog.POSITIVE_BUTTON:
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("doctorId", mItemDoctorID);
                                                            com.bribevel.utils.GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, TuWenServiceActivity.class, bundle);
                                                            break;
                                                        case MessageConfirmDialog.NEGATIVE_BUTTON:
                                                            break;
                                                    }
                                                }
                                            }).build();
                                    dialog.show();
                                    break;
                            }
                        }
                    }
                });
                break;
            case R.id.tv_buy_telephone_server:
                //电话购买
                MyServiceReq.isAllowBuy(this, "2", mItemDoctorID, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OkHttpInstance.netWorkWrong(ServicePhoneActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG, "查询成功" + response);
                        NetWorkResult netWorkResult = null;
                        try {
                            netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (netWorkResult == null) {
                            return;
                        }
                        NetWorkResult.ResultBean result = netWorkResult.getResult();
                        if (result != null){
                            int code = result.getCode();
                            String message = result.getMessage();
                            // Success and the three login codes are handled here; other codes
                            // show the server message.
                            switch (code) {
                                case 0:
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("doctorId", mItemDoctorID);
                                    bundle2.putString("doctorName", mDoctorName);
                                    bundle2.putString("facePhoto", mFacePhoto);
                                    // mode "2" matches the literal sent to isAllowBuy for this
                                    // option.
                                    bundle2.putString("mode", "2");
                                    com.bribevel.utils.GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, OrderPrivateDoctorActivity.class, bundle2);
                                    break;
                                case -6:
                                case 2005:
                                case -4:
                                    ToastUtils.show(ServicePhoneActivity.this, message);
                                    GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, LoginActivity.class);
                                    break;
                                default:
                                    // Unlike the other two options, this one shows only a toast on
                                    // a refusal, with no follow-up dialog.
                                    ToastUtils.show(ServicePhoneActivity.this, message);
                                    break;
                            }
                        }
                    }
                });
                break;
            case R.id.tv_buy_private_doctor_server:
                //私人医生购买
                MyServiceReq.isAllowBuy(this, "3", mItemDoctorID, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OkHttpInstance.netWorkWrong(ServicePhoneActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG, "查询成功" + response);
                        NetWorkResult netWorkResult = null;
                        try {
                            netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (netWorkResult == null) {
                            return;
                        }
                        NetWorkResult.ResultBean result = netWorkResult.getResult();
                        if (result != null){
                            int code = result.getCode();
                            String message = result.getMessage();
                            switch (code) {
                                case 0:
                                    // Here success does not open the order screen directly; it
                                    // first shows a confirmation dialog with the server message.
                                    // The negative button leads to TuWenServiceActivity and the
                                    // positive button to the order screen with mode "3".
                                    MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(ServicePhoneActivity.this)
                                            .message(message)
                                            .negButtonText("去图文咨询")
                                            .posButtonText("确认购买")
                                            .cancelableOnTouchOutside(true)
                                            .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(View view, Object obj) {
                                                    switch (view.getId()) {
                                                        // In this dialog the negative button also navigates,
                                                        // unlike the refusal dialogs, where it does nothing.
                                                        case MessageConfirmDialog.NEGATIVE_BUTTON:
                                                            Bundle bundle3 = new Bundle();
                                                            bundle3.putString("doctorId", mItemDoctorID);
                                                            com.bribevel.utils.GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, TuWenServiceActivity.class, bundle3);
                                                            break;
                                                        case MessageConfirmDialog.POSITIVE_BUTTON:
                                                            Bundle bundle2 = new Bundle();
                                                            bundle2.putString("doctorId", mItemDoctorID);
                                                            bundle2.putString("doctorName", mDoctorName);
                                                            bundle2.putString("facePhoto", mFacePhoto);
                                                            bundle2.putString("mode", "3");
                                                            com.bribevel.utils.GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, OrderPrivateDoctorActivity.class, bundle2);
                                                            break;
                                                    }
                                                }
                                            }).build();
                                    dialog.show();
                                    break;
                                case -6:
                                case 2005:
                                case -4:
                                    ToastUtils.show(ServicePhoneActivity.this, message);
                                    GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, LoginActivity.class);
                                    break;
                                default:
                                    // On a refusal, the positive button opens
                                    // PrivateDoctorActivity with doctorId, instead of
                                    // TuWenServiceActivity as the first option does.
                                    MessageConfirmDialog msgDialog = new MessageConfirmDialog.Builder(ServicePhoneActivity.this)
                                            .message(message)
                                            .negButtonText("好的")
                                            .posButtonText("查看服务")
                                            .cancelableOnTouchOutside(true)
                                            .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(View view, Object obj) {
                                                    switch (view.getId()) {
                                                        case MessageConfirmDialog.POSITIVE_BUTTON:
                                                            Bundle bundle5 = new Bundle();
                                                            bundle5.putString("doctorId", mItemDoctorID);
                                                            com.bribevel.utils.GoToActivityUtil.toNextActivity(ServicePhoneActivity.this, PrivateDoctorActivity.class, bundle5);
                                                            break;
                                                        case MessageConfirmDialog.NEGATIVE_BUTTON:
                                                            break;
                                                    }
                                                }
                                            }).build();
                                    msgDialog.show();
                                    break;
                            }
                        }
                    }
                });

                break;
        }
    }

    @Override
    protected void onResume() {
        // Resuming does not reload the list. Data is fetched only on start, on pull gestures and
        // on onReload.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These references to the list, adapter and dialog are dropped once the activity is
        // destroyed.
        mServiceListLastPage = null;
        mMySeviceListAdapter = null;
        mbuyAgainDialog = null;
    }
}
