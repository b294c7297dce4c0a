/*
 * Shows one doctor's profile: initView reads the plain "doctorId" extra, encrypts it and starts
 * the detail and comment requests, which run independently. The detail reply goes through
 * mBaseHandler to handleMessage, which picks the empty, error or content view and calls
 * initDataForView to fill the header, tags, scores and three service panels. The comment reply
 * fills the list from its own callback. initDataForView records whether each service is full, and
 * onClick reads those flags to show a full notice or run a server check that routes by result code
 * to ordering, login or another service screen.
 */
package com.symenix.ui.activity.finddoctor;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.symenix.R;
import com.symenix.api.req.FindDoctorReq;
import com.symenix.api.req.MyServiceReq;
import com.symenix.entity.deal.MyCommentJson;
import com.symenix.entity.finddoctor.UserCommentJson;
import com.symenix.entity.usercentre.DoctorDetail;
import com.symenix.entity.usercentre.DoctorDetailJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.myservice.PrivateDoctorActivity;
import com.symenix.ui.activity.myservice.TuWenServiceActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.finddoctor.UserCommentAdapter;
import com.symenix.ui.adapter.mycenter.MyCommentAdapter;
import com.symenix.ui.widget.CircleImageView;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 推荐医生详情Activity
 */
public class TuiJianDoctorDetailActivity extends BaseActivity implements UserCommentAdapter.CommentItemClickListener {

    /**
     * Tag for the LogUtil output written by the request callbacks.
     */
    private static final String TAG = "TuiJianDoctorDetailActivity";
    /**
     * Passed to doctorDetail as the request id. onResponse posts its id argument as msg.what, and
     * handleMessage fills the page only for this value.
     */
    private final static int REQUEST_DOCTOR_DETAIL = 1;
    /**
     * Posted as msg.what when the detail request errors; handleMessage then shows the
     * loading-error view.
     */
    private final static int REQUEST_DOCTOR_DETAIL_FAIL = 2;
    @Bind(R.id.item_tuiJianDoctorImg)
    CircleImageView mItemTuiJianDoctorImg;
    @Bind(R.id.item_tuiJianDoctorName)
    TextView mItemTuiJianDoctorName;
    @Bind(R.id.item_tuiJianDoctorType)
    TextView mItemTuiJianDoctorType;
    @Bind(R.id.tv_response_quickly_rate)
    TextView mTvResponseQuicklyRate;
    @Bind(R.id.tv_service_quality)
    TextView mTvServiceQuality;
    @Bind(R.id.tv_doctor_introduce)
    TextView mTvDoctorIntroduce;
    @Bind(R.id.tv_telephone_cost)
    TextView mTvTelephoneCost;
    @Bind(R.id.phone_service)
    LinearLayout mPhoneService;
    @Bind(R.id.tv_tele_service_state_tag)
    TextView mTvTeleServiceStateTag;
    @Bind(R.id.tv_private_cost)
    TextView mTvPrivateCost;
    @Bind(R.id.privateDoctor_service)
    LinearLayout mPrivateDoctorService;
    @Bind(R.id.tv_private_service_state_tag)
    TextView mTvPrivateServiceStateTag;
    @Bind(R.id.tv_image_text_cost)
    TextView mTvImageTextCost;
    @Bind(R.id.tuWen_service)
    LinearLayout mTuWenService;
    @Bind(R.id.tv_image_text_service_state_tag)
    TextView mTvImageTextServiceStateTag;
    @Bind(R.id.tv_user_comment)
    TextView mTvUserComment;
    @Bind(R.id.rv_user_comment)
    RecyclerView mRvUserComment;
    @Bind(R.id.rl_user_comment_account)
    RelativeLayout mRlUserCommentAccount;
    @Bind(R.id.content_view_data_layout)
    LinearLayout mContentViewDataLayout;
    @Bind(R.id.fl_user_impress)
    FlowLayout mFlUserImpress;
    @Bind(R.id.tv_tele_server_is_full)
    TextView mTvTeleServerIsFull;
    @Bind(R.id.tv_private_doctor_server_is_full)
    TextView mTvPrivateDoctorServerIsFull;
    @Bind(R.id.tv_imagetxt_server_is_full)
    TextView mTvImagetxtServerIsFull;
    /**
     * Labels from string resources for the service state tags: mOpen marks an open service, and
     * mUnOpen marks the default closed state.
     */
    private String mOpen;
    private String mUnOpen;
    private String mServerAmountFm;
    /**
     * Set only when a detail reply has code 0 and non-null data. onClick adds the doctor's name
     * and photo to outgoing bundles only while this is non-null, and onDestroy clears it.
     */
    private DoctorDetail mDoctorDetail;
    /**
     * Comments from the last successful comment reply; commentClick uses the clicked adapter
     * position as an index into this list.
     */
    private List<UserCommentJson.ResultBean.DataBean> mCommentData;
    /**
     * Plain doctor id from the intent, used for the isAllowBuy calls and in every bundle passed
     * on. mEncryptDcId is its encrypted form, used only for the detail and comment requests.
     */
    private String mDoctorId;
    private String mEncryptDcId;
    /**
     * Full flags for the three services. Each initDataForView resets them to false and sets one
     * true only for a mode that is both open and full. Before the detail loads they are false, so
     * a tap goes straight to the purchase check.
     */
    private boolean mPrivateDoctorServerFull;
    private boolean mImageTxtServerFull;
    private boolean mTeleServerIsFull;

    /**
     * Base-class hooks: this activity as the context, a title bar, and activity_tuijian_doctor as
     * the content layout.
     */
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
        return R.layout.activity_tuijian_doctor;
    }

    /**
     * Without a doctorId the page shows the empty view and sends no request. Otherwise the labels
     * are read after initData starts the detail request. That relies on the reply being delivered
     * later through the handler, because initDataForView uses mOpen and mUnOpen.
     */
    @Override
    protected void initView() {
        initTitle();
        //获得医生ID
        mDoctorId = getIntent().getStringExtra("doctorId");
        // The check is only for null; the id is passed on as given in every other case.
        if (mDoctorId == null) {
            ToastUtils.show(TuiJianDoctorDetailActivity.this, "医生ID为空");
            showEmptyView(true);
        } else {
            // Encrypted once here and reused by the detail request, the comment request and
            // onReload.
            mEncryptDcId = EncryptUtil.encrypt(mDoctorId);
            initData();
            mOpen = getResources().getString(R.string.service_provide);
            mUnOpen = getResources().getString(R.string.service_no_provide);
            mServerAmountFm = getResources().getString(R.string.already_server_amount);

            initComment();
            getResources().getString(R.string.user_comment);
            mTvUserComment.setText("用户评价");
        }
    }

    /**
     * Fetches comments for the encrypted id with the arguments 1 and 3. A network error switches
     * the whole page to the loading-error view even if the detail loaded. An unparsable reply does
     * nothing, and a non-zero code toasts the server message.
     */
    private void initComment() {
        FindDoctorReq.getDoctorCommentList(TuiJianDoctorDetailActivity.this, mEncryptDcId, 1, 3, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取评论失败" + e);
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取评论成功" + response);
                UserCommentJson userCommentJson = null;
                try {
                    userCommentJson = JSONUtils.fromJson(response, UserCommentJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (userCommentJson != null) {
                    UserCommentJson.ResultBean result = userCommentJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            mCommentData = result.getData();
                            // Only a non-empty list creates an adapter; a null or empty list
                            // leaves the list view as it was.
                            if (mCommentData != null && mCommentData.size() > 0) {
                                //更新评论列表
                                initCommentAdapter(mCommentData);
                            }
                        } else {
                            ToastUtils.show(TuiJianDoctorDetailActivity.this, message);
                        }
                    }
                }
            }
        });
    }

    //拿到数据更新评论列表展示
    private void initCommentAdapter(List<UserCommentJson.ResultBean.DataBean> data) {
        // A new adapter is created on every call, so a reload replaces the previous list rather
        // than appending to it. The activity registers itself for item clicks, which arrive in
        // commentClick.
        mRvUserComment.setHasFixedSize(true);
        mRvUserComment.setLayoutManager(new LinearLayoutManager(this));
        UserCommentAdapter adapter = new UserCommentAdapter(this, data, R.layout.item_user_appraise);
        mRvUserComment.setAdapter(adapter);
        adapter.setCommentItemClickListener(this);
    }

    /**
     * 请求医生详情，结果交给handler处理
     */
    private void initData() {
        // Shows the loading view, then requests details with the encrypted id under the key
        // "userId". On failure it posts REQUEST_DOCTOR_DETAIL_FAIL with the exception text; on
        // success it posts the parsed reply under msg.what = id.
        showLoadingView(true);
        HashMap<String, String> optional = new HashMap<>();
        optional.put("userId", mEncryptDcId);

        FindDoctorReq.doctorDetail(TuiJianDoctorDetailActivity.this, REQUEST_DOCTOR_DETAIL, optional, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "医生详情失败==" + e);
                HandlerUtil.sendString(mBaseHandler, REQUEST_DOCTOR_DETAIL_FAIL, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "医生详情成功==" + response);
                DoctorDetailJson result = null;
                try {
                    result = JSONUtils.fromJson(response, DoctorDetailJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A reply that failed to parse is still posted, as null, so handleMessage can show
                // a toast and the empty view instead of leaving the loading view up.
                HandlerUtil.sendObj(mBaseHandler, id, result);
            }
        });
    }

    /**
     * Handles the detail reply posted to the handler. A null reply gives a toast and the empty
     * view. A null result, a non-zero code (plus a toast of its message) or null data give the
     * empty view. Only code 0 with data shows the content and fills it.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_DOCTOR_DETAIL:
                DoctorDetailJson data = (DoctorDetailJson) msg.obj;
                DoctorDetailJson.ResultBean detailResult = null;
                if (data != null) {
                    detailResult = data.getResult();
                    if (detailResult == null) {
                        showEmptyView(true);
                    }
                } else {
                    ToastUtils.show(TuiJianDoctorDetailActivity.this, "暂无数据");
                    showEmptyView(true);
                }
                // detailResult stays null after both failure branches above, so this block is
                // skipped once they have shown the empty view.
                if (detailResult != null) {
                    int code = detailResult.getCode();
                    String message = detailResult.getMessage();
                    if (code == 0) {
                        mDoctorDetail = detailResult.getData();

                        if (mDoctorDetail != null) {
                            showContentView(true);
                            // 为页面各组件填充数据
                            initDataForView(mDoctorDetail);
                        } else {
                            showEmptyView(true);
                        }
                    } else {
                        showEmptyView(true);
                        ToastUtils.show(TuiJianDoctorDetailActivity.this, message);
                    }
                }
                break;

            case REQUEST_DOCTOR_DETAIL_FAIL:

                // The exception text carried in msg.obj is not displayed; the user sees only the
                // loading-error view.
                showLoadingErrorView();
                break;
        }
    }

    /**
     * Fills every detail view from one DoctorDetail. It can run again after onReload, so it clears
     * the tag layout and resets all three service panels before applying the new data.
     */
    private void initDataForView(DoctorDetail data) {
        String headerUrl = data.getFacePhoto();
        // The photo URL is handed to ImageRequest, which loads it into the round avatar view.
        ImageRequest.displayImage(headerUrl, mItemTuiJianDoctorImg);
        mItemTuiJianDoctorName.setText(data.getDoctorName());
        mItemTuiJianDoctorType.setText(data.getJobTitle());

        //显示用户印象
        List<DoctorDetail.ImpressDetail> serviceImpress = data.getServiceImpress();
        // Cleared first so a reload does not add the tags twice. When the new list is null or
        // empty, the flow layout's visibility is left unchanged.
        mFlUserImpress.removeAllViews();
        if (serviceImpress != null && serviceImpress.size() > 0) {
            //动态添加标签
            mFlUserImpress.setPadding(5, 0, 5, 0);
            mFlUserImpress.setVisibility(View.VISIBLE);
            mFlUserImpress.setSpace(5, 5);
            //准备好标签文字样式
            int textColor = getResources().getColor(R.color.grayDark);
            // One text color and one background Drawable are fetched before the loop and applied
            // to every tag view.
            Drawable drawable = getResources().getDrawable(R.drawable.corners_gray_bg);
            for (DoctorDetail.ImpressDetail impressDetail : serviceImpress) {
                TextView view = new TextView(this);
                view.setText(impressDetail.getImpress());
                view.setTextColor(textColor);
                view.setPadding(5, 5, 5, 5);
                view.setGravity(Gravity.CENTER);
                // setTextSize(float) is in sp, while the padding values here are raw pixels.
                view.setTextSize(16);
                view.setBackgroundDrawable(drawable);
                mFlUserImpress.addView(view);
            }
        }

        mTvResponseQuicklyRate.setText(data.getMinuteRate());
        int serviceWeight = data.getServiceWeight();
        // Converted with String.valueOf because setText(int) would treat the number as a string
        // resource id.
        mTvServiceQuality.setText(String.valueOf(serviceWeight));

        String descri = data.getDescri();
        // A null description leaves the view's existing text in place.
        if (descri != null) {
            mTvDoctorIntroduce.setText(descri);
        }

        //初始服务开通状态
        mTvImageTextServiceStateTag.setEnabled(false);
        mTvImageTextServiceStateTag.setText(mUnOpen);
        mTuWenService.setClickable(false);
        mImageTxtServerFull = false;

        mTvTeleServiceStateTag.setEnabled(false);
        mTvTeleServiceStateTag.setText(mUnOpen);
        mPhoneService.setClickable(false);
        mTeleServerIsFull = false;

        mTvPrivateServiceStateTag.setEnabled(false);
        mTvPrivateServiceStateTag.setText(mUnOpen);
        mPrivateDoctorService.setClickable(false);
        mPrivateDoctorServerFull = false;

        // Each mode entry is matched by its string id: "1" updates the image-text panel, "2" the
        // phone panel and "3" the private-doctor panel. For example, one entry with mode "2", open
        // true, full true and unit "u" opens the phone tag, shows its full notice, sets
        // mTeleServerIsFull and puts "u" in the phone cost, while the other two panels stay
        // closed.
        List<DoctorDetail.Mode> modes = data.getModes();
        if (modes != null) {
            for (DoctorDetail.Mode moder : modes) {
                String mode = moder.getMode();
                boolean moderOpen = moder.isOpen();
                String unit = moder.getUnit();
                boolean full = moder.isFull();

                if (mode.equals("1") && moderOpen) {
                    mTvImageTextServiceStateTag.setEnabled(true);
                    mTvImageTextServiceStateTag.setText(mOpen);
                    if (full) {
                        // The full flag is set to true here; each load starts it as false. onClick reads it to show
                        // the full notice instead of starting a purchase.
                        mImageTxtServerFull = full;
                        mTvImagetxtServerIsFull.setVisibility(View.VISIBLE);
                    } else {
                        // An open service that is not full hides its notice. For a service that is
                        // not open, the notice's visibility is not touched here.
                        mTvImagetxtServerIsFull.setVisibility(View.GONE);
                    }
                    mTvImageTextCost.setText(unit);
                    mTuWenService.setClickable(true);
                }
                if (mode.equals("2") && moderOpen) {
                    mTvTeleServiceStateTag.setEnabled(true);
                    mTvTeleServiceStateTag.setText(mOpen);
                    if (full) {
                        mTeleServerIsFull = full;
                        mTvTeleServerIsFull.setVisibility(View.VISIBLE);
                    } else {
                        mTvTeleServerIsFull.setVisibility(View.GONE);
                    }
                    mTvTelephoneCost.setText(unit);
                    mPhoneService.setClickable(true);
                }
                if (mode.equals("3") && moderOpen) {
                    mTvPrivateServiceStateTag.setEnabled(true);
                    mTvPrivateServiceStateTag.setText(mOpen);
                    if (full) {
                        mPrivateDoctorServerFull = full;
                        mTvPrivateDoctorServerIsFull.setVisibility(View.VISIBLE);
                    } else {
                        mTvPrivateDoctorServerIsFull.setVisibility(View.GONE);
                    }
                    mTvPrivateCost.setText(unit);
                    mPrivateDoctorService.setClickable(true);
                }
            }
        }
    }

    /**
     * Sets up the title bar supplied by the base class; the back arrow finishes the activity.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("医生详情");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Handles every view bound with onClick. The bundle always carries the plain doctorId, and
     * carries doctorName and facePhoto only once details have loaded. The header views open the
     * aptitude screen, the comment row opens the full comment list, and each service panel first
     * checks its full flag.
     */
    @OnClick({R.id.item_tuiJianDoctorImg,
            R.id.privateDoctor_service, R.id.tuWen_service, R.id.phone_service, R.id.rl_user_comment_account, R.id.item_tuiJianDoctorName, R.id.item_tuiJianDoctorType})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", mDoctorId);
        //先把doctorId填充进去
        if (mDoctorDetail != null) {
            String doctorName = mDoctorDetail.getDoctorName();
            String facePhoto = mDoctorDetail.getFacePhoto();
            bundle.putString("doctorName", doctorName);
            bundle.putString("facePhoto", facePhoto);
        }
        switch (view.getId()) {
            case R.id.item_tuiJianDoctorImg:
            case R.id.item_tuiJianDoctorName:
            case R.id.item_tuiJianDoctorType:
                //跳转到医生资质界面
                GoToActivityUtil.toNextActivity(this, DoctorAptitudeActivity.class, bundle);
                break;
            case R.id.rl_user_comment_account:
                //跳转到评论列表界面
                GoToActivityUtil.toNextActivity(this, UserCommentActivity.class, bundle);
                break;

            // A full service shows a notice dialog that ignores outside touches and closes only
            // through its tv_know view. Otherwise the server is asked whether the service can be
            // bought.
            case R.id.tuWen_service:
                if (mImageTxtServerFull) {
                    //如果服务已经满了....
                    View inflate = LayoutInflater.from(TuiJianDoctorDetailActivity.this).inflate(R.layout.dialog_custome_server_full_tip, null);
                    View viewById = inflate.findViewById(R.id.tv_know);
                    final MessageConfirmDialog reVisitIntroduceDialog = new MessageConfirmDialog.Builder(TuiJianDoctorDetailActivity.this, false)
                            .cancelableOnTouchOutside(false)
                            .customView(inflate)
                            .build();
                    reVisitIntroduceDialog.show();
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reVisitIntroduceDialog.dismiss();
                        }
                    });
                } else {
                    //判断是否可以预约图文咨询   如果可以则跳转到购买界面   否则弹出对话框
                    isImageTxtAllowBuy(bundle);
                }
                break;
            case R.id.privateDoctor_service:
                if (mPrivateDoctorServerFull) {
                    //如果服务已经满了....
                    View inflate = LayoutInflater.from(TuiJianDoctorDetailActivity.this).inflate(R.layout.dialog_custome_server_full_tip, null);
                    View viewById = inflate.findViewById(R.id.tv_know);
                    final MessageConfirmDialog reVisitIntroduceDialog = new MessageConfirmDialog.Builder(TuiJianDoctorDetailActivity.this, false)
                            .cancelableOnTouchOutside(false)
                            .customView(inflate)
                            .build();
                    reVisitIntroduceDialog.show();
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reVisitIntroduceDialog.dismiss();
                        }
                    });
                } else {
                    //判断是否可以预约私人医生   并弹出对应的对话框
                    isPrivateDoctorAllowBuy(bundle);
                }
                break;

            // Unlike the other two services, phone has no server check. When it is not full, the
            // order screen opens directly with mode "2", the same id initDataForView uses for
            // phone.
            case R.id.phone_service:
                if (mTeleServerIsFull) {
                    //如果服务已经满了....
                    View inflate = LayoutInflater.from(TuiJianDoctorDetailActivity.this).inflate(R.layout.dialog_custome_server_full_tip, null);
                    View viewById = inflate.findViewById(R.id.tv_know);
                    final MessageConfirmDialog reVisitIntroduceDialog = new MessageConfirmDialog.Builder(TuiJianDoctorDetailActivity.this, false)
                            .cancelableOnTouchOutside(false)
                            .customView(inflate)
                            .build();
                    reVisitIntroduceDialog.show();
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reVisitIntroduceDialog.dismiss();
                        }
                    });
                } else {
                    bundle.putString("mode", "2");
                    GoToActivityUtil.toNextActivity(this, OrderPrivateDoctorActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 预约私人医生   判断是否可以购买
     *
     * @param bundle 跳转购买界面时携带的参数
     */
    private void isPrivateDoctorAllowBuy(final Bundle bundle) {
        // Asks the server whether the private-doctor service (mode "3", plain doctor id) can be
        // bought. Codes 0 and 9006 offer buying or switching to image-text, and -6, 2005 and -4
        // open login. 9004 offers the private-doctor service screen, and any other code toasts the
        // message. A network error shows the loading-error view.
        showLoadingView(true);
        MyServiceReq.isAllowBuy(TuiJianDoctorDetailActivity.this, "3", mDoctorId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                // The loading view is dismissed before parsing so every reply path clears it. A
                // parse failure then toasts and goes no further, since result stays null.
                dismissLoadingView(true);
                LogUtil.d(TAG, "查询成功");
                NetWorkResult result = null;
                try {
                    result = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtils.show(TuiJianDoctorDetailActivity.this, "数据解析失败");
                }
                if (result != null) {
                    NetWorkResult.ResultBean resultBean = result.getResult();
                    if (resultBean != null) {
                        int code = resultBean.getCode();
                        String message = resultBean.getMessage();
                        if (code == 0 || code == 9006) {
                            //弹出对话框   确认购买或去图文咨询
                            final MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(TuiJianDoctorDetailActivity.this)
                                    .message(message)
                                    .negButtonText("去图文咨询")
                                    .posButtonText("确认购买")
                                    .cancelableOnTouchOutside(true)
                                    .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(View view, Object obj) {
                                            int id = view.getId();
                                            // The negative button opens image-text consultation
                                            // with a new bundle that holds only doctorId. The
                                            // positive button adds mode "3" to the bundle built in
                                            // onClick, which keeps the name and photo for the
                                            // order screen.
                                            if (id == MessageConfirmDialog.NEGATIVE_BUTTON) {

                                                //跳转到图文咨询界面   可预约
                                                Bundle bundle1 = new Bundle();
                                                bundle1.putString("doctorId", mDoctorId);
                                                GoToActivityUtil.toNextActivity(TuiJianDoctorDetailActivity.this, TuWenServiceActivity.class, bundle1);
                                            }
                                            if (id == MessageConfirmDialog.POSITIVE_BUTTON) {
                                                bundle.putString("mode", "3");
                                                GoToActivityUtil.toNextActivity(TuiJianDoctorDetailActivity.this, OrderPrivateDoctorActivity.class, bundle);
                                            }
                                        }
                                    })
                                    .build();
                            dialog.show();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            //跳转到登录界面
                            GoToActivityUtil.toNextActivity(TuiJianDoctorDetailActivity.this, LoginActivity.class);
                        } else if (code == 9004) {
                            //私人医生
                            final MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(TuiJianDoctorDetailActivity.this)
                                    .message(message)
                                    .negButtonText("好的")
                                    .posButtonText("查看服务")
                                    .cancelableOnTouchOutside(true)
                                    .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(View view, Object obj) {
                                            int viewId = view.getId();
                                            if (viewId == MessageConfirmDialog.POSITIVE_BUTTON) {
                                                //跳转到私人医生服务界面   可预约
                                                Bundle bundle = new Bundle();
                                                bundle.putString("doctorId", mDoctorId);
                                                GoToActivityUtil.toNextActivity(TuiJianDoctorDetailActivity.this, PrivateDoctorActivity.class, bundle);
                                            }
                                        }
                                    })
                                    .build();
                            dialog.show();
                        } else {
                            ToastUtils.show(TuiJianDoctorDetailActivity.this, message);
                        }
                    }
                }
            }
        });
    }


    /**
     * 预约图文咨询   判断是否可以购买
     *
     * @param bundle 跳转购买界面时携带的参数
     */
    private void isImageTxtAllowBuy(final Bundle bundle) {
        // Asks whether the image-text service (mode "1") can be bought. Code 0 opens the order
        // screen with mode "1". 9002 and 9003 show a dialog whose positive button opens the
        // image-text or private-doctor service screen. -6, 2005 and -4 open login, and other codes
        // toast. Unlike the private-doctor check, a parse failure here shows no toast.
        showLoadingView(true);
        MyServiceReq.isAllowBuy(TuiJianDoctorDetailActivity.this, "1", mDoctorId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "查询成功");
                NetWorkResult result = null;
                try {
                    result = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    NetWorkResult.ResultBean resultBean = result.getResult();
                    if (resultBean != null) {
                        int code = resultBean.getCode();
                        String message = resultBean.getMessage();
                        if (code == 0) {
                            bundle.putString("mode", "1");
                            GoToActivityUtil.toNextActivity(TuiJianDoctorDetailActivity.this, OrderPrivateDoctorActivity.class, bundle);
                        } else if (code == 9002) {
                            //图文咨询
                            final MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(TuiJianDoctorDetailActivity.this)
                                    .message(message)
                                    .negButtonText("好的")
                                    .posButtonText("查看服务")
                                    .cancelableOnTouchOutside(true)
                                    .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(View view, Object obj) {
                                            int viewId = view.getId();
                                            if (viewId == MessageConfirmDialog.POSITIVE_BUTTON) {
                                                //跳转到图文咨询界面   可预约
                                                Bundle bundle = new Bundle();
                                                bundle.putString("doctorId", mDoctorId);
                                                GoToActivityUtil.toNextActivity(TuiJianDoctorDetailActivity.this, TuWenServiceActivity.class, bundle);
                                            }
                                        }
                                    })
                                    .build();
                            dialog.show();
                        } else if (code == 9003) {
                            //私人医生
                            final MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(TuiJianDoctorDetailActivity.this)
                                    .message(message)
                                    .negButtonText("好的")
                                    .posButtonText("查看服务")
                                    .cancelableOnTouchOutside(true)
                                    .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(View view, Object obj) {
                                            int viewId = view.getId();
                                            if (viewId == MessageConfirmDialog.POSITIVE_BUTTON) {
                                                //跳转到私人医生服务界面   可预约
                                                Bundle bundle = new Bundle();
                                                bundle.putString("doctorId", mDoctorId);
                                                GoToActivityUtil.toNextActivity(TuiJianDoctorDetailActivity.this, PrivateDoctorActivity.class, bundle);
                                            }
                                        }
                                    })
                                    .build();
                            dialog.show();
                        } else if (code == -6 || code == 2005 || code == -4) {
                            //跳转到登录界面
                            GoToActivityUtil.toNextActivity(TuiJianDoctorDetailActivity.this, LoginActivity.class);
                        } else {
                            ToastUtils.show(TuiJianDoctorDetailActivity.this, message);
                        }
                    }
                }
            }
        });
    }

    /**
     * 重新加载页面
     */
    @Override
    protected void onReload() {
        // Re-issues both requests. initDataForView and initCommentAdapter replace rather than
        // append, so reloading does not duplicate tags or comments.
        initData();
        initComment();
        super.onReload();
    }


    /**
     * 返回首页
     */
    @Override
    protected void onGoToHomePage() {
        super.onGoToHomePage();
    }

    @Override
    protected void onContactService() {
        super.onContactService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @Bind fields and click listeners after the base onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //点击评论弹出评论详情对话框
    @Override
    public void commentClick(int position) {
        // position is used as an index into mCommentData. The dialog is built from that comment's
        // score list, its tags and its text.
        UserCommentJson.ResultBean.DataBean itemComment = mCommentData.get(position);
        // 评论用户分数模块
        View commentDetailView = LayoutInflater.from(TuiJianDoctorDetailActivity.this).inflate(R.layout.dailog_user_comment_cusotm_view, null);
        RecyclerView commentLevelRv = (RecyclerView) commentDetailView.findViewById(R.id.rv_comment_star);
        List<MyCommentJson.ResultBean.DataBean.CommentLevelDeatil> comment_level = itemComment.getComment_level();
        MyCommentAdapter mLevelAdapter = new MyCommentAdapter(this, comment_level, R.layout.activity_item_my_comment_level);
        commentLevelRv.setHasFixedSize(true);
        commentLevelRv.setLayoutManager(new LinearLayoutManager(this));
        commentLevelRv.setAdapter(mLevelAdapter);

        // 评论印象模块
        FlowLayout impressionFl = (FlowLayout) commentDetailView.findViewById(R.id.flowlayout_comment_impression);
        String tags = itemComment.getTags();
        // Tags arrive as one comma-separated string: "kind,patient" gives two tag views and "kind"
        // gives one. String.split drops trailing empty pieces, so "kind," also gives one.
        if (tags == null || StringUtils.isEmpty(tags)) { //判断是否为空
            impressionFl.setVisibility(View.GONE);
        } else {
            impressionFl.setVisibility(View.VISIBLE);
            String[] tagsArray = null;
            if (tags.contains(",")) { //判断是否包含 "," 多个印象
                tagsArray = tags.split(",");
            } else { //不包含","  一个印象
                tagsArray = new String[1];
                tagsArray[0] = tags;
            }
            impressionFl.setPadding(5, 0, 5, 0);
            impressionFl.setSpace(5, 5);
            // Eight dp converted to pixels sets each tag's corner radius. Every tag gets its own
            // GradientDrawable filled with text_bg_gray.
            int mDp2px = ScreenUtils.dp2px(this, 8); //装换为px
            int mTextColor;
            mTextColor = getResources().getColor(R.color.grayDark);
            for (String impress : tagsArray) {
                TextView GoodAt = new TextView(this);
                GoodAt.setText(impress);
                GoodAt.setTextColor(mTextColor);
                GoodAt.setPadding(5, 5, 5, 5);
                GoodAt.setGravity(Gravity.CENTER);
                GoodAt.setTextSize(16);

                GradientDrawable normal = new GradientDrawable();
                normal.setShape(GradientDrawable.RECTANGLE);
                normal.setCornerRadius(mDp2px);
                normal.setColor(getResources().getColor(R.color.text_bg_gray));
                GoodAt.setBackgroundDrawable(normal);

                impressionFl.addView(GoodAt);
            }
        }

        // 评论详情模块
        TextView commentDetail = (TextView) commentDetailView.findViewById(R.id.tv_comment_detail);
        String content = itemComment.getContent();
        // Null or empty content hides the text view, so the dialog shows only the scores and tags.
        if (content == null || StringUtils.isEmpty(content)) {
            commentDetail.setVisibility(View.GONE);
        } else {
            commentDetail.setVisibility(View.VISIBLE);
            commentDetail.setText(content);
        }

        // Shown with a transparent background and closed by touching outside. No click listener is
        // set, so it offers no action beyond closing.
        MessageConfirmDialog build = new MessageConfirmDialog.Builder(TuiJianDoctorDetailActivity.this, false)
                .backgroundTransparent(true)
                .cancelableOnTouchOutside(true)
                .customView(commentDetailView)
                .build();
        build.show();

    }

    /**
     * Drops the loaded details after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDoctorDetail = null;
    }
}
