/*
 * Lets the user request a refund for one order: it shows what is being refunded and how much,
 * collects reasons and optional text, and submits them. initView and initActivityView fill the
 * title bar and the two detail texts from the launching Intent's extras and look up five reason
 * checkboxes, while onCreate binds the annotated views through ButterKnife. onClick is the shared
 * handler: the service phone text opens a confirm dialog that dials, asking for CALL_PHONE first
 * if needed, and the commit text joins the checked reasons with any typed text and hands them to
 * commit. commit sends the encrypted order id and the reason, then uses the reply's code to
 * finish, open LoginActivity or show the server message. The checkbox fields and mReasonList are
 * shared by these paths, and the checkbox fields are reassigned when the reason popup is built.
 */
package com.symenix.ui.activity.mycenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.mycenter.ApplyRefundReasonAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ApplyRefundActivity";

    @Bind(R.id.tv_refund_project_detail)
    TextView mTvRefundProjectDetail;
    @Bind(R.id.tv_refund_money_detail)
    TextView mTvRefundMoneyDetail;
    @Bind(R.id.et_input_reason)
    EditText mEtInputReason;

    private ApplyRefundReasonAdapter mReasonAdapter;
    /**
     * Rebuilt from the checkboxes on every commit or confirm click, always in checkbox order one
     * to five.
     */
    private List<String> mReasonList;
    @Bind(R.id.tv_commit_apply)
    TextView mTvCommitApply;
    @Bind(R.id.fl_refund_apply_container)
    FrameLayout mFlRefundApplyContainer;
    private PopupWindow mPopupWindow;
    /**
     * Looked up from the activity layout in initView; initInsulinPop reassigns all five to the
     * popup's checkboxes, and from then on every read goes to the popup's boxes.
     */
    private CheckBox mReasonOneCb;
    private CheckBox mReasonTwoCb;
    private CheckBox mReasonThreeCb;
    private CheckBox mReasonFourCb;
    private CheckBox mReasonFiveCb;
    private TextView mCancleTv;
    private TextView mConfirmTv;
    @Bind(R.id.tv_platorm_service_phone)
    TextView mTvPlatormServicePhone;
    /**
     * Format string that takes two arguments, the doctor name and one of the three service names.
     */
    private String mNameTypeFomater;
    private String mImageTxtServer;
    private String mPrivateDoctorServer;
    private String mPhoneServer;
    /**
     * Format string that takes the orderPrice extra as its single argument.
     */
    private String mPriceFormater;
    private String mReasonOne;
    private String mReasonTwo;
    private String mReasonThree;
    private String mReasonFour;
    private String mReasonFive;
    /**
     * Kept as received from the Intent; it is encrypted only when the commit click builds the
     * request.
     */
    private String mOrderId;

    @Override
    protected Activity getActivity() {
        return ApplyRefundActivity.this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initView() {
        // The title and the detail texts are set up before the checkboxes are looked up, and the
        // checkbox lookups use the activity layout, not the popup.
        initTitle();
        initActivityView();
        mReasonOneCb = (CheckBox) findViewById(R.id.cb_reason_one);
        mReasonTwoCb = (CheckBox) findViewById(R.id.cb_reason_two);
        mReasonThreeCb = (CheckBox) findViewById(R.id.cb_reason_three);
        mReasonFourCb = (CheckBox) findViewById(R.id.cb_reason_four);
        mReasonFiveCb = (CheckBox) findViewById(R.id.cb_reason_five);
        // The free-text reason field is visible only while the fifth box is checked; the other
        // four boxes do not affect it.
        mReasonFiveCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mEtInputReason.setVisibility(View.VISIBLE);
                }else{
                    mEtInputReason.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initActivityView() {
        // Every display string is read once here, so the click handlers can reuse these fields
        // without further resource lookups.
        mNameTypeFomater = getResources().getString(R.string.order_doctor_name_type);
        mImageTxtServer = getResources().getString(R.string.image_txt_sever);
        mPrivateDoctorServer = getResources().getString(R.string.private_doctor_sever);
        mPhoneServer = getResources().getString(R.string.telephone_sever);
        mPriceFormater = getResources().getString(R.string.apply_refund_price);
        mReasonOne = getResources().getString(R.string.apply_refund_reason_one);
        mReasonTwo = getResources().getString(R.string.apply_refund_reason_two);
        mReasonThree = getResources().getString(R.string.apply_refund_reason_three);
        mReasonFour = getResources().getString(R.string.apply_refund_reason_four);
        mReasonFive = getResources().getString(R.string.apply_refund_reason_five);
        mReasonList = new ArrayList<>();

        //退款项目的详情
        Intent intent = getIntent();
        // A missing mode leaves the project text unset. A mode that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        String serviceType = intent.getStringExtra("mode");
        String refundDetail = null;
        if(serviceType!=null) {
            int type = Integer.parseInt(serviceType);
            String doctorName = intent.getStringExtra("doctorName");

            // Example: mode "2" with doctorName set gives String.format(mNameTypeFomater,
            // doctorName, mPhoneServer). A number other than 1, 2 or 3 matches no case and leaves
            // the text unset.
            switch (type) {
                case 1://图文
                    refundDetail = String.format(mNameTypeFomater, doctorName, mImageTxtServer);
                    mTvRefundProjectDetail.setText(refundDetail);
                    break;
                case 2://电话
                    refundDetail = String.format(mNameTypeFomater, doctorName, mPhoneServer);
                    mTvRefundProjectDetail.setText(refundDetail);
                    break;
                case 3://私人医生
                    refundDetail = String.format(mNameTypeFomater, doctorName, mPrivateDoctorServer);
                    mTvRefundProjectDetail.setText(refundDetail);
                    break;
            }

        }
        // The price is not checked, so a missing orderPrice is passed to the formatter as null.
        String orderPrice = intent.getStringExtra("orderPrice");
        String refundMoney = String.format(mPriceFormater, orderPrice);
        mTvRefundMoneyDetail.setText(refundMoney);

        // Read last and not validated; commit receives it only after encryption.
        mOrderId = intent.getStringExtra("orderId");


    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        // The left click on the title bar only closes this screen through finish, with no result
        // set.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("申请退款");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Overrides the base hook with an empty body, so any message that arrives here is ignored.
     */
    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout to be set already, which is why it follows super.onCreate. The
        // generated ViewBinder fills the @Bind fields and attaches the debounced click listeners.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.tv_platorm_service_phone, R.id.tv_commit_apply, R.id.rl_reason_container})
    public void onClick(View view) {
        // One handler serves the ButterKnife-bound clicks and, through this class's
        // OnClickListener, the popup's cancel and confirm texts.
        switch (view.getId()) {
            case R.id.tv_platorm_service_phone:
                MessageConfirmDialog messageConfirmDialog =
                        new MessageConfirmDialog.Builder(ApplyRefundActivity.this)
                                .message("拨打电话 " + mPlatformPhone)
                                .cancelableOnTouchOutside(true)
                                .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {

                                    @Override
                                    public void onClick(View v, Object tag) {
                                        // Only the positive button acts; any other button id
                                        // matches no case and does nothing in this listener.
                                        switch (v.getId()) {

                                            case MessageConfirmDialog.POSITIVE_BUTTON:
                                                // Without CALL_PHONE the call waits: the request
                                                // uses code 11, and onRequestPermissionsResult
                                                // places the call once the permission is granted.
                                                if (ContextCompat.checkSelfPermission(ApplyRefundActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(ApplyRefundActivity.this,
                                                            new String[]{Manifest.permission.CALL_PHONE}, 11);
                                                } else {
                                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPlatformPhone));
                                                    startActivity(intent);
                                                }
                                                break;
                                        }
                                    }
                                }).build();
                messageConfirmDialog.show();
                break;
            case R.id.tv_commit_apply:
                // Encrypted once here and passed unchanged to commit, whichever reasons are
                // checked.
                String orderId = EncryptUtil.encrypt(mOrderId);
                if (mReasonList == null) {
                    mReasonList = new ArrayList<>();
                }
                // Cleared first, so repeated taps do not carry reasons over from an earlier click.
                mReasonList.clear();
                if (mReasonOneCb.isChecked()) {
                    mReasonList.add(mReasonOne);
                }
                if (mReasonTwoCb.isChecked()) {
                    mReasonList.add(mReasonTwo);
                }
                if (mReasonThreeCb.isChecked()) {
                    mReasonList.add(mReasonThree);
                }
                if (mReasonFourCb.isChecked()) {
                    mReasonList.add(mReasonFour);
                }
                // Sets the text field's visibility from the fifth box again at commit time, the
                // same way its change listener does.
                if (mReasonFiveCb.isChecked()) {
                    mReasonList.add(mReasonFive);
                    mEtInputReason.setVisibility(View.VISIBLE);
                }else{
                    mEtInputReason.setVisibility(View.GONE);
                }

                // Read even when the field is hidden, so text typed before the fifth box was
                // unchecked is still sent when another box is checked.
                String inputReason = mEtInputReason.getText().toString().trim();

                // Example: with boxes one and three checked and "abc" typed, the reason is
                // reasonOne + "," + reasonThree + "," + "abc". With nothing typed, the result ends
                // in a comma. With no box checked, null is sent and any typed text is dropped.
                if (mReasonList != null && mReasonList.size() > 0) {
                    StringBuffer reasonBuffer = new StringBuffer();
                    for (String reasonType : mReasonList) {
                        reasonBuffer.append(reasonType).append(",");
                    }
                    String resultReason = reasonBuffer.toString() + inputReason;
                    commit(orderId, resultReason);
                } else {
                    commit(orderId, null);

                }
                break;
            case R.id.tv_cancle:
                // Cancel only closes the popup; the checkboxes keep whatever state they were left
                // in.
                mPopupWindow.dismiss();
                break;
            case R.id.tv_confirm:
                // Confirm closes the popup and rebuilds mReasonList the same way commit does, but
                // sends nothing. The list is rebuilt again on the next commit click.
                mPopupWindow.dismiss();
                if (mReasonList == null) {
                    mReasonList = new ArrayList<>();
                }
                mReasonList.clear();
                if (mReasonOneCb.isChecked()) {
                    mReasonList.add(mReasonOne);
                }
                if (mReasonTwoCb.isChecked()) {
                    mReasonList.add(mReasonTwo);
                }
                if (mReasonThreeCb.isChecked()) {
                    mReasonList.add(mReasonThree);
                }
                if (mReasonFourCb.isChecked()) {
                    mReasonList.add(mReasonFour);
                }
                if (mReasonFiveCb.isChecked()) {
                    mReasonList.add(mReasonFive);
                    mEtInputReason.setVisibility(View.VISIBLE);
                }else{
                    mEtInputReason.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 11 matches the CALL_PHONE request made from the dialog in onClick; every other code
        // is passed to the superclass.
        switch (requestCode) {
            case 11:
                // An empty grantResults array is treated as denied, as is any result other than
                // PERMISSION_GRANTED.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPlatformPhone));
                    startActivity(intent);
                } else {
                    ToastUtils.show(ApplyRefundActivity.this, "拨打电话权限请求失败");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    private void commit(String orderId, String resultReason) {

        // The loading view is shown before the asynchronous request, and each callback dismisses
        // it first thing.
        showLoadingView(true);

        MyCentreReq.applyRefund(ApplyRefundActivity.this, orderId, resultReason, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                // On a transport error, the user-facing handling is left to
                // OkHttpInstance.netWorkWrong and the exception is only logged.
                OkHttpInstance.netWorkWrong(ApplyRefundActivity.this);
                LogUtil.d(TAG, "提交申请失败" + e);

            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交申请失败" + response);
                NetWorkResult result = null;
                // If parsing fails, result stays null and a failure message is shown after the
                // stack trace.
                try {
                    result = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    ToastUtils.show(ApplyRefundActivity.this, "提交申请失败");
                }
                // A missing result object, or a reply without a ResultBean, ends the callback
                // without any message.
                if (result != null) {
                    NetWorkResult.ResultBean resultBean = result.getResult();
                    if (resultBean != null) {
                        // Code 0 shows a success toast and finishes this screen. Codes -6, 2005
                        // and -4 open LoginActivity and leave this screen open. Any other code
                        // shows the server's message.
                        int resultCode = resultBean.getCode();
                        if (resultCode == 0) {
                            ToastUtils.show(ApplyRefundActivity.this, "申请提交成功");
                            ApplyRefundActivity.this.finish();
                        } else if (resultCode==-6||resultCode==2005||resultCode==-4) {
                            GoToActivityUtil.toNextActivity(ApplyRefundActivity.this, LoginActivity.class);
                        } else {
                            String msg = resultBean.getMessage();
                            ToastUtils.show(ApplyRefundActivity.this, msg);
                        }


                    }
                }

            }
        });
    }



    /**
     * Builds the reason popup anchored to the bottom of the container at one third of the screen
     * height, for example 640 px on a 1920 px screen. It passes 0.5 to backgroundAlpha while the
     * popup shows and 1 when it is dismissed.
     */
    private void showReasonPopu() {
        //获取屏幕的高度
        int screenHeightPixels = DeviceUtil.getScreenHeightPixels(ApplyRefundActivity.this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_refund_reason, null);
        // Called before the window is created, so by the time the popup shows, the checkbox fields
        // already point at its views.
        initInsulinPop(contentView);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is open.
        mPopupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, screenHeightPixels / 3, true);
        //这里必须要设置背景资源，
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击空白，PopupWindow消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(mFlRefundApplyContainer, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Points the five checkbox fields at the popup's instances and routes the popup's cancel and
     * confirm texts to this activity's onClick.
     */
    private void initInsulinPop(View contentView) {

        LinearLayout ll_rb_container = (LinearLayout) contentView.findViewById(R.id.ll_rb_container);

        mReasonOneCb = (CheckBox) contentView.findViewById(R.id.cb_reason_one);
        mReasonTwoCb = (CheckBox) contentView.findViewById(R.id.cb_reason_two);
        mReasonThreeCb = (CheckBox) contentView.findViewById(R.id.cb_reason_three);
        mReasonFourCb = (CheckBox) contentView.findViewById(R.id.cb_reason_four);
        mReasonFiveCb = (CheckBox) contentView.findViewById(R.id.cb_reason_five);

        mCancleTv = (TextView) contentView.findViewById(R.id.tv_cancle);
        mConfirmTv = (TextView) contentView.findViewById(R.id.tv_confirm);

        //监听选项
        mReasonFiveCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mEtInputReason.setVisibility(View.VISIBLE);
                }else{
                    mEtInputReason.setVisibility(View.GONE);
                }
            }
        });

        // Both texts reach the tv_cancle and tv_confirm cases of onClick, which dismiss
        // mPopupWindow.
        mCancleTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; no further cleanup is done here.
        super.onDestroy();
    }
}
