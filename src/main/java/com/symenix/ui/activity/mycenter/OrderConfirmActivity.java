/*
 * Shows an order summary taken from the launching intent and lets the user pick an optional coupon
 * and one of two payment services, WeChat Pay or Alipay. A 30-minute countdown closes the screen
 * when it ends. Picking a coupon opens CouponActivity for a result; the coupons chosen there are
 * priced by the server through stillNeedPay. Pay either goes through couponPayFirst when a coupon
 * is selected, or through wxPay for a plain prepay request. Network replies come back through
 * callbacks or through mBaseHandler messages into handleMessage, which starts the WeChat or Alipay
 * SDK. On success, it opens the next screen according to mServiceMode.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bribevel.utils.DateUtils;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.widgets.myCountDownView.CountdownView;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.TradeReq;
import com.symenix.entity.PayResult;
import com.symenix.entity.common.MoneyCouponUser;
import com.symenix.entity.common.MoneyCouponUserJson;
import com.symenix.entity.deal.CouponPayDetail;
import com.symenix.entity.deal.CouponPayResultJson;
import com.symenix.entity.deal.WxBeforehandPay;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.myservice.PrivateDoctorActivity;
import com.symenix.ui.activity.myservice.TuWenServiceActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.NetworkResultWithData;

import okhttp3.Call;

/**
 * The activity is its own checked-change listener, so the two payment checkboxes act as a pair in
 * which only one can be checked.
 */
public class OrderConfirmActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "OrderConfirmActivity";
    /**
     * This is the key under which the bundle for CouponActivity is passed when the coupon picker
     * is opened.
     */
    public static final String COUPON_BUNDLE_KEY = "couponBundleKey";
    public static final String REQUEST_FREE_TIME_BUND = "freeTimeBundlekey";
    /**
     * This is the Handler message code for the Alipay SDK result posted back from the worker
     * thread. It differs from the other request codes (1, 2, 3, 4, 7), so handleMessage can tell
     * them apart.
     */
    private static final int SDK_PAY_FLAG = 0x05;
    @Bind(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @Bind(R.id.tv_server_doctor_name)
    TextView mTvServerDoctorName;
    @Bind(R.id.tv_service_type)
    TextView mTvServiceType;
    @Bind(R.id.tv_order_time)
    TextView mTvOrderTime;
    @Bind(R.id.tv_service_price)
    TextView mTvServicePrice;
    @Bind(R.id.tv_discount)
    TextView mTvDiscount;
    @Bind(R.id.need_payer)
    RelativeLayout mNeedPayer;
    @Bind(R.id.tv_still_need_pay)
    TextView mTvStillNeedPay;
    @Bind(R.id.order_img_weixin)
    ImageView mOrderImgWeixin;
    @Bind(R.id.order_weixin)
            TextView mOrderWeixin;
    @Bind(R.id.cb_wxpay)
    CheckBox mCbWxpay;

    @Bind(R.id.order_img_zhifubao)
            ImageView mOrderImgZhifubao;
    @Bind(R.id.order_zhifubao)
            TextView mOrderZhifubao;
    @Bind(R.id.cb_allipay)
            CheckBox mCbAllipay;
    @Bind(R.id.order_pay)
            TextView mOrderPay;
    @Bind(R.id.cv_dead_time)
    CountdownView mCvDeadTime;
    @Bind(R.id.rl_discount_container)
    RelativeLayout mRlDiscountContainer;
    @Bind(R.id.cb_user_coupon)
    RadioButton mCbUserCoupon;
    @Bind(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @Bind(R.id.cb_not_user_coupon)
    RadioButton mCbNotUserCoupon;
    @Bind(R.id.rl_discount_coupon_container)
    RelativeLayout mRlDiscountCouponContainer;
    @Bind(R.id.rg_coupon_contain)
    RadioGroup mRgCouponContain;
    @Bind(R.id.tv_coupon_face_value_detail)
    TextView mTvCouponFaceValueDetail;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is a 30-minute window to pay, counted from the order's
     * pay time.
     */
    private int payDeadTimeInterval = 30 * 60 * 1000;

    /**
     * The service mode is "1", "2" or "3" from the intent. It chooses the service label shown
     * here, the coupon scope and the screen opened after a successful payment.
     */
    private String mServiceMode;
    /**
     * The full order price, or -1 if the intent has no "orderPrice". It is shown whenever no
     * coupon is applied.
     */
    private float mOrderTotalPrice;
    /**
     * This single amount format is reused for the total, the amount still to pay and the coupon
     * value.
     */
    private String mStillNeedPayFm;
    private String mOrderId;
    /**
     * The encrypted form of mOrderId. It is what every server call on this screen sends as the
     * order id.
     */
    private String mEncryptOrderId;
    /**
     * Set only in onActivityResult from the coupon picker. Pay uses the coupon route only when
     * this field and mChosenIds are both non-null and the use-coupon button is checked.
     */
    private String mChosenCouponType;
    private String mChosenIds;
    /**
     * These codes double as the id given to the OkHttp callback and as the Handler message what.
     * REQUEST_USE_COUPON is the activity request code for CouponActivity.
     */
    private static final int REQUEST_ALI_PAY = 0x03;
    private static final int REQUEST_ALI_PAY_FAIL = 0x04;
    private static final int REQUEST_USE_COUPON = 0x07;


    /**
     * The WeChat API handle is created just before each WeChat payment, because weChatPayMethod
     * sends through it. It is cleared in onDestroy.
     */
    private IWXAPI msgApi;
    /**
     * The failure code is used for network errors from the prepay requests of both payment
     * services, not only WeChat.
     */
    private static final int REQUEST_WX_PAY_FAIL = 1;
    private static final int REQUEST_WX_PAY = 2;


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_confirm;
    }


    /**
     * Fills the order summary from the launching intent, then hooks both payment checkboxes to
     * onCheckedChanged so that checking one unchecks the other.
     */
    @Override
    protected void initView() {
        initTitle();
        Intent intent = getIntent();
        initOrderView(intent);
        mCbWxpay.setOnCheckedChangeListener(this);
        mCbAllipay.setOnCheckedChangeListener(this);
    }



    /**
     * The "mode" extra must be present, because equals is called on it directly. A mode outside
     * "1" to "3" leaves the service type and price labels unset. The price extras are formatted
     * into resource strings, so their format specifiers must accept the values passed.
     */
    private void initOrderView(Intent intent) {
        String orderIdFormat = getResources().getString(R.string.order_id);
        String doctorNameFormat = getResources().getString(R.string.order_doctor_name);
        String serviceTypeFormat = getResources().getString(R.string.order_service_type);
        String totalPriceFormat = getResources().getString(R.string.order_total_price);
        mStillNeedPayFm = getResources().getString(R.string.service_order_total_price);

        mServiceMode = intent.getStringExtra("mode");
        mOrderId = intent.getStringExtra("orderId");
        // The id is encrypted once here and reused by stillNeedPay, couponPayFirst and wxPay.
        mEncryptOrderId = EncryptUtil.encrypt(mOrderId);
        String doctorName = intent.getStringExtra("doctorName");
        String serviceUnit = intent.getStringExtra("priceUnit");
        mOrderTotalPrice = intent.getFloatExtra("orderPrice", -1);
        mTvTotalPrice.setText(String.format(mStillNeedPayFm, mOrderTotalPrice));
        // Before any coupon is priced, both the total and the amount still to pay show the full
        // order price.
        mTvStillNeedPay.setText(String.format(mStillNeedPayFm, mOrderTotalPrice));


        // For phone service, the price line is the unit text followed by "*" and the ordered time
        // when "orderTime" is given, for example unit text + "*3". Without it, the currency suffix
        // is appended instead.
        if (mServiceMode.equals("2")) {
            mTvServiceType.setText(String.format(serviceTypeFormat, "电话咨询服务"));
            String orderTeleTotalTime = intent.getStringExtra("orderTime");
            if (orderTeleTotalTime != null) {
                mTvServicePrice.setText(String.format(totalPriceFormat, serviceUnit) + "*" + orderTeleTotalTime);
            } else {
                mTvServicePrice.setText(String.format(totalPriceFormat, serviceUnit) + "元");
            }
        }
        if (mServiceMode.equals("3")) {
            mTvServiceType.setText(String.format(serviceTypeFormat, "私人医生服务"));
            mTvServicePrice.setText(String.format(totalPriceFormat, serviceUnit));
        }
        if (mServiceMode.equals("1")) {
            mTvServiceType.setText(String.format(serviceTypeFormat, "图文咨询服务"));
            mTvServicePrice.setText(String.format(totalPriceFormat, serviceUnit));
        }

        mTvOrderNumber.setText(String.format(orderIdFormat, mOrderId));
        mTvServerDoctorName.setText(String.format(doctorNameFormat, doctorName));
        SharedPrefsUtil.saveStrConfig(this, "mode", mServiceMode);
        SharedPrefsUtil.saveStrConfig(this, "orderId", mOrderId);

        // Countdown for the payment deadline, counted from the order time when known
        String orderTime = intent.getStringExtra("orderPayTime");
        if (orderTime != null) {
            try {
                // Worked example: a pay time of 10:00:00 gives a deadline of 10:30:00. At 10:12:00
                // the residue is 1,080,000 ms, so the countdown starts at 18 minutes. A residue
                // below zero starts no countdown. A parse failure is only logged, which also
                // leaves no countdown running.
                Date startDate = DateUtils.YMDHMS_SDF.parse(orderTime);
                long startDateTime = startDate.getTime();
                long payDeadTime = startDateTime + payDeadTimeInterval;
                long currentTimeMillis = System.currentTimeMillis();
                long residue = payDeadTime - currentTimeMillis;
                if (residue >= 0) {
                    mCvDeadTime.start(residue);
                }
            } catch (Exception e) {
                LogUtil.d("OrderConfirmActivity", "日期解析错误" + e.toString());
                e.printStackTrace();
            }
        } else {
            // With no pay time in the intent, the full 30-minute window starts from now.
            mCvDeadTime.start(payDeadTimeInterval);
        }
        // The end listener closes the screen when the countdown reaches zero, so the user cannot
        // pay after the window.
        mCvDeadTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                OrderConfirmActivity.this.finish();
            }
        });
        // Only the "no coupon" choice is handled here: it hides the discount row and restores the
        // full price as the amount to pay. The use-coupon choice is handled in onClick, which
        // opens the coupon picker.
        mRgCouponContain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.cb_not_user_coupon:
                        mRlDiscountContainer.setVisibility(View.GONE);
                        mTvStillNeedPay.setText(String.format(mStillNeedPayFm, mOrderTotalPrice));
                        break;
                }
            }
        });


    }

    /**
     * Fetches up to "100" of the user's coupons for the given scope. On code 0, it counts the
     * coupons whose status parses to 0, and a status that is not an integer makes Integer.parseInt
     * throw. Codes -6, 2005 and -4 show the server message and open LoginActivity, the same rule
     * used by every request on this screen.
     */
    private void myCoupons(String scope) {
        showLoadingView(true);
        BaseDataReq.getMyCoupons(this, null, "100", null, scope, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取我的优惠券列表失败" + e);
                showLoadingErrorView();

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取我的优惠券列表成功" + response);
                dismissLoadingView(true);
                MoneyCouponUserJson networkResultWithData = null;
                try {
                    networkResultWithData = JSONUtils.fromJson(response, MoneyCouponUserJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showErrowDialog(OrderConfirmActivity.this);

                }
                if (networkResultWithData != null) {
                    MoneyCouponUserJson.ResultBean result = networkResultWithData.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            List<MoneyCouponUser> moneyCouponUsers = result.getData();
                            int mUseableCouponAmount = 0;
                            if (moneyCouponUsers != null && moneyCouponUsers.size() > 0) {
                                for (MoneyCouponUser moneyCouponUser : moneyCouponUsers) {
                                    String status = moneyCouponUser.getStatus();
                                    int parseInt = Integer.parseInt(status);
                                    if (parseInt == 0) {
                                        mUseableCouponAmount++;
                                    }
                                }


                            }

                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(OrderConfirmActivity.this, message);
                            GoToActivityUtil.toNextActivity(OrderConfirmActivity.this, LoginActivity.class);
                        }

                    }

                }

            }
        });


    }

    /**
     * Asks the server what remains to pay for this order with the given coupon type and ids. On
     * code 0, it shows the discount row with the discount and the remaining amount. If the
     * response cannot be parsed, the loading view is dismissed and the displayed amounts stay as
     * they were.
     */
    private void stillNeedPay(String mCouponType, String mCouponIds) {
        showLoadingView(true);
        BaseDataReq.serverPrice(this, mEncryptOrderId, mCouponType, mCouponIds, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取应付金额失败" + e);
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(OrderConfirmActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取应付金额成功" + response);
                dismissLoadingView(true);
                CouponPayDetail networkResultWithData = null;
                try {
                    networkResultWithData = JSONUtils.fromJson(response, CouponPayDetail.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (networkResultWithData != null) {
                    CouponPayDetail.ResultBean result = networkResultWithData.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            mRlDiscountContainer.setVisibility(View.VISIBLE);
                            CouponPayDetail.ResultBean.DataBean data = result.getData();
                            double discount_amount = data.getDiscount_amount();
                            String discountFomater = getResources().getString(R.string.had_discount);
                            // The double is turned into a float through its string form for the
                            // float format, for example 12.5 becomes "12.5" and then 12.5f.
                            mTvDiscount.setText(String.format(discountFomater, Float.parseFloat(String.valueOf(discount_amount))));
                            double rest_amount = data.getRest_amount();
                            float stillNeedPay = Float.parseFloat(String.valueOf(rest_amount));
                            mTvStillNeedPay.setText(String.format(mStillNeedPayFm, stillNeedPay));


                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(OrderConfirmActivity.this, message);
                            GoToActivityUtil.toNextActivity(OrderConfirmActivity.this, LoginActivity.class);
                        } else {
                            ToastUtils.show(OrderConfirmActivity.this, message);
                        }

                    }

                }

            }

        });
    }

    /**
     * Handles messages posted to mBaseHandler by wxPay's callbacks and by the Alipay worker
     * threads. The loading view is dismissed first for every message, including a null result,
     * which is otherwise ignored.
     */
    @Override
    protected void handleMessage(Message msg) {
        dismissLoadingView(true);
        switch (msg.what) {
            case REQUEST_WX_PAY_FAIL:
                OkHttpInstance.netWorkWrong(this);
                break;
            case REQUEST_WX_PAY:
                WxBeforehandPay wxpay = (WxBeforehandPay) msg.obj;
                if (wxpay != null) {
                    WxBeforehandPay.Result result = wxpay.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            WxBeforehandPay.Result.PayResultDetail detail = result.getData();
                            // Code 0 carries the prepay fields that weChatPayMethod signs into the
                            // WeChat request.
                            weChatPayMethod(detail);

                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(this, message);
                            GoToActivityUtil.toNextActivity(this, LoginActivity.class);
                        } else {
                            ToastUtils.show(this, message);
                        }

                    }

                }
                break;
            case REQUEST_ALI_PAY:
                NetworkResultWithData alipay = (NetworkResultWithData) msg.obj;
                if (alipay != null) {
                    NetworkResultWithData.ResultBean alipayResult = alipay.getResult();
                    if (alipayResult != null) {
                        int alipayResultCode = alipayResult.getCode();
                        final String alipayResultMessage = alipayResult.getMessage();
                        if (alipayResultCode == 0) {
                            // On code 0, data is the order string for the Alipay SDK.
                            // PayTask.payV2 blocks until the user finishes in the Alipay UI, so it
                            // runs on a new thread. Its result map is posted back to the handler
                            // as SDK_PAY_FLAG.
                            final String alipayToken = alipayResult.getData();
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OrderConfirmActivity.this);
                                    Map<String, String> result = alipay.payV2(alipayToken, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mBaseHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();


                        } else if (alipayResultCode == -6 || alipayResultCode == 2005 || alipayResultCode == -4) {
                            ToastUtils.show(this, alipayResultMessage);
                            GoToActivityUtil.toNextActivity(this, LoginActivity.class);
                        } else {
                            ToastUtils.show(this, alipayResultMessage);
                        }

                    }

                }
                break;
            case SDK_PAY_FLAG:
                // The Alipay SDK reports success as resultStatus "9000". Any other status,
                // including a user cancel, only shows a failure toast and keeps the screen open so
                // the user can retry.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    // The screen opened after payment follows the service mode, with the order
                    // list as the fallback for any other mode. The same mapping appears in
                    // couponPayFirst.
                    if (mServiceMode.equals("2")) {
                        GoToActivityUtil.toNextActivity(this, OrderSucessActivity.class);
                    } else if (mServiceMode.equals("3")) {
                        GoToActivityUtil.toNextActivity(this, PrivateDoctorActivity.class);
                    } else if (mServiceMode.equals("1")) {
                        GoToActivityUtil.toNextActivity(this, TuWenServiceActivity.class);
                    } else {
                        GoToActivityUtil.toNextActivity(this, CenterMyOrderActivity.class);
                    }

                    finish();
                } else {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the WeChat PayReq from the server's prepay id, nonce, timestamp and signature.
     * "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments. msgApi must
     * already be created and registered, which both callers do just before calling this method.
     * The activity finishes right after sendReq, so the payment outcome is not handled on this
     * screen.
     */
    private void weChatPayMethod(WxBeforehandPay.Result.PayResultDetail payResultDetail) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_WX_PARTNER_ID";
        request.prepayId = payResultDetail.getPrepayid();

        request.packageValue = "Sign=WXPay";
        request.nonceStr = payResultDetail.getNoncestr();
        request.timeStamp = payResultDetail.getTimestamp();
        request.sign = payResultDetail.getSign();
        boolean sendReq = msgApi.sendReq(request);
        finish();
        LogUtil.d(TAG, "微信支付方法执行===" + sendReq);

    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitle("确认订单");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The coupon row and its radio button open CouponActivity for a result only while use-coupon
     * is checked, passing the mode as the coupon scope. For pay, platform "2" means WeChat and "1"
     * means Alipay. Because the checkboxes are exclusive, at most one request is sent, and with
     * neither box checked nothing happens.
     */
    @OnClick({R.id.rl_discount_coupon_container, R.id.cb_user_coupon, R.id.order_pay})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_discount_coupon_container:
            case R.id.cb_user_coupon:
                if (mCbUserCoupon.isChecked()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("couponScope", mServiceMode);
                    com.bribevel.utils.GoToActivityUtil.toNextActivityForResult(this, REQUEST_USE_COUPON, CouponActivity.class, COUPON_BUNDLE_KEY, bundle);
                }
                break;
            case R.id.order_pay:

                if (mChosenCouponType != null && mChosenIds != null && mCbUserCoupon.isChecked()) {
                    if (mCbWxpay.isChecked()) {
                        couponPayFirst("2");
                    }
                    if (mCbAllipay.isChecked()) {
                        couponPayFirst("1");
                    }

                } else {

                    if (mCbWxpay.isChecked()) {
                        // The WeChat API is created and registered here because weChatPayMethod,
                        // reached later through handleMessage, sends through msgApi.
                        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
                        msgApi.registerApp("YOUR_WX_APP_ID");
                        wxPay("/trade/weixinPay?orderId", REQUEST_WX_PAY);
                    }
                    if (mCbAllipay.isChecked()) {
                        wxPay("/trade/alipay?orderId", REQUEST_ALI_PAY);
                    }

                }

                break;
        }
    }

    /**
     * Any result other than RESULT_OK, or OK with no data, checks "no coupon". Through the radio
     * group listener, that hides the discount row and restores the full price. An OK result must
     * carry a "couponType" extra, since equals is called on it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_USE_COUPON
                        :
                    if (data != null) {
                        mChosenCouponType = data.getStringExtra("couponType");
                        double faceValue = data.getDoubleExtra("faceValue", 0);
                        // Type "1" shows the full order total as the coupon's value line. Every
                        // other type shows the returned faceValue, which defaults to 0.
                        if (mChosenCouponType.equals("1")) {
                            mTvCouponFaceValueDetail.setText(String.format(mStillNeedPayFm, mOrderTotalPrice));
                        } else {
                            mTvCouponFaceValueDetail.setText(String.format(mStillNeedPayFm, faceValue));
                        }

                        mChosenIds = data.getStringExtra("couponIds");

                        // A single id may come back with a trailing comma
                        if (mChosenIds != null && mChosenIds.contains(",")) {
                            String[] split = mChosenIds.split(",");
                            if (split.length == 1) {
                                mChosenIds = split[0].trim();

                            }

                        }


                        // Without ids the selection falls back to "no coupon". With ids, the
                        // server recomputes what is still to pay.
                        if (mChosenCouponType != null && mChosenIds != null) {
                            stillNeedPay(mChosenCouponType, mChosenIds);

                        } else {
                            mCbNotUserCoupon.setChecked(true);
                            mTvStillNeedPay.setText(String.format(mStillNeedPayFm, mOrderTotalPrice));

                        }
                    } else {
                        mCbNotUserCoupon.setChecked(true);
                    }


                    break;
            }


        } else {
            mCbNotUserCoupon.setChecked(true);

        }


    }

    /**
     * Pays with the chosen coupon and names the payment service that should cover any remainder.
     * On code 0, null data means nothing is left to pay, so the next screen opens directly.
     * Otherwise the data is the Alipay order string for platform "1". For platform "2", the whole
     * response is parsed again as WxBeforehandPay to obtain typed prepay fields.
     */
    private void couponPayFirst(final String thirdPayPlatform) {
        showLoadingView(true);
        BaseDataReq.couponPay(this, mEncryptOrderId, mChosenCouponType, mChosenIds, thirdPayPlatform, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "优惠券支付失败" + e);
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(OrderConfirmActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "优惠券支付成功" + response);
                dismissLoadingView(true);
                CouponPayResultJson networkResultWithData = null;
                try {
                    networkResultWithData = JSONUtils.fromJson(response, CouponPayResultJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (networkResultWithData != null) {
                    CouponPayResultJson.ResultBean result = networkResultWithData.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        final Object data = result.getData();
                        if (code == 0) {
                            // No data means the coupon covered the whole price
                            if (data == null) {

                                if (mServiceMode.equals("2")) {
                                    GoToActivityUtil.toNextActivity(OrderConfirmActivity.this, OrderSucessActivity.class);
                                } else if (mServiceMode.equals("3")) {
                                    GoToActivityUtil.toNextActivity(OrderConfirmActivity.this, PrivateDoctorActivity.class);
                                } else if (mServiceMode.equals("1")) {
                                    GoToActivityUtil.toNextActivity(OrderConfirmActivity.this, TuWenServiceActivity.class);
                                } else {
                                    GoToActivityUtil.toNextActivity(OrderConfirmActivity.this, CenterMyOrderActivity.class);
                                }
                                ToastUtils.show(OrderConfirmActivity.this, message);
                                finish();

                            }
                            if (data != null) {
                                if (thirdPayPlatform.equals("1")) {
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(OrderConfirmActivity.this);
                                            Map<String, String> result = alipay.payV2((String) data, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mBaseHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                                if (thirdPayPlatform.equals("2")) {
                                    WxBeforehandPay wxBeforehandPay = null;
                                    try {
                                        wxBeforehandPay = JSONUtils.fromJson(response, WxBeforehandPay.class);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    WxBeforehandPay.Result wxPayResult = wxBeforehandPay.getResult();
                                    if (wxPayResult != null) {
                                        WxBeforehandPay.Result.PayResultDetail wxpayDetail = wxPayResult.getData();
                                        msgApi = WXAPIFactory.createWXAPI(OrderConfirmActivity.this, "YOUR_WX_APP_ID", false);
                                        msgApi.registerApp("YOUR_WX_APP_ID");
                                        weChatPayMethod(wxpayDetail);
                                    }
                                }


                            }

                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(OrderConfirmActivity.this, message);
                            GoToActivityUtil.toNextActivity(OrderConfirmActivity.this, LoginActivity.class);
                        } else {
                            ToastUtils.show(OrderConfirmActivity.this, message);
                        }

                    }

                }

            }
        });

    }

    /**
     * Serves both WeChat and Alipay prepay calls: the url picks the endpoint, and request is
     * handed to TradeReq.payOrder. onResponse checks id against REQUEST_WX_PAY and REQUEST_ALI_PAY
     * to choose the reply type, and forwards the parsed object, or null when parsing fails, to the
     * handler. Errors from either service post REQUEST_WX_PAY_FAIL.
     */
    private void wxPay(String url, final int request) {
        showLoadingView(true);

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", mEncryptOrderId);

        TradeReq.payOrder(this, url, request, params, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "预支付失败" + e);
            HandlerUtil.sendString(mBaseHandler, REQUEST_WX_PAY_FAIL, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "预支付成功" + response);

                if (id == REQUEST_WX_PAY) {

                    WxBeforehandPay wxBeforehandPay = null;
                    try {
                        wxBeforehandPay = JSONUtils.fromJson(response, WxBeforehandPay.class);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    HandlerUtil.sendObj(mBaseHandler, id, wxBeforehandPay);
                }
                if (id == REQUEST_ALI_PAY) {

                    NetworkResultWithData aliPay = null;
                    try {
                        aliPay = JSONUtils.fromJson(response, NetworkResultWithData.class);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    HandlerUtil.sendObj(mBaseHandler, id, aliPay);
                }
            }
        });
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only a check clears the other box. Unchecking calls this method again with isChecked false,
     * which changes nothing, so the two listeners do not loop.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();

        switch (id) {
            case R.id.cb_wxpay:
                if (isChecked) {
                    mCbAllipay.setChecked(false);
                }
                break;
            case R.id.cb_allipay:

                if (isChecked) {
                    mCbWxpay.setChecked(false);
                }
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCvDeadTime.stop();
        msgApi = null;
    }
}
