/*
 * Shows a paged list of service records fetched for the doctor id passed in the "doctorId" extra,
 * and routes taps on each row to profile, call, chat, advice and record screens. serviceLisit is
 * the one place that requests the list. The first load, both pull-to-refresh views, onReload and
 * two result dialogs call it. Its callback either replaces the list and rebuilds the adapter for a
 * first page, or appends to the list for a load-more. itemViewClick copies the tapped row's ids,
 * name and photo into fields that the buy dialog's onClick reads later, so a row tap always comes
 * before a dialog button. onResume and onPause start and stop the adapter's timer.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.DateUtils;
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
import com.symenix.ui.adapter.myservice.PrivateDoctorWaitServerAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class PrivateDoctorActivity extends BaseActivity implements  PrivateDoctorWaitServerAdapter.PrivateDoctorItemViewClickListener, View.OnClickListener {
    /**
     * The list's pull listeners read and change this. A failed load-more steps it back, and every
     * first-page response sets it back to 1. The first load and onReload pass 1 directly.
     */
    private int pageNo = 1;
    /**
     * Page size sent with every list request; each load-more asks for the next page of this many
     * rows.
     */
    private int pageSize = 10;
    private static final String TAG = "PrivateDoctorActivity";
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRvContentContainer;

    /**
     * Replaced by initServiceAdapter on each successful non-empty first page. It stays null until
     * then, so onResume and onPause skip it until the first page arrives.
     */
    private PrivateDoctorWaitServerAdapter mMySeviceListAdapter;
    /**
     * Rows on screen: handed to the adapter and indexed by the positions itemViewClick receives. A
     * first page replaces it, and load-more appends to it in place.
     */
    private List<MyServiceJson.ResultBean.ServiceDetail> mServiceListLastPage;
    /**
     * This field and the next three hold the last tapped row's service id, doctor id, name and
     * photo. itemViewClick writes them, and the buy dialog handlers and the screens they open read
     * them.
     */
    private String mServiceId;
    private String mItemDoctorID;
    private String mDoctorName;
    private String mFacePhoto;
    /**
     * Public bundle key, set to true in both bundles that open WaitTelephoneServerActivity.
     */
    public static final String IS_PRIVATE_DOCTOR = "isPrivateDoctor";
    /**
     * Kept so onClick can dismiss it. It is created only in itemViewClick's tv_buy_again branch,
     * which also registers the three views whose clicks reach onClick.
     */
    private MessageConfirmDialog mbuyAgainDialog;
    /**
     * Doctor id from the launching intent. The first load, both pull refreshes and onReload use
     * it; the buy result dialogs reload with mItemDoctorID instead.
     */
    private String mTargetDoctorId;

    @Override
    protected Activity getActivity() {
        return PrivateDoctorActivity.this;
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
        initTitle();
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // request unchanged.
        mTargetDoctorId = intent.getStringExtra("doctorId");
        // The first load is not a refresh, so serviceLisit shows the full loading view. Page 1 is
        // passed directly, and pageNo is already 1.
        serviceLisit(mTargetDoctorId,false,false,1,pageSize);


        // Pull-to-refresh on the empty-state view. isRefresh is true, so the full loading view is
        // not shown over the pull indicator; the response stops that indicator again.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                serviceLisit(mTargetDoctorId,true,false,1,pageSize);
            }
        });
    }

    /**
     * The pageNo and pageSize parameters shadow the fields of the same name, so the callbacks
     * reach the field through PrivateDoctorActivity.this.pageNo. isRefresh only decides whether
     * the loading view appears. isLoadMore chooses append over replace in the response and steps
     * the page back on error.
     */
    private void serviceLisit(String doctorID, final boolean isRefresh, final boolean isLoadMore, Integer pageNo, Integer pageSize) {
        if(!isRefresh){
            showLoadingView(true);
        }
        // The "3" argument and the null are sent as given. The callback runs after this method
        // returns, so fields such as mServiceListLastPage are read as they stand when the response
        // arrives.
        MyServiceReq.getMyService(PrivateDoctorActivity.this, doctorID, "3", null, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取私人医生失败"+e);
                // The error view is shown for every failure, including a pull refresh or load-more
                // over a list already on screen.
                showLoadingErrorView();
                // Undoes the increment that onLoadMore made, so the next load-more asks for the
                // same page again. For example, a failed request for page 3 leaves pageNo at 2.
                if (isLoadMore) {
                    PrivateDoctorActivity.this.pageNo--;
                }
                // Stops whichever pull indicator started this request. Each view is checked for
                // null and for being active before it is told to complete.
                if (mRvContentContainer != null && (mRvContentContainer.isRefresh() || mRvContentContainer.isLoadMore())) {
                    mRvContentContainer.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
            }
            @Override
            public void onResponse(String response, int id) {
                // The loading view and both pull indicators are cleared before parsing, so they
                // stop even when the body cannot be parsed.
                dismissLoadingView(true);
                if (mRvContentContainer != null && (mRvContentContainer.isRefresh() || mRvContentContainer.isLoadMore())) {
                    mRvContentContainer.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                LogUtil.d(TAG, "获取私人医生成功" + response);
                MyServiceJson myServiceJson = null;
                try {
                    // A ParseException leaves myServiceJson null. The response is then dropped
                    // without any message, and only the cleared loading state remains.
                    myServiceJson = JSONUtils.fromJson(response, MyServiceJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (myServiceJson != null) {
                    MyServiceJson.ResultBean result = myServiceJson.getResult();
                    if(result!=null){
                        // Code 0 is handled as success. Codes -6, 2005 and -4 toast the message,
                        // show the empty view and open LoginActivity. Any other code toasts the
                        // message and shows the empty view.
                        int code = result.getCode();
                        String message = result.getMessage();
                        if(code == 0){
                            if(isLoadMore){
                                // Load-more branch: rows get end times and are appended. A null or
                                // empty page only toasts the server message, and pageNo keeps its
                                // advanced value.
                                List<MyServiceJson.ResultBean.ServiceDetail> loadMoreData = result.getService();
                                if(loadMoreData!=null&&loadMoreData.size()>0){
                                    for (MyServiceJson.ResultBean.ServiceDetail service : loadMoreData) {
                                        // The end time in epoch milliseconds is the parsed start
                                        // plus the period in seconds times 1000. The 1000L makes
                                        // the product a long. For example, a 86400-second period
                                        // added to a start of 1,000,000,000,000 ms gives
                                        // 1,000,086,400,000.
                                        long priod_seconds = service.getPriod_seconds()*1000L;
                                        String service_start_time = service.getService_start_time();
                                        try {
                                            // A start time that fails to parse is caught below;
                                            // that row then keeps whatever end time it had, and
                                            // the loop goes on to the next row.
                                            Date startDate = DateUtils.YMDHMS_SDF.parse(service_start_time);
                                            long startTime = startDate.getTime();
                                            service.setEndTime(priod_seconds+startTime);
                                        } catch (Exception e) {
                                            LogUtil.d(TAG, "日期解析错误"+e.toString());
                                            e.printStackTrace();
                                        }
                                    }
                                    // When no first-page list is held, the fetched rows are not
                                    // kept anywhere, although the adapter is still notified.
                                    if(mServiceListLastPage!=null){
                                        mServiceListLastPage.addAll(mServiceListLastPage.size(),loadMoreData);
                                    }
                                    if(mMySeviceListAdapter!=null){
                                        // notifyDataSetChanged redraws every row, not just the
                                        // appended range.
                                        mMySeviceListAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    ToastUtils.show(PrivateDoctorActivity.this,message);
                                }
                            }else {
                                // A first page replaces the list and builds a new adapter, which
                                // starts its own timer when it is built.
                                PrivateDoctorActivity.this.pageNo = 1;
                                mServiceListLastPage = result.getService();

                                // A null or empty first page shows the empty view and leaves the
                                // current adapter as it is.
                                if (mServiceListLastPage!= null && mServiceListLastPage.size() > 0) {
                                    showContentView(true);
                                    // Same end-time computation as the load-more branch. It runs
                                    // before the adapter is built, so every row has its end time
                                    // when first drawn.
                                    for (MyServiceJson.ResultBean.ServiceDetail service : mServiceListLastPage) {
                                        long priod_seconds = service.getPriod_seconds()*1000L;
                                        String service_start_time = service.getService_start_time();
                                        try {
                                            Date startDate = DateUtils.YMDHMS_SDF.parse(service_start_time);
                                            long startTime = startDate.getTime();
                                            service.setEndTime(priod_seconds+startTime);
                                        } catch (Exception e) {
                                            LogUtil.d(TAG, "日期解析错误"+e.toString());
                                            e.printStackTrace();
                                        }
                                    }
                                    initServiceAdapter(mServiceListLastPage);
                                }else{

                                    showEmptyView(true);
                                }
                            }



                        }else if(code ==-6||code==2005||code ==-4){
                            ToastUtils.show(PrivateDoctorActivity.this,message);
                            showEmptyView(true);
                            GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,LoginActivity.class);
                        }else {
                            ToastUtils.show(PrivateDoctorActivity.this,message);
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called for each non-empty first page. The old adapter's timer is cancelled before the
     * adapter is replaced, so the discarded adapter's timer does not keep running. The pull
     * listener is registered again on every call.
     */
    private void initServiceAdapter(List<MyServiceJson.ResultBean.ServiceDetail> service) {
        mRvContentContainer.setLinearLayout();
        if (mMySeviceListAdapter != null) {
            mMySeviceListAdapter.cancelRefreshTime();
        }
        mMySeviceListAdapter = new PrivateDoctorWaitServerAdapter(PrivateDoctorActivity.this, service,R.layout.item_private_doctor);
        // Row clicks come back to itemViewClick with the row position and the tapped view.
        mMySeviceListAdapter.setPrivateDoctorItemViewClickListener(this);
        mRvContentContainer.setAdapter(mMySeviceListAdapter);
        mRvContentContainer.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull refresh resets the page before asking for page 1 again.
                pageNo = 1;
                serviceLisit(mTargetDoctorId, true,false, pageNo, pageSize);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. onError steps it back if this load
                // fails; for example, page 2 becomes 3 and then returns to 2.
                pageNo++;
                serviceLisit(mTargetDoctorId, true,true, pageNo, pageSize);
            }
        });

    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Sets the back icon, left label, colour and title. Tapping the left side finishes this
     * activity.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivateDoctorActivity.this.finish();
            }
        });
        titleBar.setTitle("私人医生");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mRvContentContainer through PrivateDoctorActivity$$ViewBinder after the base
        // class's onCreate has run.
        ButterKnife.bind(this);
    }

    //开启计时
    @Override
    protected void onResume() {
        // Restarts the timer that onPause cancelled. Before the first page arrives there is no
        // adapter, so nothing starts.
        if (mMySeviceListAdapter != null) {
            mMySeviceListAdapter.startRefreshTime();
        }
        super.onResume();

    }

    //取消计时
    @Override
    protected void onPause() {
        // Stops the adapter timer while the screen is not in the foreground; Android always calls
        // onPause before onDestroy.
        if (mMySeviceListAdapter != null) {
            mMySeviceListAdapter.cancelRefreshTime();
        }
        super.onPause();

    }
    @Override
    public void itemViewClick(View view, int position) {
        // position indexes mServiceListLastPage, so it must refer to the list the adapter is
        // currently showing.
        MyServiceJson.ResultBean.ServiceDetail serviceDetail =  mServiceListLastPage.get(position);
        // These four fields are saved here because onClick runs later, after this method returns,
        // and reads them there.
        mServiceId = serviceDetail.getId();
        mItemDoctorID = serviceDetail.getUser_id();
        mDoctorName = serviceDetail.getName();
        mFacePhoto = serviceDetail.getHeader();
        Bundle bundle = new Bundle();
        // Dispatches on which view in the row was tapped; ids not listed here do nothing.
        switch (view.getId()){
            case R.id.tv_buy_again:
                // Inflated without a parent. Its three buttons report to this activity's onClick,
                // which dismisses this dialog first.
                View view1 = LayoutInflater.from(PrivateDoctorActivity.this).inflate(R.layout.buy_server_dialog_custom_view, null);
                TextView imageTxtTv =(TextView) view1.findViewById(R.id.tv_buy_imagve_txt_server);
                TextView telephoneTv = (TextView) view1.findViewById(R.id.tv_buy_telephone_server);
                TextView privateDocTv = (TextView) view1.findViewById(R.id.tv_buy_private_doctor_server);
                imageTxtTv.setOnClickListener(this);
                telephoneTv.setOnClickListener(this);
                privateDocTv.setOnClickListener(this);
                mbuyAgainDialog = new MessageConfirmDialog.Builder(PrivateDoctorActivity.this,false)
                        .cancelableOnTouchOutside(true)
                        .customView(view1)
                        .build();
                mbuyAgainDialog.show();
                break;
            // Name, level and picture taps all open the doctor's profile with the row's doctor id.
            case R.id.tv_doctor_name:
            case R.id.tv_doctor_level:
            case R.id.picture_selector:
                bundle.putString("doctorId",mItemDoctorID);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,DoctorAptitudeActivity.class,bundle);
                break;
            case R.id.privateDoctor_phone:
                // Mode "5", the row's service id and IS_PRIVATE_DOCTOR go to
                // WaitTelephoneServerActivity under the "bundleKey" extra. The telephone dialog's
                // positive button builds the same bundle.
                bundle.putString("mode","5");
                bundle.putString("doctorId",mItemDoctorID);
                bundle.putString("doctorName",mDoctorName);
                bundle.putString("facePhoto",mFacePhoto);
                bundle.putString("service_id",mServiceId);
                bundle.putBoolean(IS_PRIVATE_DOCTOR,true);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,WaitTelephoneServerActivity.class, "bundleKey", bundle);
                break;
            case R.id.privateDoctor_tuWen:
                goToChat(serviceDetail);
                break;
            case R.id.privateDoctor_jianYi:
                // Passed under "bundleKey" like the telephone screen, with mode "3" and the row's
                // service id.
                bundle.putString("service_id",mServiceId);
                bundle.putString("doctorId",serviceDetail.getUser_id());
                bundle.putString("doctorName",mDoctorName);
                bundle.putString("facePhoto",mFacePhoto);
                bundle.putString("mode","3");
                com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,DoctorAdviceListActivity.class, "bundleKey", bundle);
                break;
            case R.id.privateDoctor_jiLu:
                // RecordActivity gets the bundle through the overload without a key, like
                // DoctorAptitudeActivity.
                bundle.putString("doctorName",mDoctorName);
                bundle.putString("doctorId",mItemDoctorID);
                bundle.putString("facePhoto",mFacePhoto);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,RecordActivity.class,bundle);
                break;
        }
    }
    /**
     * Opens WebChatActivity with the row's user id under "id" rather than "doctorId". The name
     * comes from mDoctorName, which itemViewClick set from the same row just before this call.
     */
    private void goToChat(MyServiceJson.ResultBean.ServiceDetail serviceDetail) {
        String doctorUserId = serviceDetail.getUser_id();
        String doctorHeader = serviceDetail.getHeader();
        Bundle bundle = new Bundle();
        bundle.putString("id",doctorUserId);
        bundle.putString("facePhoto",doctorHeader);
        bundle.putString("doctorName",mDoctorName);
        com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,WebChatActivity.class,bundle);
    }
    @Override
    protected void onReload() {
        // Reloads page 1 as a non-refresh, so the full loading view shows, then lets BaseActivity
        // do its own reload step.
        serviceLisit(mTargetDoctorId, false, false,1, pageSize);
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
    public void onClick(View view) {
        // Dismisses the buy dialog before branching. mbuyAgainDialog is set whenever this runs,
        // because only that dialog's three views use this listener.
        mbuyAgainDialog.dismiss();
        switch (view.getId()){
            case R.id.tv_buy_imagve_txt_server:
                // Each of the three choices calls isAllowBuy with its own type, "1", "2" or "3",
                // for the tapped row's doctor. A network failure is passed to
                // OkHttpInstance.netWorkWrong.
                MyServiceReq.isAllowBuy(PrivateDoctorActivity.this, "1", mItemDoctorID,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OkHttpInstance.netWorkWrong(PrivateDoctorActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG,"查询成功"+response);
                        NetWorkResult netWorkResult = null;
                        try {
                            netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if(netWorkResult!=null){
                            NetWorkResult.ResultBean result = netWorkResult.getResult();
                            if(result!=null){
                                int code = result.getCode();
                                String message = result.getMessage();
                                // Purchase allowed: opens OrderPrivateDoctorActivity with mode "1"
                                // and the saved doctor details.
                                if(code == 0){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("doctorId",mItemDoctorID);
                                    bundle.putString("doctorName",mDoctorName);
                                    bundle.putString("facePhoto",mFacePhoto);
                                    bundle.putString("mode","1");
                                    com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this, OrderPrivateDoctorActivity.class,bundle);
                                }else if(code ==-6||code==2005||code ==-4){
                                    ToastUtils.show(PrivateDoctorActivity.this,message);
                                    GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,LoginActivity.class);

                                } else {
                                    // For any other code, the dialog shows the server's message.
                                    // Only its positive button acts, reloading page 1 for
                                    // mItemDoctorID, the tapped row's doctor, not mTargetDoctorId.
                                    MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(PrivateDoctorActivity.this)
                                            .message(message)
                                            .negButtonText("好的")
                                            .posButtonText("查看服务")
                                            .cancelableOnTouchOutside(true)
                                            .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(View view, Object obj) {
                                                    int id = view.getId();
                                                    if (id == MessageConfirmDialog.POSITIVE_BUTTON) {
                                                        serviceLisit(mItemDoctorID, false, false, 1, pageSize);
                                                    }
                                                }
                                            })
                                            .build();
                                    dialog.show();
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_buy_telephone_server:
                MyServiceReq.isAllowBuy(PrivateDoctorActivity.this, "2", mItemDoctorID,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OkHttpInstance.netWorkWrong(PrivateDoctorActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG,"查询成功"+response);
                        NetWorkResult netWorkResult = null;
                        try {
                            netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if(netWorkResult!=null){
                            NetWorkResult.ResultBean result = netWorkResult.getResult();
                            if(result!=null){
                                int code = result.getCode();
                                String message = result.getMessage();
                                // Purchase allowed: opens OrderPrivateDoctorActivity with mode "2"
                                // and the saved doctor details.
                                if(code == 0){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("doctorId",mItemDoctorID);
                                    bundle.putString("doctorName",mDoctorName);
                                    bundle.putString("facePhoto",mFacePhoto);
                                    bundle.putString("mode","2");
                                    com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this, OrderPrivateDoctorActivity.class,bundle);
                                }else if(code ==-6||code==2005||code ==-4){
                                    ToastUtils.show(PrivateDoctorActivity.this,message);
                                    GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,LoginActivity.class);

                                } else {
                                    MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(PrivateDoctorActivity.this)
                                            .message(message)
                                            .negButtonText("好的")
                                            .posButtonText("查看服务")
                                            .cancelableOnTouchOutside(true)
                                            .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(View view, Object obj) {
                                                    int id = view.getId();
                                                    // The positive button opens the same telephone-wait
                                                    // screen as the row's phone button, reusing
                                                    // mServiceId from the tapped row.
                                                    if(id == MessageConfirmDialog.POSITIVE_BUTTON){
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("mode","5");
                                                        bundle.putString("doctorId",mItemDoctorID);
                                                        bundle.putString("doctorName",mDoctorName);
                                                        bundle.putString("facePhoto",mFacePhoto);
                                                        bundle.putString("service_id",mServiceId);
                                                        bundle.putBoolean(IS_PRIVATE_DOCTOR,true);
                                                        com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,WaitTelephoneServerActivity.class, "bundleKey", bundle);
                                                    }
                                                }
                                            })
                                            .build();
                                    dialog.show();
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_buy_private_doctor_server:
                MyServiceReq.isAllowBuy(PrivateDoctorActivity.this, "3", mItemDoctorID,new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OkHttpInstance.netWorkWrong(PrivateDoctorActivity.this);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG,"查询成功"+response);
                        NetWorkResult netWorkResult = null;
                        try {
                            netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if(netWorkResult!=null){
                            NetWorkResult.ResultBean result = netWorkResult.getResult();
                            if(result!=null){
                                int code = result.getCode();
                                String message = result.getMessage();
                                // Code 9006 is treated like 0 here. Both show a confirm dialog
                                // with the server message instead of going straight to the order
                                // screen.
                                if(code == 0||code==9006){
                                    MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(PrivateDoctorActivity.this)
                                            .message(message)
                                            .negButtonText("去图文咨询")
                                            .posButtonText("确认购买")
                                            .cancelableOnTouchOutside(true)
                                            .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(View view, Object obj) {
                                                    int id = view.getId();
                                                    // Negative opens TuWenServiceActivity with only the
                                                    // doctor id. Positive opens
                                                    // OrderPrivateDoctorActivity with mode "3" and the
                                                    // saved doctor details.
                                                    if(id == MessageConfirmDialog.NEGATIVE_BUTTON){
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("doctorId",mItemDoctorID);
                                                        com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this, TuWenServiceActivity.class,bundle);
                                                    }
                                                    if (id == MessageConfirmDialog.POSITIVE_BUTTON) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("doctorId",mItemDoctorID);
                                                            bundle.putString("doctorName",mDoctorName);
                                                            bundle.putString("facePhoto",mFacePhoto);
                                                            bundle.putString("mode","3");
                                                            com.bribevel.utils.GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this, OrderPrivateDoctorActivity.class,bundle);
                                                    }
                                                }
                                            })
                                            .build();
                                    dialog.show();
                                }else if(code ==-6||code==2005||code ==-4){
                                    ToastUtils.show(PrivateDoctorActivity.this,message);
                                    GoToActivityUtil.toNextActivity(PrivateDoctorActivity.this,LoginActivity.class);

                                } else {
                                    MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(PrivateDoctorActivity.this)
                                            .message(message)
                                            .negButtonText("好的")
                                            .posButtonText("查看服务")
                                            .cancelableOnTouchOutside(true)
                                            .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(View view, Object obj) {
                                                        // This listener does not check the button id, so
                                                        // either button reloads page 1 for the tapped row's
                                                        // doctor.
                                                        serviceLisit(mItemDoctorID, false, false, 1, pageSize);
                                                }
                                            })
                                            .build();
                                    dialog.show();
                                }
                            }
                        }
                    }
                });
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list, adapter and dialog references after the base teardown; the adapter's
        // timer was already stopped in onPause.
        mServiceListLastPage =null;
        mMySeviceListAdapter = null;
        mbuyAgainDialog =null;
    }
}
