/*
 * Shows a paged list of one doctor's image-text consultation services, loaded from the server and
 * refreshed by pull gestures. initView reads the doctor id from the intent and calls
 * imageTxtService. Its callback either replaces mLastServiceList and builds a fresh adapter
 * through initServiceAdapter, or appends a further page to that list. Each entry gets an end time
 * computed from its start time and period. Taps on list items reach viewClick, which opens doctor,
 * record, advice, chat or history screens, or a purchase dialog whose three options reach onClick;
 * onClick asks the server whether the purchase is allowed and routes to the order screen, the
 * login screen or a follow-up dialog. The adapter's timed refresh is started in onResume and
 * cancelled in onPause.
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
import com.symenix.ui.adapter.myservice.MyImageTxtServerListAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.List;

import okhttp3.Call;

/*
 * 图文咨询
 */
public class TuWenServiceActivity extends BaseActivity implements MyImageTxtServerListAdapter.ItemViewClickListener,
        View.OnClickListener {

    private static final String TAG = "TuWenServiceActivity";
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRecyclerView;
    /**
     * Entries behind the list: a first load or refresh replaces this list, load more appends to
     * it, and viewClick reads it by position.
     */
    private List<MyServiceJson.ResultBean.ServiceDetail> mLastServiceList;
    /**
     * Rebuilt by initServiceAdapter on each first load or refresh that returns entries, so it is
     * null until then.
     */
    private MyImageTxtServerListAdapter mMySeviceListAdapter;
    /**
     * Doctor of the most recently tapped item, set in viewClick and read by onClick, its purchase
     * dialogs and privateDoctorHadBought.
     */
    private String mDoctorID;
    /**
     * Doctor id from the intent; every list load started from a pull, reload or page change asks
     * for this doctor.
     */
    private String mTargetDoctorId;
    /**
     * Name and photo of the tapped item's doctor, passed on to the next screens alongside
     * mDoctorID.
     */
    private String mDoctorName;
    private String mFacePhoto;
    /**
     * Kept so onClick can dismiss the purchase dialog before it starts its server check.
     */
    private MessageConfirmDialog mbuyAgainDialog;

    /**
     * Page counter: refresh and reload set it to 1 and load more increments it before requesting;
     * pageSize stays 10.
     */
    private int pageNo = 1;
    private int pageSize = 10;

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
        return R.layout.activity_image_txt_service;
    }

    @Override
    protected void initView() {
        initTitle();

        // The intent extra "doctorId" fixes which doctor's services the list shows.
        mTargetDoctorId = getIntent().getStringExtra("doctorId");

        // The first load passes isRefresh false, so the full loading view is shown while it runs.
        imageTxtService(mTargetDoctorId, false,false, pageNo, pageSize);

        // The empty view gets its own pull handler because the recycler's pull listener is
        // attached only once a non-empty list has been shown, so without this an empty screen
        // could not be refreshed.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                imageTxtService(mTargetDoctorId, true,false, pageNo, pageSize);
            }
        });
    }

    /**
     * 图文服务列表
     */
    private void imageTxtService(String doctorID, final boolean isRefresh, final boolean isLoadMore,
                                 Integer pageNo, Integer pageSize) {
        // isRefresh false (first load, reload) shows the full loading view; pull refresh and load
        // more pass true and rely on their own spinners. isLoadMore decides whether the returned
        // page is appended or becomes the new list.
        if (!isRefresh) {
            showLoadingView(true);
        }
        // Requests page pageNo with pageSize entries for doctorID, with "1" as the type string.
        MyServiceReq.getMyService(this, doctorID, "1", null, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure both pull spinners are stopped so the user can pull again,
                // and the error view, whose reload leads to onReload, replaces the content.
                LogUtil.d(TAG, "获取图文服务失败" + e);

                if (mRecyclerView != null && mRecyclerView.isLoadMore() | mRecyclerView.isRefresh()) {
                    mRecyclerView.setPullLoadMoreCompleted();
                }

                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }

                showLoadingErrorView();

            }

            @Override
            public void onResponse(String response, int id) {
                // The loading view and both spinners are ended before the body is examined, so
                // they stop whatever the outcome.
                dismissLoadingView(true);
                if (mRecyclerView != null && mRecyclerView.isLoadMore() | mRecyclerView.isRefresh()) {
                    mRecyclerView.setPullLoadMoreCompleted();
                }

                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }

                LogUtil.d(TAG, "获取图文服务成功" + response);
                MyServiceJson myServiceJson = null;
                try {
                    // A body that does not parse leaves myServiceJson null. The callback then shows
                    // the error view.
                    myServiceJson = JSONUtils.fromJson(response, MyServiceJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showLoadingErrorView();
                }
                if (myServiceJson != null) {
                    MyServiceJson.ResultBean result = myServiceJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Code 0 is success; isLoadMore then picks between appending the page and
                        // taking it as the whole new list.
                        if (code == 0) {
                            if(isLoadMore){
                                List<MyServiceJson.ResultBean.ServiceDetail> loadeMoreList = result.getService();
                                // 加载更多
                                if (loadeMoreList != null && loadeMoreList.size()>0) {
                                    for (MyServiceJson.ResultBean.ServiceDetail service : loadeMoreList) {
                                        // The period is turned into milliseconds and added to the
                                        // parsed start time to give the entry's end time: a start
                                        // that parses to T ms with a period of 1800 gives T +
                                        // 1,800,000. The long literal keeps the product in long
                                        // arithmetic.
                                        long priod_seconds = service.getPriod_seconds() * 1000L;//时长 次数
                                        String service_start_time = service.getService_start_time();//开始时间
                                        try {
                                            Date startDate = DateUtils.YMDHMS_SDF.parse(service_start_time);
                                            long startTime = startDate.getTime();
                                            service.setEndTime(priod_seconds + startTime);
                                        } catch (java.text.ParseException e) {
                                            LogUtil.d(TAG, "日期解析错误" + e.toString());
                                            e.printStackTrace();
                                        }
                                    }

                                    if(mLastServiceList!=null){
                                        // addAll at index size() places the new page after the
                                        // entries already held, so earlier positions seen by
                                        // viewClick stay the same.
                                        mLastServiceList.addAll(mLastServiceList.size(), loadeMoreList);
                                    }

                                    if(mMySeviceListAdapter!=null){
                                        // Load more does not rebuild the adapter, so only a change
                                        // notification is sent.
                                        mMySeviceListAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    ToastUtils.show(TuWenServiceActivity.this, message);
                                }

                            }else{
                                // 第一次获取 或者 刷新成功
                                mLastServiceList = result.getService();
                                // From here viewClick indexes this newly received list.
                                if (mLastServiceList != null && mLastServiceList.size()>0) {
                                    showContentView(true);
                                    // Same end-time computation as the load-more branch; this
                                    // catch takes any Exception, not only
                                    // java.text.ParseException.
                                    for (MyServiceJson.ResultBean.ServiceDetail service : mLastServiceList) {
                                        long priod_seconds = service.getPriod_seconds() * 1000L;//时长 次数
                                        String service_start_time = service.getService_start_time();//开始时间
                                        try {
                                            Date startDate = DateUtils.YMDHMS_SDF.parse(service_start_time);
                                            long startTime = startDate.getTime();
                                            service.setEndTime(priod_seconds + startTime);
                                        } catch (Exception e) {
                                            LogUtil.d(TAG, "日期解析错误" + e.toString());
                                            e.printStackTrace();
                                        }
                                    }
                                    // 初始化数据列表
                                    initServiceAdapter(mLastServiceList);
                                }else{
                                    //暂无服务
                                    showEmptyView(true);
                                }

                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            // These codes show the empty view, toast the server message and open
                            // the login screen.
                            showEmptyView(true);
                            ToastUtils.show(TuWenServiceActivity.this, message);
                            GoToActivityUtil.toNextActivity(TuWenServiceActivity.this, LoginActivity.class);
                        } else {
                            // Any other code shows the server message and the empty view.
                            ToastUtils.show(TuWenServiceActivity.this, message);
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param service 初始化列表
     */
    private void initServiceAdapter(final List<MyServiceJson.ResultBean.ServiceDetail> service) {
        // Runs after each first load or refresh that returns entries and builds a new adapter
        // rather than updating the old one.
        mRecyclerView.setLinearLayout();
        // The old adapter's timed refresh is cancelled first so it does not keep running after the
        // adapter is replaced.
        if (mMySeviceListAdapter != null) {
            mMySeviceListAdapter.cancelRefreshTime();
        }
        mMySeviceListAdapter = new MyImageTxtServerListAdapter(this, service, R.layout.item_phone_service);
        // Taps on item views come back to viewClick.
        mMySeviceListAdapter.setItemViewClickListener(this);
        mRecyclerView.setAdapter(mMySeviceListAdapter);

        // Refresh resets pageNo to 1 and replaces the list; load more raises pageNo before
        // requesting, e.g. after the first page it asks for page 2 and appends the result.
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo=1;
                imageTxtService(mTargetDoctorId, true,false, pageNo, pageSize);
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                imageTxtService(mTargetDoctorId, true,true, pageNo, pageSize);
            }
        });
    }

    @Override
    protected void onReload() {
        // A reload from the error view starts again at page 1 with the full loading view.
        pageNo = 1;
        imageTxtService(mTargetDoctorId, false, false,1, pageSize);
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
        // The left title button closes this screen.
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("图文咨询");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the view binder, which fills mRecyclerView from content_view_data_layout.
        ButterKnife.bind(this);
    }

    /**
     * 服务列表 item 监听
     *
     * @param v        被点击的view
     * @param position 位置
     */
    @Override
    public void viewClick(View v, int position) {
        // position is used as an index into mLastServiceList, so it must match the entries the
        // adapter shows. The tapped entry's doctor id, name and photo go into fields because
        // onClick and the dialogs read them later.
        MyServiceJson.ResultBean.ServiceDetail serviceDetail = mLastServiceList.get(position);
        mDoctorID = serviceDetail.getUser_id();
        mDoctorName = serviceDetail.getName();
        mFacePhoto = serviceDetail.getHeader();
        Bundle bundle = new Bundle();
        int vId = v.getId();
        switch (vId) {
            // Tapping the avatar, name or level opens the doctor profile screen for that doctor.
            case R.id.picture_selector:
            case R.id.tv_tele_doctor_name:
            case R.id.tv_tele_doctor_level:

                bundle.putString("doctorId", mDoctorID);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, DoctorAptitudeActivity.class, bundle);
                break;
            case R.id.phone_jiLu: //  就诊记录

                // The record screen gets the doctor's name, id and photo.
                bundle.putString("doctorName", mDoctorName);
                bundle.putString("doctorId", mDoctorID);
                bundle.putString("facePhoto", mFacePhoto);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, RecordActivity.class, bundle);
                break;
            case R.id.phone__jianYi: // 服务建议
                // 跳转到服务建议界面
                String serviceId = serviceDetail.getId();
                // The advice screen also gets this entry's service id and mode "1"; it is the only
                // navigation here that passes the extra key "bundleKey" with its bundle.
                bundle.putString("service_id", serviceId);
                bundle.putString("doctorId", serviceDetail.getUser_id());
                bundle.putString("doctorName", mDoctorName);
                bundle.putString("facePhoto", mFacePhoto);
                bundle.putString("mode", "1");
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, DoctorAdviceListActivity.class, "bundleKey", bundle);
                break;
            case R.id.ll_service_history: //跳转到与医生咨询的聊天页面

                int rest_seconds = serviceDetail.getRest_seconds();
                String status = serviceDetail.getStatus();
                // Chat opens only while time remains and status is not "2". For example,
                // rest_seconds 120 with status "1" opens chat, while rest_seconds 0 or status "2"
                // opens the history screen with mode "1".
                if (rest_seconds > 0 && !status.equals("2")) { //在服务期内
                    String doctorHeader = serviceDetail.getHeader();

                    // The chat screen takes the doctor id under the key "id" rather than
                    // "doctorId".
                    bundle.putString("id", mDoctorID);
                    bundle.putString("facePhoto", doctorHeader);
                    bundle.putString("doctorName", mDoctorName);
                    com.bribevel.utils.GoToActivityUtil.toNextActivity(this, WebChatActivity.class, bundle);

                } else {//不再服务期内
                    // 跳转到电问历史页面
                    bundle.putString("doctorId", mDoctorID);
                    bundle.putString("mode", "1");
                    com.bribevel.utils.GoToActivityUtil.toNextActivity(this, TelePhoneServerHistory.class, bundle);
                }
                break;
            case R.id.tv_server_state: // 购买服务弹出对话框效果

                // The dialog's three options all use this activity as their click listener, so
                // their taps arrive in onClick.
                View inflate = LayoutInflater.from(this).inflate(R.layout.buy_server_dialog_custom_view, null);

                TextView imageTxtTv = (TextView) inflate.findViewById(R.id.tv_buy_imagve_txt_server);
                TextView telephoneTv = (TextView) inflate.findViewById(R.id.tv_buy_telephone_server);
                TextView privateDocTv = (TextView) inflate.findViewById(R.id.tv_buy_private_doctor_server);

                imageTxtTv.setOnClickListener(this);
                telephoneTv.setOnClickListener(this);
                privateDocTv.setOnClickListener(this);

                mbuyAgainDialog = new MessageConfirmDialog.Builder(this, false)
                        .cancelableOnTouchOutside(true)
                        .customView(inflate)
                        .build();
                mbuyAgainDialog.show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // onClick is registered only on the three dialog options, so mbuyAgainDialog is set
        // whenever it runs; the dialog is closed before the server check starts.
        mbuyAgainDialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_buy_imagve_txt_server:
                // Each option asks the server whether purchase type "1", "2" or "3" is allowed for
                // mDoctorID; a network error goes to OkHttpInstance.netWorkWrong.
                MyServiceReq.isAllowBuy(this, "1", mDoctorID, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OkHttpInstance.netWorkWrong(TuWenServiceActivity.this);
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
                        if (netWorkResult != null) {
                            NetWorkResult.ResultBean result = netWorkResult.getResult();
                            if (result != null) {
                                int code = result.getCode();
                                String message = result.getMessage();
                                // Code 0 opens the order screen with mode "1" and the doctor's
                                // details; the login codes open the login screen, and 9003 goes to
                                // privateDoctorHadBought.
                                if (code == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("doctorId", mDoctorID);
                                    bundle.putString("doctorName", mDoctorName);
                                    bundle.putString("facePhoto", mFacePhoto);
                                    bundle.putString("mode", "1");
                                    com.bribevel.utils.GoToActivityUtil.toNextActivity(TuWenServiceActivity.this, OrderPrivateDoctorActivity.class, bundle);

                                } else if (code == -6 || code == 2005 || code == -4) { // token 处理
                                    ToastUtils.show(TuWenServiceActivity.this, message);
                                    GoToActivityUtil.toNextActivity(TuWenServiceActivity.this, LoginActivity.class);
                                } else if (code == 9003) {
                                    privateDoctorHadBought(message);
                                } else {
                                    // Any other code shows the server message. The listener does
                                    // not check which button was pressed, so both buttons reload
                                    // the list for mDoctorID.
                                    new MessageConfirmDialog.Builder(TuWenServiceActivity.this)
                                            .message(message)
                                            .negButtonText("好的")
                                            .posButtonText("查看服务")
                                            .cancelableOnTouchOutside(true)
                                            .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(View view, Object obj) {
                                                    imageTxtService(mDoctorID, true,false, null, pageSize);
                                                }
                                            })
                                            .build().show();
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_buy_telephone_server:
                MyServiceReq.isAllowBuy(this, "2", mDoctorID, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OkHttpInstance.netWorkWrong(TuWenServiceActivity.this);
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
                        if (netWorkResult != null) {
                            NetWorkResult.ResultBean result = netWorkResult.getResult();
                            if (result != null) {
                                int code = result.getCode();
                                String message = result.getMessage();

                                // For type "2" only code 0, which opens the order screen with mode
                                // "2", and the login codes lead anywhere; other codes end here.
                                if (code == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("doctorId", mDoctorID);
                                    bundle.putString("doctorName", mDoctorName);
                                    bundle.putString("facePhoto", mFacePhoto);
                                    bundle.putString("mode", "2");
                                    com.bribevel.utils.GoToActivityUtil.toNextActivity(TuWenServiceActivity.this, OrderPrivateDoctorActivity.class, bundle);

                                } else if (code == -6 || code == 2005 || code == -4) { // token 处理
                                    ToastUtils.show(TuWenServiceActivity.this, message);
                                    GoToActivityUtil.toNextActivity(TuWenServiceActivity.this, LoginActivity.class);
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_buy_private_doctor_server:
                MyServiceReq.isAllowBuy(this, "3", mDoctorID, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        OkHttpInstance.netWorkWrong(TuWenServiceActivity.this);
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
                        if (netWorkResult != null) {
                            NetWorkResult.ResultBean result = netWorkResult.getResult();
                            if (result != null) {
                                int code = result.getCode();
                                String message = result.getMessage();
                                // Codes 0 and 9006 both show a confirm dialog: its negative button
                                // reloads the list for mDoctorID and its positive button opens the
                                // order screen with mode "3". Any code other than these and the
                                // login codes goes to privateDoctorHadBought.
                                if (code == 0 || code == 9006) {
                                    new MessageConfirmDialog.Builder(TuWenServiceActivity.this)
                                            .message(message)
                                            .negButtonText("去图文咨询")
                                            .posButtonText("确认购买")
                                            .cancelableOnTouchOutside(true)
                                            .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(View view, Object obj) {
                                                    int id = view.getId();
                                                    if (id == MessageConfirmDialog.NEGATIVE_BUTTON) {
                                                        imageTxtService(mDoctorID,true,false, null, pageSize);
                                                    }
                                                    if (id == MessageConfirmDialog.POSITIVE_BUTTON) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("doctorId", mDoctorID);
                                                        bundle.putString("doctorName", mDoctorName);
                                                        bundle.putString("facePhoto", mFacePhoto);
                                                        bundle.putString("mode", "3");
                                                        com.bribevel.utils.GoToActivityUtil.toNextActivity(TuWenServiceActivity.this, OrderPrivateDoctorActivity.class, bundle);

                                                    }
                                                }
                                            })
                                            .build().show();

                                } else if (code == -6 || code == 2005 || code == -4) { // token 处理
                                    ToastUtils.show(TuWenServiceActivity.this, message);
                                    GoToActivityUtil.toNextActivity(TuWenServiceActivity.this, LoginActivity.class);
                                } else {
                                    privateDoctorHadBought(message);
                                }
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * 私人医生已购买
     *
     * @param message
     */
    private void privateDoctorHadBought(String message) {
        // Shows the server message in a two-button dialog; only the positive button acts, opening
        // PrivateDoctorActivity for mDoctorID.
        new MessageConfirmDialog.Builder(TuWenServiceActivity.this)
                .message(message)
                .negButtonText("好的")
                .posButtonText("查看服务")
                .cancelableOnTouchOutside(true)
                .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, Object obj) {
                        int id = view.getId();
                        if (id == MessageConfirmDialog.POSITIVE_BUTTON) {
                            Bundle bundle = new Bundle();
                            bundle.putString("doctorId", mDoctorID);
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(TuWenServiceActivity.this, PrivateDoctorActivity.class, bundle);
                        }
                    }
                })
                .build().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after a load returned entries, hence the null check; its timed
        // refresh runs only while this screen is in the foreground.
        if (mMySeviceListAdapter != null) {
            mMySeviceListAdapter.startRefreshTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the timed refresh here pairs with the start in onResume.
        if (mMySeviceListAdapter != null) {
            mMySeviceListAdapter.cancelRefreshTime();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list, adapter and dialog references once the activity is destroyed.
        mLastServiceList = null;
        mMySeviceListAdapter = null;
        mbuyAgainDialog = null;
    }
}
