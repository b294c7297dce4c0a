/*
 * Books a telephone consultation with one doctor: fetches the doctor's service settings, lets the
 * user adjust minutes and price, pick a free slot in a bottom popup, add up to four images and
 * submit an order. Each network reply or error is posted to mBaseHandler, and handleMessage
 * performs every view update. Slot data lives in mCanOrderedTime, which is shared with the popup's
 * adapter, plus the date, tag and id fields that orderTimeClick sets and the confirm and commit
 * clicks read. Images pass from camera or gallery through a crop activity into setPicToView.
 */
package com.symenix.ui.activity.finddoctor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.ImageViewCanDel.ImageFile;
import com.bribevel.widgets.ImageViewCanDel.ImageViewWithDel;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.symenix.R;
import com.symenix.api.req.BaseRequest;
import com.symenix.api.req.FindDoctorReq;
import com.symenix.entity.deal.OrderCreateSuccess;
import com.symenix.entity.finddoctor.CreateTeleServiceOrder;
import com.symenix.entity.finddoctor.DoctorFreeTime;
import com.symenix.entity.finddoctor.DoctorServiceDetail;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.adapter.finddoctor.DoctorFreeTimeChooseAdapter;
import com.symenix.ui.dialog.ActionSheetDialog;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One onClick serves both the views bound by ButterKnife and the popup controls wired in
 * initFreeTimeView. Slot taps arrive through orderTimeClick, and thumbnail deletions arrive
 * through onImageDelClick.
 */
public class OrderTelephoneServiceActivity extends BaseActivity implements ImageViewWithDel.OnImageDelClickListener, View.OnClickListener, DoctorFreeTimeChooseAdapter.OrderTimeClickListener {

    private static final String TAG = "OrderTelephoneServiceActivity";
    @Bind(R.id.tv_called_number)
    TextView mTvCalledNumber;
    @Bind(R.id.tv_order_time)
    TextView mTvOrderTime;
    @Bind(R.id.tv_decrease_time)
    TextView mTvDecreaseTime;
    @Bind(R.id.phoneService_price)
    TextView mPhoneServicePrice;
    @Bind(R.id.tv_increase_time)
    TextView mTvIncreaseTime;
    @Bind(R.id.et_illness_symptom)
    EditText mEtIllnessSymptom;
    @Bind(R.id.iv_tip_select_image)
    ImageView mIvTipSelectImage;
    @Bind(R.id.tv_tip_take_picture_text)
    TextView mTvTipTakePictureText;
    @Bind(R.id.yueYue_commit)
    TextView mYuYueCommit;
    @Bind(R.id.tv_order_miniter)
    TextView mTvOrderMiniter;
    @Bind(R.id.ll_time_price)
    LinearLayout mLlTimePrice;
    @Bind(R.id.ll_uploaded_image_container)
    LinearLayout mLlUploadedImageContainer;
    @Bind(R.id.tv_platform_phone_number)
    TextView mTvPlatformPhoneNumber;
    @Bind(R.id.rl_choose_order_time)
    RelativeLayout mRlChooseOrderTime;
    @Bind(R.id.loading_view_root_layout)
    LoadingView mLoadingViewRootLayout;
    @Bind(R.id.fl_order_tele_service)
    FrameLayout mFlOrderTeleService;
    /**
     * 拍照,
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 3;// 拍照
    /**
     * openCamera sets this before launching the camera, and onActivityResult reads it back to
     * build the URI of the captured photo. It refers only to the most recent capture.
     */
    private File outFile;
    /**
     * The three activity request codes (pick 1, crop 2, camera 3) must stay distinct, because
     * onActivityResult chooses its branch by request code alone.
     */
    private static final int REQUESTCODE_CUTTING = 2;// 图片裁切标记

    private static final int REQUESTCODE_PICK = 1;

    /**
     * Matched in onRequestPermissionsResult to resume opening the camera once access is granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 12;

    /**
     * These strings are sent as the "time" parameter of the free-slot request. orderTime falls
     * back to TOMORROW when given null.
     */
    public static final String TODAY = "day0";
    public static final String TOMORROW = "day1";
    public static final String DAY_AFTER_TOMORROW = "day2";
    /**
     * The day arrows compare the popup label's text with these entries to step between days. Index
     * 0, 1 and 2 pair with TODAY, TOMORROW and DAY_AFTER_TOMORROW.
     */
    private List<CharSequence> mDayList;
    private ImageView mDecreaseDay, mIncreaseDay;
    private TextView mChoosenDay;
    /**
     * orderTimeClick fills these three fields when a slot is checked and nulls them when it is
     * unchecked. The confirm click treats a null mService_date as "nothing selected".
     */
    private String mService_date;
    private String mDate_tag;
    private String mOrderTimeId;
    /**
     * 请求获取医生服务信息
     * 请求创建电话医生订单
     */
    private static final int REQEST_SEVICE_DETAIL_FAIL = 0x01;
    /**
     * Each request has a failure code and a success code. All three failure codes share one branch
     * of handleMessage, which expects msg.obj to be a String.
     */
    private static final int REQEST_SEVICE_DETAIL = 0x02;
    private static final int REQUEST_FREE_TIME_FAIL = 0x03;
    private static final int REQUEST_FREE_TIME = 0x04;
    private static final int REQUEST_CREATE_ORDER_FAIL = 0x05;
    private static final int REQUEST_CREATE_ORDER = 0X06;
    /**
     * 上传的图片集合
     */
    private List<ImageFile> mSelectedImages;
    /**
     * setPicToView puts the add button back only while the list holds fewer than this many images.
     */
    private static final int MAX_ALLOW_IMAGES = 4;
    /**
     * 医生ID
     */
    private String mDoctorId;
    /**
     * 添加的价格和时长
     */
    private float mAddPrice;
    /**
     * These start from the server's defaults and then change one minute per tap. The price moves
     * by mAddPrice for each minute: with 10 minutes, price 50 and add price 5, one increase gives
     * 11 minutes and 55.
     */
    private int mDefaultOrderTime;
    private float mDefaultOrderPrice;
    /**
     * 拨打此电话预约电话医生
     */
    private String mCalledPhone;

    /**
     * 选择时间的弹窗
     */
    private PopupWindow mPopupWindow;

    /**
     * A new adapter is built each time the popup is inflated. It is given the mCanOrderedTime list
     * itself, so changing that list and calling notifyDataSetChanged refreshes the popup.
     */
    private DoctorFreeTimeChooseAdapter mMTimeChooseAdapter;
    /**
     * 医生的所有可预约的时间
     */
    private List<DoctorFreeTime.ResultBean.DataBean> mCanOrderedTime;
    /**
     * Both format strings are loaded in initView and used with String.format: the first takes the
     * int minutes, the second the float price.
     */
    private String mOrderTimeFormater;
    private String mOrderPriceFormater;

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
        return R.layout.activity_order_telephone_service;
    }

    @Override
    protected void initView() {
        initTitle();
        // The formats are read before serviceDetail is started, so they are ready when its reply
        // is formatted in handleMessage.
        mOrderTimeFormater = getResources().getString(R.string.tele_service_order_time);
        mOrderPriceFormater = getResources().getString(R.string.tele_service_order_price);

        /**
         * 平台电话号码部分改变字体颜色
         */
        int textColorRed = getResources().getColor(R.color.textColorOrange);
        String platformPhoneNumb = getResources().getString(R.string.platform_phone_number);
        SpannableString phone = new SpannableString(platformPhoneNumb);
        // Characters from index 14 up to, but not including, 24 of the resource string are
        // colored. The range must follow any change to that string, because an end past its length
        // makes setSpan throw.
        phone.setSpan(new ForegroundColorSpan(textColorRed), 14, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvPlatformPhoneNumber.setText(phone);

        mSelectedImages = new ArrayList<>();
        // The doctor id comes from the launching intent and is encrypted separately for every
        // request that sends it.
        mDoctorId = getIntent().getStringExtra("doctorId");

        // The number shown as the one being called is the saved login value under
        // "userName_login". The commit click sends the same value as service_mobile.
        mCalledPhone = SharedPrefsUtil.getStrConfig(this, "userName_login");
        if (StringUtils.isEmpty(mCalledPhone) || mCalledPhone == null) {
            mCalledPhone = SharedPrefsUtil.getStrConfig(this, "userName_login");
        }
        mTvCalledNumber.setText(mCalledPhone);
        serviceDetail();

        // These lists are created in the same synchronous initView call, so they exist before any
        // click can reach orderTime or the day arrows.
        mDayList = new ArrayList<>();
        mDayList.add("今天");
        mDayList.add("明天");
        mDayList.add("后天");

        mCanOrderedTime = new ArrayList<>();

    }

    /**
     * 请求电话服务配置
     */
    private void serviceDetail() {
        // The loading view shown here is hidden at the top of handleMessage, which runs for every
        // message, whether success or failure.
        showLoadingView(true);

        HashMap<String, String> params = new HashMap<>();
        String encryptId = EncryptUtil.encrypt(mDoctorId);
        params.put("doctorId", encryptId);
        // The same "2" mode value is set on the order that the commit click builds.
        params.put("mode", "2");

        // The callbacks never touch views; they only post to mBaseHandler. If parsing fails, null
        // is posted, and handleMessage then just hides the loading view.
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
                try {
                    serviceDetail = JSONUtils.fromJson(response, DoctorServiceDetail.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                HandlerUtil.sendObj(mBaseHandler, REQEST_SEVICE_DETAIL, serviceDetail);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // The loading view is hidden first, so every outcome, including a null reply, clears it.
        dismissLoadingView(true);
        switch (msg.what) {
            case REQEST_SEVICE_DETAIL_FAIL:
            case REQUEST_FREE_TIME_FAIL:
            case REQUEST_CREATE_ORDER_FAIL:
                String fail = (String) msg.obj;
                ToastUtils.show(this, fail);
                break;
            case REQEST_SEVICE_DETAIL:
                DoctorServiceDetail serviceDetail = (DoctorServiceDetail) msg.obj;
                if (serviceDetail != null) {
                    DoctorServiceDetail.ResultBean detail = serviceDetail.getResult();
                    if (detail != null) {
                        int code = detail.getCode();
                        String message = detail.getMessage();
                        // A code of 0 means success. Any other code shows the server's message and
                        // leaves the previous minute and price values as they were.
                        if (code == 0) {
                            DoctorServiceDetail.ResultBean.DataBean detailData = detail.getData();
                            //加价（#/#分钟， #是正整数）
                            mAddPrice = detailData.getAddPrice();
                            //默认时长
                            int time = detailData.getTime();
                            mDefaultOrderTime = time;
                            //默认价格
                            mDefaultOrderPrice = detailData.getPrice();

                            // These are the starting values. From here on, only the increase and
                            // decrease taps change them.
                            mTvOrderMiniter.setText(String.format(mOrderTimeFormater, mDefaultOrderTime));
                            mPhoneServicePrice.setText(String.format(mOrderPriceFormater, mDefaultOrderPrice));

                        } else {
                            ToastUtils.show(this, message);
                        }
                    }
                }
                break;
            case REQUEST_FREE_TIME:
                DoctorFreeTime freeTime = (DoctorFreeTime) msg.obj;
                if (freeTime != null) {
                    DoctorFreeTime.ResultBean result = freeTime.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            List<DoctorFreeTime.ResultBean.DataBean> resultData = result.getData();
                            // The server message is shown only when the list is empty or missing;
                            // orderTime already cleared the previous day's slots.
                            if (resultData != null && resultData.size() > 0) {
                                if (mCanOrderedTime != null && mCanOrderedTime.size() > 0) {
                                    mCanOrderedTime.clear();
                                }
                                // The shared list is refilled in place rather than replaced,
                                // because the adapter holds this same list instance.
                                mCanOrderedTime.addAll(resultData);
                                // When the popup is already open (a day arrow was tapped), only
                                // the adapter is refreshed. Otherwise this is the first reply
                                // since rl_choose_order_time was tapped, and the popup is built.
                                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                    mMTimeChooseAdapter.notifyDataSetChanged();
                                } else {
                                    showFreeTimePop();
                                }
                            } else {
                                ToastUtils.show(this, message);
                            }
                        } else {
                            ToastUtils.show(this, message);
                        }
                    }
                }
                break;
            case REQUEST_CREATE_ORDER:
                //@field 1 data.orderId 订单id
                //@field 2 data.price 支付金额
                OrderCreateSuccess orderDetail = (OrderCreateSuccess) msg.obj;
                if (orderDetail != null) {
                    OrderCreateSuccess.Result result = orderDetail.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Success and failure both end in a toast of the server's message.
                        if (code == 0) {
                            result.getData().getOrderId();
                            result.getData().getPrice();
                            ToastUtils.show(this, message);
                        } else {
                            ToastUtils.show(this, message);
                        }
                    }
                }
                break;
        }
    }

    private void showFreeTimePop() {
        // The popup is one third of the screen height; for example, 1920 px gives 640 px.
        int height = DeviceUtil.getScreenHeightPixels(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_doctor_free_time, null);
        initFreeTimeView(view);
        // With focusable set to true and a non-null background, a back press or an outside touch
        // dismisses the popup.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height / 3, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(mFlOrderTeleService, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to half opacity while the popup is open. The dismiss listener
        // restores full opacity whatever closed the popup: cancel, confirm or an outside touch.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void initFreeTimeView(View view) {
        // mChoosenDay starts with whatever text the layout gives it. If that text matches no entry
        // of mDayList, both arrows do nothing.
        mDecreaseDay = (ImageView) view.findViewById(R.id.iv_decrease_day);
        mChoosenDay = (TextView) view.findViewById(R.id.tv_choosen_name);
        mIncreaseDay = (ImageView) view.findViewById(R.id.iv_increase_day);
        // The arrows, cancel and confirm all use this activity's onClick, which handles their ids
        // next to the bound views.
        mDecreaseDay.setOnClickListener(this);
        mIncreaseDay.setOnClickListener(this);


        RecyclerView mTimeRecv = (RecyclerView) view.findViewById(R.id.rv_base_container);
        mMTimeChooseAdapter = new DoctorFreeTimeChooseAdapter(this, mCanOrderedTime, R.layout.item_one_textview_centre);
        mMTimeChooseAdapter.setOrderTimeClickListener(this);
        mTimeRecv.setHasFixedSize(true);
        mTimeRecv.setLayoutManager(new LinearLayoutManager(this));
        mTimeRecv.setAdapter(mMTimeChooseAdapter);

        TextView mCancleTv = (TextView) view.findViewById(R.id.tv_cancle);
        TextView mConfirmTv = (TextView) view.findViewById(R.id.tv_confirm);
        mCancleTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    private void initTitle() {
        // The back arrow simply finishes the activity. Any selection, images or adjusted time are
        // discarded.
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
        // Fills the @Bind fields and attaches the @OnClick handlers through the generated
        // ViewBinder.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_tip_select_image, R.id.tv_decrease_time, R.id.tv_increase_time,
            R.id.yueYue_commit, R.id.rl_choose_order_time})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tip_select_image:
                new ActionSheetDialog(getActivity()).Builder()
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BULE, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int witch) {
                                // Without camera permission, the permission is requested instead,
                                // and onRequestPermissionsResult opens the camera if it is
                                // granted.
                                if (ContextCompat.checkSelfPermission(OrderTelephoneServiceActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(OrderTelephoneServiceActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
                                } else {
                                    openCamera();
                                }
                            }
                        })
                        .addSheetItem("打开相册", ActionSheetDialog.SheetItemColor.BULE, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int witch) {
                                openPic();
                            }
                        })
                        .show();
                break;
            case R.id.rl_choose_order_time:
                // A null day makes orderTime fetch TOMORROW's slots.
                orderTime(null);
                break;
            case R.id.tv_decrease_time:
                // The duration has a floor of 1 minute: at 2 a tap gives 1 and takes mAddPrice off
                // the price, and at 1 it only shows a toast.
                if (mDefaultOrderTime <= 1) {
                    ToastUtils.show(this, "至少预定1分钟");
                } else {
                    mDefaultOrderTime--;
                    mTvOrderMiniter.setText(String.format(mOrderTimeFormater, mDefaultOrderTime));
                    mDefaultOrderPrice -= mAddPrice;
                    mPhoneServicePrice.setText(String.format(mOrderPriceFormater, mDefaultOrderPrice));
                }
                break;

            case R.id.tv_increase_time:
                // There is no upper limit on the duration; each tap adds one minute and mAddPrice.
                mDefaultOrderTime++;
                mTvOrderMiniter.setText(String.format(mOrderTimeFormater, mDefaultOrderTime));
                mDefaultOrderPrice += mAddPrice;
                mPhoneServicePrice.setText(String.format(mOrderPriceFormater, mDefaultOrderPrice));
                break;

            case R.id.yueYue_commit:
                //创建电话预约订单
                mTvDecreaseTime.getText();
                CreateTeleServiceOrder teleServiceOrder = new CreateTeleServiceOrder();

                // The order is built from the current state. mOrderTimeId is whatever
                // orderTimeClick last left, which is null if no slot is checked.
                String encryptDcId = EncryptUtil.encrypt(mDoctorId);
                teleServiceOrder.setDoctorId(encryptDcId);
                teleServiceOrder.setMode("2");
                // The order carries the doctor, mode, phone number and the slot id currently
                // selected in the time popup.
                teleServiceOrder.setService_mobile(mCalledPhone);
                teleServiceOrder.setService_telephone_time_id(mOrderTimeId);

                createOrder(teleServiceOrder);
                break;
            case R.id.iv_decrease_day:
                // Every test checks the text captured before any setText, so only one branch fires
                // per tap. With the label at index 1, only the second test matches, moving to
                // index 0 and fetching TODAY. At index 0 the label stays and TODAY is fetched
                // again.
                CharSequence text = mChoosenDay.getText();
                if (text.equals(mDayList.get(0))) {
                    mChoosenDay.setText(mDayList.get(0));
                    orderTime(TODAY);
                }
                if (text.equals(mDayList.get(1))) {
                    mChoosenDay.setText(mDayList.get(0));
                    orderTime(TODAY);
                }
                if (text.equals(mDayList.get(2))) {
                    mChoosenDay.setText(mDayList.get(1));
                    orderTime(TOMORROW);
                }
                break;
            case R.id.iv_increase_day:
                // This mirrors the decrease arrow with a ceiling at index 2. At index 2 the label
                // stays and DAY_AFTER_TOMORROW is fetched again.
                CharSequence textTwo = mChoosenDay.getText();
                if (textTwo.equals(mDayList.get(0))) {
                    mChoosenDay.setText(mDayList.get(1));
                    orderTime(TOMORROW);
                }
                if (textTwo.equals(mDayList.get(1))) {
                    mChoosenDay.setText(mDayList.get(2));
                    orderTime(DAY_AFTER_TOMORROW);
                }
                if (textTwo.equals(mDayList.get(2))) {
                    mChoosenDay.setText(mDayList.get(2));
                    orderTime(DAY_AFTER_TOMORROW);
                }
                break;
            case R.id.tv_cancle:
                // Cancel only closes the popup. A slot already checked keeps its date, tag and id.
                mPopupWindow.dismiss();
                break;
            case R.id.tv_confirm:
                // Confirm requires a checked slot, then shows its date and tag together in
                // mTvOrderTime.
                if (mService_date == null) {
                    ToastUtils.show(this, "请选择预约时间");
                } else {
                    mPopupWindow.dismiss();
                    mTvOrderTime.setText(mService_date + " " + mDate_tag);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_CAMERA) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first result.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtils.show(this, "相机权限请求失败");
            }
            return;
        }
        // Request codes other than the camera one are passed to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void createOrder(CreateTeleServiceOrder teleServiceOrder) {

        // The whole order is serialized to JSON and sent as the single form field "orderDtoJson"
        // to /trade/createOrder.
        String orderjson = JSONUtils.toJson(teleServiceOrder);

        Map<String, String> params = new HashMap<>();
        params.put("orderDtoJson", orderjson);

        BaseRequest.doPost(this, "/trade/createOrder", 0, params, new StringCallback() {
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
                    createSuccess = JSONUtils.fromJson(response, OrderCreateSuccess.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                HandlerUtil.sendObj(mBaseHandler, REQUEST_CREATE_ORDER, createSuccess);
            }
        });
    }

    /**
     * 根据 传递的值---是默认的明天获取今天明天后天排班的时间
     *
     * @param day
     */
    private void orderTime(String day) {
        // The shown slots are dropped before the fetch, so a failed or empty reply (the server
        // answers a full day with an error code) leaves none of the previous day's listed.
        mCanOrderedTime.clear();
        if (mMTimeChooseAdapter != null) {
            mMTimeChooseAdapter.notifyDataSetChanged();
        }
        HashMap<String, String> params = new HashMap<>();
        //医生ID
        String encryptId = EncryptUtil.encrypt(mDoctorId);
        params.put("doctorId", encryptId);
        // Only a null day turns into TOMORROW; any other string is sent unchanged.
        if (day == null) {
            params.put("time", TOMORROW);
        } else {
            params.put("time", day);
        }

        // As in serviceDetail, the reply or the error text is only posted to mBaseHandler;
        // handleMessage fills the list and shows or refreshes the popup.
        FindDoctorReq.doctorFreeTime(this, 0, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取时间失败==" + e);
                HandlerUtil.sendString(mBaseHandler, REQUEST_FREE_TIME_FAIL, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取时间成功==" + response);
                DoctorFreeTime doctorFreeTime = null;
                try {
                    doctorFreeTime = JSONUtils.fromJson(response, DoctorFreeTime.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                HandlerUtil.sendObj(mBaseHandler, REQUEST_FREE_TIME, doctorFreeTime);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chain is pick or camera, then the crop activity, then setPicToView. A pick result
        // without data or without a URI returns here and skips the super call; every other path
        // reaches it.
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        startPhotoZoom(data.getData());
                        break;
                    }
                }
                return;
            case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                if (data != null) {
                    setPicToView(data);
                }
                break;
            case PHOTO_REQUEST_TAKEPHOTO:// 当调用照相机返回图片文件
                Log.i("outFile", "" + outFile);
                if (resultCode == RESULT_OK) {
                    // Uses the file openCamera passed as EXTRA_OUTPUT. The camera is expected to
                    // have written there, so data is not read on this path.
                    Uri uri = Uri.fromFile(outFile);
                    startPhotoZoom(uri);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 保存裁剪后的图片并显示
     *
     * @param data
     */
    private void setPicToView(Intent data) {
        // The crop intent asks for return-data, so the cropped bitmap arrives in the "data" extra.
        // Without extras, nothing is saved or shown.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            // The name comes from the current time in milliseconds. If a file with that name
            // already exists, nothing is written, but that file is still added as the image.
            String filePath = System.currentTimeMillis() + ".png";
            File file = new File(outDir, filePath);
            if (!file.exists()) {
                FileOutputStream fos = null;
                try {
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 90 has no effect on the output.
                    photo.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } catch (Exception e) {
                    LogUtil.d(TAG, e.toString());
                    // When writing fails, the method returns before the image enters
                    // mSelectedImages or the container.
                    return;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            LogUtil.d(TAG, e.toString());
                        }
                    }
                }
            }

            ImageFile imageFile = new ImageFile(file);

            // The tip text and add button are detached so the new thumbnail goes after the
            // existing ones. The add button is then appended again at the end. Removing a view
            // that is not a child has no effect.
            mLlUploadedImageContainer.removeView(mTvTipTakePictureText);
            mLlUploadedImageContainer.removeView(mIvTipSelectImage);

            int mScreenWidth = DeviceUtil.getScreenWidthPixels(this);
            // Each thumbnail has zero width with weight 1, so the container's width is split
            // evenly. Its height is a quarter of the screen width; for example, 1080 px gives 270
            // px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, mScreenWidth / 4);
            layoutParams.leftMargin = 2;
            layoutParams.weight = 1;


            int origSize = mSelectedImages.size();
            mSelectedImages.add(imageFile);
            int newSize = mSelectedImages.size();
            // The loop runs over only the entries appended in this call; since one image is added,
            // it runs once.
            for (int i = origSize; i < newSize; i++) {
                ImageFile image = mSelectedImages.get(i);
                ImageViewWithDel imageViewWithDel = new ImageViewWithDel(this);
                // The ImageFile is stored as the view's tag, and onImageDelClick uses that tag to
                // remove the matching list entry.
                imageViewWithDel.setTag(image);
                imageViewWithDel.setOnImageDelClickListener(this);
                mLlUploadedImageContainer.addView(imageViewWithDel, layoutParams);
                ImageRequest.displayImage(imageFile.getUri(), imageViewWithDel.getImageView());
            }
            // The add button is re-added while the list holds fewer than MAX_ALLOW_IMAGES. After
            // the fourth, the button stays detached until an image is deleted.
            if (mSelectedImages.size() < MAX_ALLOW_IMAGES) {
                mIvTipSelectImage.setVisibility(View.VISIBLE);
                mLlUploadedImageContainer.addView(mIvTipSelectImage);
            }
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // The crop asks for a square (1:1) result scaled to 300 x 300 and returned as bitmap data.
        // The result comes back under REQUESTCODE_CUTTING.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * 处理打开相册事件
     */
    private void openPic() {
        // The gallery picker's result returns under REQUESTCODE_PICK, and onActivityResult passes
        // its URI on to the crop.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUESTCODE_PICK);
    }

    /**
     * 处理打开拍照事件
     */
    private void openCamera() {
        // The camera is launched only when external storage is mounted. Otherwise the method just
        // logs, and outFile keeps its previous value.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            File outDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if(!outDir.exists()){
                outDir.mkdirs();
            }
            // The target file is named after the current time in milliseconds and passed as
            // EXTRA_OUTPUT, so the full photo is written there.
            outFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
            intent.putExtra("android.intent.extra.videoQuality", 1);
            startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
        } else {
            Log.e("CAMERA", "请确认已经插入SD卡");
        }
    }

    @Override
    public void onImageDelClick(ImageViewWithDel imageViewWithDel) {
        // The list entry is found through the view's ImageFile tag, so the list and the thumbnails
        // stay in step.
        mLlUploadedImageContainer.removeView(imageViewWithDel);
        mSelectedImages.remove(imageViewWithDel.getTag());
        // After a fourth image the add button has no parent; deleting any image brings it back at
        // the end of the container.
        if (mIvTipSelectImage.getParent() == null) {
            mLlUploadedImageContainer.addView(mIvTipSelectImage);
        }
        // When the last image is deleted, the tip text is appended again.
        if (mSelectedImages.size() == 0) {
            mLlUploadedImageContainer.addView(mTvTipTakePictureText);
        }
    }

    /**
     * Keeps a single selection: every slot other than position is unchecked, and the tapped slot
     * toggles. Date, tag and id are stored when the tap checks the slot and cleared when it
     * unchecks it.
     */
    @Override
    public void orderTimeClick(int position) {
        // The date, tag and id are read before the checked state is examined. The uncheck branch
        // below then sets them back to null.
        DoctorFreeTime.ResultBean.DataBean dataBean = mCanOrderedTime.get(position);
        mService_date = dataBean.getService_date();
        mDate_tag = dataBean.getTag();
        mOrderTimeId = dataBean.getId();
        DoctorFreeTime.ResultBean.DataBean bean = mCanOrderedTime.get(position);
        boolean checked = bean.isChecked();
        if (checked) {
            bean.setChecked(false);
            mService_date = null;
            mDate_tag = null;
            mOrderTimeId = null;
            // Both branches uncheck every other slot, so at most one slot is checked after any
            // tap.
            for (int i = 0; i < mCanOrderedTime.size(); i++) {
                if (i == position) {
                } else {
                    mCanOrderedTime.get(i).setChecked(false);
                }
            }
        } else {
            bean.setChecked(true);
            for (int i = 0; i < mCanOrderedTime.size(); i++) {
                if (i == position) {
                } else {
                    mCanOrderedTime.get(i).setChecked(false);
                }
            }
        }
        // The whole list is refreshed, because any number of rows may have changed their checked
        // state.
        mMTimeChooseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onReload() {
        // A reload repeats only the service-detail request before deferring to the base class. The
        // slot list and images are left as they are.
        serviceDetail();
        super.onReload();
    }
}
