/*
 * Lets a user buy one of three doctor services, selected by the mode extra ("1", "2" or "3"), and
 * place the order. initView reads the doctor and mode, fills the static texts and requests service
 * details. Both network calls post to mBaseHandler, and handleMessage updates the views. The
 * detail response seeds the duration, price and per-step price, which decrease and increase then
 * change together. Commit builds a CreateTeleServiceOrder from this state and sends it. Success
 * opens order confirmation and finishes this screen, while a time picked in the chooser comes back
 * through onActivityResult.
 */
package com.symenix.ui.activity.finddoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.DateUtils;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.symenix.R;
import com.symenix.api.req.BaseRequest;
import com.symenix.api.req.FindDoctorReq;
import com.symenix.entity.deal.OrderCreateSuccess;
import com.symenix.entity.finddoctor.CreateTeleServiceOrder;
import com.symenix.entity.finddoctor.DoctorServiceDetail;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.mycenter.OrderConfirmActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.finddoctor.ServiceTypeListAdapter;
import com.symenix.ui.widget.CircleImageView;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so the binder can call onClick; all four clickable ids route to
 * this one method.
 */
public class OrderPrivateDoctorActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderPrivateDoctorActivity";
    public static final String COUPON_BUNDLE_KEY = "couponBundleKey";
    @Bind(R.id.view_privateDoviewctorName)
    TextView mViewPrivateDoviewctorName;
    @Bind(R.id.view_privateDoviewctorType)
    TextView mViewPrivateDoviewctorType;
    @Bind(R.id.view_privateDoviewctorMoney)
    TextView mViewPrivateDoviewctorMoney;
    @Bind(R.id.tv_private_service_project_one)
    TextView mTvPrivateServiceProjectOne;
    @Bind(R.id.tv_private_called_number)
    TextView mTvPrivateCalledNumber;
    @Bind(R.id.tv_private_decrease)
    TextView mTvPrivateDecrease;
    @Bind(R.id.tv_privarte_order_miniter)
    TextView mTvPrivarteOrderMiniter;
    @Bind(R.id.tv_private_order_price)
    TextView mTvPrivateOrderPrice;
    @Bind(R.id.ll_private_time_price)
    LinearLayout mLlPrivateTimePrice;
    @Bind(R.id.tv_private_increase)
    TextView mTvPrivateIncrease;
    @Bind(R.id.tv_private_service_dead_time)
    TextView mTvPrivateServiceDeadTime;
    @Bind(R.id.total_payer)
    TextView mTotalPayer;
    @Bind(R.id.tv_private_service_total_price)
    TextView mTvPrivateServiceTotalPrice;
    @Bind(R.id.yueYue_commit)
    TextView mYueYueCommit;
    @Bind(R.id.view_privateDoviewctorImg)
    CircleImageView mViewPrivateDoviewctorImg;
    @Bind(R.id.tv_buy_project_type)
    TextView mTvBuyProjectType;
    @Bind(R.id.tv_order_time)
    TextView mTvOrderTime;
    @Bind(R.id.rl_choose_order_time)
    RelativeLayout mRlChooseOrderTime;
    @Bind(R.id.loading_view_root_layout)
    LoadingView mLoadingViewRootLayout;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.tv_service_notice_one)
    TextView mTvServiceNoticeOne;
    @Bind(R.id.rl_order_time_choose)
    RelativeLayout mRlOrderTimeChoose;
    @Bind(R.id.rl_service_dead_time)
    RelativeLayout mRlServiceDeadTime;

    @Bind(R.id.ll_tele_sevice_only)
    LinearLayout mLlTeleSeviceOnly;
    @Bind(R.id.tv_private_service_project_two)
    TextView mTvPrivateServiceProjectTwo;
    @Bind(R.id.tv_service_notice_two)
    TextView mTvServiceNoticeTwo;
    @Bind(R.id.tv_service_notice_three)
    TextView mTvServiceNoticeThree;
    @Bind(R.id.tv_service_notice_four)
    TextView mTvServiceNoticeFour;

    /**
     * mDefaultOrderTime and mDefaultOrderPrice hold the current selection and move in step: each
     * one-unit change in time adds or removes mAddPrice from the price.
     */
    private int mDefaultOrderTime;
    private float mDefaultOrderPrice;
    private float mAddPrice;
    private String mWhiteSpaceFormater;
    private String mOrderTimeFormater;
    private String mOrderPriceFormater;
    private String mDeadTimeTipFormater;
    /**
     * These are the what codes for mBaseHandler messages; each must differ from the others because
     * handleMessage switches on them.
     */
    private static final int REQEST_SEVICE_DETAIL_FAIL = 0x1;
    private static final int REQEST_SEVICE_DETAIL = 0x2;
    private String mServicePriceUnit;
    private String mCalledPhone;
    private String mDoctorId;
    private String mDoctorName;
    private ServiceTypeListAdapter adapter;
    /**
     * Compared with the strings "1", "2" and "3" throughout. Any other value leaves the
     * mode-specific sections unset.
     */
    private String mServiceMode;//1,图文；2,电议；3,私人
    private String mDate_tag;
    private String mService_date;
    /**
     * Used as an activity request code rather than a handler message code, and matched in
     * onActivityResult.
     */
    public static final int REQUEST_FREE_TIME = 0x4;
    private static final int REQUEST_FREE_TIME_FAIL = 0x3;

    public static final String REQUEST_FREE_TIME_BUND = "freeTimeBundlekey";
    /**
     * The minimum duration from the server, and the floor that decrease enforces.
     */
    private int mLeastOrderTime;
    private String mOrderTotalPrice;
    private String mEncryptDcId;
    /**
     * mChosenTimeId and mChosenDate are set only in onActivityResult. They stay null until a time
     * is picked, and commit then leaves them off the order.
     */
    private String mChosenTimeId;
    private String mChosenDate;
    private static final int REQUEST_CREATE_ORDER_FAIL = 0x5;
    private static final int REQUEST_CREATE_ORDER = 0x6;
    private String mServiceUnit;
    private int mTextColorRed;
    private static final int REQUEST_USE_COUPON = 0x7;
    private TextView mNoFreeTimeTip;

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
        return R.layout.activity_order_private_doctor;
    }

    @Override
    protected void initView() {
        // The format strings are loaded once here. They are later filled by String.format with the
        // duration as an int and the prices as floats, so their placeholders must match those
        // types.
        mWhiteSpaceFormater = getResources().getString(R.string.space_doctor_introduce);
        mOrderTimeFormater = getResources().getString(R.string.tele_service_order_time);
        mOrderPriceFormater = getResources().getString(R.string.tele_service_order_price);
        mServicePriceUnit = getResources().getString(R.string.private_service_cost);
        mDeadTimeTipFormater = getResources().getString(R.string.service_dead_time_tip);
        mOrderTotalPrice = getResources().getString(R.string.service_order_total_price);
        mTextColorRed = getResources().getColor(R.color.textColorOrange);
        Intent intent = getIntent();
        // Each extra is read from the intent first and, only if absent there, from the nested
        // bundle under bundleKey, so callers may use either form.
        Bundle bundleIntent = intent.getBundleExtra("bundleKey");
        //1:图文 2：电议 3:私人
        mServiceMode = intent.getStringExtra("mode");
        if (mServiceMode == null && (bundleIntent != null)) {
            mServiceMode = bundleIntent.getString("mode");
        }
        mDoctorId = intent.getStringExtra("doctorId");
        if (mDoctorId == null && bundleIntent != null) {
            mDoctorId = bundleIntent.getString("doctorId");
        }
        // Encrypted once here and reused when the order is committed; serviceDetail encrypts the
        // raw id again for its own request.
        mEncryptDcId = EncryptUtil.encrypt(mDoctorId);
        // Runs once the mode is known and before the detail request, since it decides which rows
        // are visible and which texts they show.
        initTitle(mServiceMode);
        mDoctorName = intent.getStringExtra("doctorName");
        if (mDoctorName == null && bundleIntent != null) {
            mDoctorName = bundleIntent.getString("doctorName");
        }
        String doctorFacePhoto = intent.getStringExtra("facePhoto");
        if (doctorFacePhoto == null && bundleIntent != null) {
            doctorFacePhoto = bundleIntent.getString("facePhoto");
        }
        mViewPrivateDoviewctorName.setText(mDoctorName);
        ImageRequest.displayImage(doctorFacePhoto, mViewPrivateDoviewctorImg);
        mCalledPhone = SharedPrefsUtil.getStrConfig(this, "userName_login");
        if (StringUtils.isEmpty(mCalledPhone) || mCalledPhone == null) {
            mCalledPhone = SharedPrefsUtil.getStrConfig(this, "userName_login");
        }
        // Only the masked form is displayed; the unmasked mCalledPhone is what commit sends as
        // service_mobile.
        String hidenMiddlePhone = StringUtils.hidenMiddlePhone(mCalledPhone);
        mTvPrivateCalledNumber.setText(hidenMiddlePhone);
        // Started last, after all the static text is set; its result arrives later through
        // handleMessage.
        serviceDetail(mServiceMode);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every message, success or failure, first hides the loading view that serviceDetail or
        // createOrder showed.
        dismissLoadingView(true);
        switch (msg.what) {
            // Both failure codes fall through to the same error view; onReload from there repeats
            // only the detail request.
            case REQEST_SEVICE_DETAIL_FAIL:

            case REQUEST_CREATE_ORDER_FAIL:
                showLoadingErrorView();
                break;
            case REQEST_SEVICE_DETAIL:
                // A null obj, which comes from a response that failed to parse, skips every branch
                // below. The screen then only has its loading view dismissed.
                DoctorServiceDetail serviceDetail = (DoctorServiceDetail) msg.obj;
                if (serviceDetail != null) {
                    DoctorServiceDetail.ResultBean detail = serviceDetail.getResult();
                    if (detail != null) {
                        int code = detail.getCode();
                        String message = detail.getMessage();
                        if (code == 0) {
                            DoctorServiceDetail.ResultBean.DataBean detailData = detail.getData();
                            if (detailData != null) {
                                showContentView(true);
                                //获取基础数值
                                mAddPrice = detailData.getAddPrice();
                                mLeastOrderTime = detailData.getTime();
                                mDefaultOrderTime = mLeastOrderTime;
                                mDefaultOrderPrice = detailData.getPrice();
                                //获取服务单位
                                mServiceUnit = detailData.getUnit();
                                // Only the text after the first slash is shrunk to 70%. For a unit
                                // of "50/hour" the slash is at index 2, so "hour" from index 3 is
                                // scaled. Without a slash, indexOf gives -1 and the span starts at
                                // 0, which shrinks the whole text.
                                int slashIndex = mServiceUnit.indexOf("/");
                                SpannableString sp = new SpannableString(mServiceUnit);
                                sp.setSpan(new RelativeSizeSpan(0.7f), slashIndex + 1, mServiceUnit.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                mViewPrivateDoviewctorMoney.setText(sp);
                                //设置服务时长格式
                                mTvPrivarteOrderMiniter.setText(String.format(mOrderTimeFormater, mDefaultOrderTime));
                                //设置预估单次服务费用
                                mTvPrivateOrderPrice.setText(String.format(mOrderPriceFormater, mDefaultOrderPrice));
                                //设置服务期限
                                if (mServiceMode.equals("3") || mServiceMode.equals("1")) {

                                    // Modes "3" and "1" show a deadline of now plus
                                    // mDefaultOrderTime whole days. A time of 30 gives 2,592,000
                                    // s, which is then multiplied by 1000L. Only that last
                                    // multiplication is done in long.
                                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                                    long deadTime = mDefaultOrderTime * 24 * 60 * 60 * 1000L;
                                    timeInMillis = timeInMillis + deadTime;
                                    Date date = new Date(timeInMillis);
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日" + " HH:mm");
                                    String deadDay = format.format(date);
                                    mTvPrivateServiceDeadTime.setText(String.format(mDeadTimeTipFormater, deadDay));
                                }
                                // 设置总费用
                                mTvPrivateServiceTotalPrice.setText(String.format(mOrderTotalPrice, mDefaultOrderPrice));

                            }
                        } else {
                            ToastUtils.show(this, message);
                        }
                    }
                }
                break;
            case REQUEST_CREATE_ORDER:
                OrderCreateSuccess orderDetail = (OrderCreateSuccess) msg.obj;
                if (orderDetail != null) {
                    OrderCreateSuccess.Result orderResult = orderDetail.getResult();
                    if (orderResult != null) {
                        int orderCode = orderResult.getCode();
                        String orderMessage = orderResult.getMessage();
                        // Code 0 means success. The confirm screen receives the mode, order id,
                        // doctor name and unit, plus orderPrice taken from the locally tracked
                        // mDefaultOrderPrice.
                        if (orderCode == 0) {
                            String orderId = orderResult.getData().getOrderId();
                            orderResult.getData().getPrice();
                            ToastUtils.show(this, orderMessage);
                            //跳转到订单确认页面
                            Bundle bundle = new Bundle();
                            bundle.putString("mode", mServiceMode);
                            bundle.putString("orderId", orderId);
                            bundle.putString("doctorName", mDoctorName);
                            bundle.putString("priceUnit", mServiceUnit);
                            // orderTime is added only in mode "2", as the displayed duration text,
                            // so the receiver gets no such key in the other modes.
                            if (mServiceMode.equals("2")) {//只有购买电话咨询才传
                                bundle.putString("orderTime", String.valueOf(mTvPrivarteOrderMiniter.getText()));
                            }
                            bundle.putFloat("orderPrice", mDefaultOrderPrice);
                            GoToActivityUtil.toNextActivity(this, OrderConfirmActivity.class, bundle);
                            // finish removes this form from the back stack, so going back from
                            // confirmation does not return here.
                            finish();
                        } else if (orderCode == -6 || orderCode == 2005 || orderCode == -4) {
                            GoToActivityUtil.toNextActivity(this, LoginActivity.class);
                        } else {
                            ToastUtils.show(this, orderMessage);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows the loading view, then requests details for the encrypted doctor id. A mode parameter
     * is added only for "1", "2" or "3", so any other value sends none. Results go to
     * mBaseHandler, and only handleMessage touches the views.
     */
    private void serviceDetail(String serviceMode) {
        showLoadingView(true);
        HashMap<String, String> params = new HashMap<>();
        String encryptId = EncryptUtil.encrypt(mDoctorId);
        params.put("doctorId", encryptId);
        if (serviceMode.equals("2")) {
            params.put("mode", "2");
        }
        if (serviceMode.equals("3")) {
            params.put("mode", "3");
        }
        if (serviceMode.equals("1")) {
            params.put("mode", "1");
        }
        FindDoctorReq.doctorServiceDetail(this, 0, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取服务详情失败" + e);
                HandlerUtil.sendString(mBaseHandler, REQEST_SEVICE_DETAIL_FAIL, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取服务详情成功" + response);
                DoctorServiceDetail serviceDetail = null;
                // A ParseException is printed and leaves serviceDetail null. The null is still
                // sent so that the loading view gets dismissed.
                try {
                    serviceDetail = JSONUtils.fromJson(response, DoctorServiceDetail.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                HandlerUtil.sendObj(mBaseHandler, REQEST_SEVICE_DETAIL, serviceDetail);
            }
        });
    }

    /**
     * Sets the title bar and the static texts for the mode. The three ifs are independent, so an
     * unknown mode gets only the back button and its label.
     */
    private void initTitle(String serviceMode) {
        //设置titleBar
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (serviceMode.equals("2")) {
            titleBar.setTitle("购买电话咨询");
            mTvBuyProjectType.setText("购买电话咨询");
            mViewPrivateDoviewctorType.setText("电话咨询服务");
            mRlChooseOrderTime.setVisibility(View.VISIBLE);
            mRlServiceDeadTime.setVisibility(View.GONE);
            String serviceIntroduce = getResources().getString(R.string.buy_tele_service_introduce);
            mTvPrivateServiceProjectOne.setText(serviceIntroduce);
            String serviceNoticeOne = getResources().getString(R.string.telephone_server_notice_one);
            mTvServiceNoticeOne.setText(serviceNoticeOne);
            String serviceNoticeTwo = getResources().getString(R.string.telephone_server_notice_two);
            SpannableString spanNotice = new SpannableString(serviceNoticeTwo);
            // Colours characters 9 up to, but not including, 21 of this notice. The offsets are
            // tied to the resource text, and setSpan throws if the string is shorter than 21
            // characters.
            spanNotice.setSpan(new ForegroundColorSpan(mTextColorRed), 9, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvServiceNoticeTwo.setText(spanNotice);
            String serviceNoticeThree = getResources().getString(R.string.telephone_server_notice_three);
            mTvServiceNoticeThree.setText(serviceNoticeThree);
            String serviceNoticeFour = getResources().getString(R.string.telephone_server_notice_four);
            mTvServiceNoticeFour.setText(serviceNoticeFour);
        }
        if (serviceMode.equals("3")) {
            titleBar.setTitle("购买私人医生");
            mTvBuyProjectType.setText("购买私人医生");
            mViewPrivateDoviewctorType.setText("私人医生服务");
            // Mode "3" hides the time-choosing row, while mode "1" below hides the block used only
            // for the phone service.
            mRlOrderTimeChoose.setVisibility(View.GONE);
            String serviceIntroduceOne = getResources().getString(R.string.buy_private_doctor_introduce_one);
            mTvPrivateServiceProjectOne.setText(serviceIntroduceOne);
            String serviceIntroduceTwo = getResources().getString(R.string.buy_private_doctor_introduce_two);
            mTvPrivateServiceProjectTwo.setText(serviceIntroduceTwo);
            String serviceNoticeOne = getResources().getString(R.string.private_doctor_notice_one);
            mTvServiceNoticeOne.setText(serviceNoticeOne);
            String serviceNoticeTwo = getResources().getString(R.string.private_doctor_notice_two);
            mTvServiceNoticeTwo.setText(serviceNoticeTwo);
            String serviceNoticeThree = getResources().getString(R.string.private_doctor_notice_three);
            SpannableString spanNotice = new SpannableString(serviceNoticeThree);
            // Same rule as above: characters 47 to 59 of this resource must exist, or setSpan
            // throws.
            spanNotice.setSpan(new ForegroundColorSpan(mTextColorRed), 47, 59, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvServiceNoticeThree.setText(spanNotice);
        }
        if (serviceMode.equals("1")) {
            titleBar.setTitle("购买图文咨询");
            mTvBuyProjectType.setText("购买图文咨询");
            mViewPrivateDoviewctorType.setText("图文咨询服务");
            mLlTeleSeviceOnly.setVisibility(View.GONE);
            String serviceIntroduce = getResources().getString(R.string.buy_image_txt_service_introduce);
            mTvPrivateServiceProjectOne.setText(serviceIntroduce);
            String serviceNotice = getResources().getString(R.string.image_txt_service_notice);
            mTvServiceNoticeOne.setText(serviceNotice);
        }
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the onClick wiring through the generated binder, after
        // the base class's onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_choose_order_time, R.id.yueYue_commit, R.id.tv_private_decrease, R.id.tv_private_increase})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_order_time:
                // Passes the raw doctor id to the time chooser under REQUEST_FREE_TIME_BUND; the
                // picked slot comes back in onActivityResult.
                Bundle freeTimeBundle = new Bundle();
                freeTimeBundle.putString("doctorId", mDoctorId);
                com.bribevel.utils.GoToActivityUtil.toNextActivityForResult(this, REQUEST_FREE_TIME, OrderTeleServiceChoseTimeActivity.class, OrderPrivateDoctorActivity.REQUEST_FREE_TIME_BUND, freeTimeBundle);
                break;
            case R.id.yueYue_commit:
                // Doctor id, mode and phone are always set. The time slot, date and extra minutes
                // are set only in mode "2", and the slot and date only once they have been picked.
                CreateTeleServiceOrder serviceOrder = new CreateTeleServiceOrder();
                serviceOrder.setDoctorId(mEncryptDcId);
                serviceOrder.setMode(mServiceMode);
                serviceOrder.setService_mobile(mCalledPhone);
                if (mServiceMode.equals("2")) {
                    if (mChosenTimeId != null) {
                        serviceOrder.setService_telephone_time_id(mChosenTimeId);
                    }
                    if (mChosenDate != null) {
                        serviceOrder.setService_telephone_date(mChosenDate);
                    }
                    // Extra minutes above the minimum: with a minimum of 10 and a current time of
                    // 13, 3 is sent.
                    serviceOrder.setAdd_priod_minutes(mDefaultOrderTime - mLeastOrderTime);
                }
                createOrder(serviceOrder);
                break;
            case R.id.tv_private_decrease:
                // Decrease stops at the server minimum, and each step removes one unit and
                // mAddPrice. For example, time 12 at price 24.0 with an add price of 2.0 becomes
                // time 11 at 22.0, shown in both price texts.
                if (mDefaultOrderTime <= mLeastOrderTime) {
                    ToastUtils.show(this, "最少预约" + mLeastOrderTime + "分钟");

                } else {
                    mDefaultOrderTime--;
                    mTvPrivarteOrderMiniter.setText(String.format(mOrderTimeFormater, mDefaultOrderTime));
                    mDefaultOrderPrice = mDefaultOrderPrice - mAddPrice;
                    mTvPrivateOrderPrice.setText(String.format(mOrderPriceFormater, mDefaultOrderPrice));
                    mTvPrivateServiceTotalPrice.setText(String.format(mOrderTotalPrice, mDefaultOrderPrice));

                }
                break;
            case R.id.tv_private_increase:
                // Increase is capped at 30 whatever the server minimum is: 29 can move to 30, and
                // at 30 the limit toast is shown.
                if (mDefaultOrderTime < 30) {
                    mDefaultOrderTime += 1;
                    mTvPrivarteOrderMiniter.setText(String.format(mOrderTimeFormater, mDefaultOrderTime));
                    mDefaultOrderPrice = mDefaultOrderPrice + mAddPrice;
                    mTvPrivateOrderPrice.setText(String.format(mOrderPriceFormater, mDefaultOrderPrice));
                    mTvPrivateServiceTotalPrice.setText(String.format(mOrderTotalPrice, mDefaultOrderPrice));
                } else {
                    ToastUtils.show(this, "最高预约30分钟");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled chooser leaves the previous choice in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FREE_TIME:
                    if (data != null) {
                        mChosenTimeId = data.getStringExtra("chosenTimeId");
                        Date dateDetail = (Date) data.getSerializableExtra("chosenDate");
                        String timeDetail = data.getStringExtra("chosenTime");
                        // The date is formatted twice: MESSAGE_MD_SDF for the visible text next to
                        // the time label, and YMD_SDF for mChosenDate, which is sent with the
                        // order.
                        String dateStr = DateUtils.MESSAGE_MD_SDF.format(dateDetail);
                        mTvOrderTime.setText(dateStr + " " + timeDetail);
                        //服务日期
                        mChosenDate = DateUtils.YMD_SDF.format(dateDetail);
                    }
                    break;

            }
        }

    }

    /**
     * Serialises the order to JSON and sends it as the single form field orderDtoJson to
     * /trade/createOrder. As in serviceDetail, both outcomes are posted to mBaseHandler.
     */
    private void createOrder(CreateTeleServiceOrder teleServiceOrder) {
        showLoadingView(true);
        String orderjson = JSONUtils.toJson(teleServiceOrder);
        Map<String, String> params = new HashMap<>();
        params.put("orderDtoJson", orderjson);
        BaseRequest.doPost(this, "/trade/createOrder", 0, params, new
                StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d(TAG, "创建失败===" + e);
                        HandlerUtil.sendString(mBaseHandler, REQUEST_CREATE_ORDER_FAIL, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG, "创建成功===" + response);
                        OrderCreateSuccess createSuccess = null;
                        try {
                            // A parse failure sends null, which handleMessage treats as a no-op
                            // after dismissing the loading view.
                            createSuccess = JSONUtils.fromJson(response, OrderCreateSuccess.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        HandlerUtil.sendObj(mBaseHandler, REQUEST_CREATE_ORDER, createSuccess);
                    }
                });

    }

    @Override
    protected void onReload() {
        // Reload repeats only the detail request, which also resets the duration and price to the
        // server's base values.
        serviceDetail(mServiceMode);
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
    protected void onDestroy() {
        super.onDestroy();
    }
}
