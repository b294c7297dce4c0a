/*
 * Shows a doctor's advice for one service record, followed by the user's own question about it.
 * initView reads "id" from the intent's "bundleKey" bundle, encrypts it and requests the advice
 * detail. On code 0 it fills the condition, check, advice and revisit-date texts, then passes the
 * returned sid to question(), which fills the symptom description and adds one image per
 * attachment. One loading view spans both requests. Clicks on the revisit tip open an explanatory
 * dialog, and clicks on the call-doctor row open the doctor detail page using "doctorId" from the
 * same bundle.
 */
package com.symenix.ui.activity.myservice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.R;
import com.symenix.api.req.MyServiceReq;
import com.symenix.entity.common.Attach;
import com.symenix.entity.common.MyQuestionInDocAdvice;
import com.symenix.entity.myservice.CallDetail;
import com.symenix.entity.myservice.DoctorAdvanceDetailJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.finddoctor.TuiJianDoctorDetailActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 医生建议的页面
 */

public class DoctorAdviceActivity extends BaseActivity {


    /**
     * Log tag for the two response logs.
     */
    private static final String TAG = "DoctorAdviceActivity";
    @Bind(R.id.tv_user_condition)
    TextView mTvUserCondition;
    @Bind(R.id.tv_check_type)
    TextView mTvCheckType;
    @Bind(R.id.tv_should_take_care)
    TextView mTvShouldTakeCare;
    @Bind(R.id.tv_advance_revisit_date)
    TextView mTvAdvanceRevisitDate;
    @Bind(R.id.tv_call_doctor_revisit)
    TextView mTvCallDoctorRevisit;
    @Bind(R.id.tv_record)
    TextView mTvRecord;
    @Bind(R.id.tv_symptom_describe)
    TextView mTvSymptomDescribe;
    @Bind(R.id.rl_call_doctor_container)
    RelativeLayout mRlCallDoctorContainer;
    @Bind(R.id.rl_record_container)
    RelativeLayout mRlRecordContainer;
    @Bind(R.id.ll_uploaded_image_container)
    LinearLayout mLlUploadedImageContainer;
    @Bind(R.id.tv_revisit_tip)
    TextView mTvRevisitTip;
    /**
     * Kept so that later clicks can read "doctorId" and "facePhoto" from the extras the page was
     * opened with, and set to null in onDestroy.
     */
    private Bundle mBundleExtra;
    /**
     * Stored so that onReload can repeat the request without reading the intent again.
     */
    private String mEncryptId;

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
        return R.layout.activity_doctor_advice;
    }

    /**
     * Precondition: the intent must carry a "bundleKey" bundle, otherwise getString on the null
     * bundle throws before any request is made.
     */
    @Override
    protected void initView() {
        initTitle();
        mBundleExtra = getIntent().getBundleExtra("bundleKey");
        String suggestId = mBundleExtra.getString("id");
        // The raw id is encrypted before it goes to the server, and the encrypted form is the one
        // kept for reloads.
        mEncryptId = EncryptUtil.encrypt(suggestId);
        initAdvanceDetail(mEncryptId);

    }

    /**
     * 获取建议详情
     *
     * @param encryptId
     */
    private void initAdvanceDetail(String encryptId) {
        // Loading stays visible through this request and the follow-up one; it is dismissed in the
        // callbacks of question(), or here when the follow-up request does not start.
        showLoadingView(true);
        MyServiceReq.doctorAdvanceDetail(this, encryptId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request swaps the page for the error view, from which onReload can
                // retry.
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取医生建议详情成功" + response);
                // If parsing throws, the page is replaced with the error view.
                DoctorAdvanceDetailJson doctorAdvanceDetailJson = null;
                // Set only when question() is called, so every other path (null body, result or
                // data, a non-zero code, or a null sid) reaches the dismiss at the end exactly
                // once.
                boolean questionStarted = false;
                try {
                    doctorAdvanceDetailJson = JSONUtils.fromJson(response, DoctorAdvanceDetailJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showLoadingErrorView();
                    // Returning here skips the final dismiss, so a parse failure leaves only the
                    // error view.
                    return;
                }
                if (doctorAdvanceDetailJson != null) {
                    DoctorAdvanceDetailJson.ResultBean result = doctorAdvanceDetailJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Only code 0 fills the page, and any other code leaves the layout's
                        // default texts in place.
                        if (code == 0) {
                            DoctorAdvanceDetailJson.ResultBean.DataBean data = result.getData();
                            if (data != null) {
                                String state = data.getState();//用户病情
                                String checked = data.getChecked();//检查简述
                                String matter = data.getMatter();//建议
                                String return_time = data.getReturn_time();//重诊时间
                                List<CallDetail> call_details = data.getCall_details();//拟聘医生信息
                                if (call_details != null && call_details.size() > 0) {
                                    //拟聘医生所带数据

                                }

                                // A null field from the server shows as empty text, because
                                // TextView treats null as an empty string.
                                mTvUserCondition.setText(state);
                                mTvCheckType.setText(checked);
                                mTvShouldTakeCare.setText(matter);
                                mTvAdvanceRevisitDate.setText(return_time);

                                //获取我的问题描述
                                String serviceId = data.getSid();
                                // Without a sid the question is never requested, so the symptom
                                // description and images keep their layout defaults.
                                if (serviceId != null) {
                                    question(serviceId);
                                    questionStarted = true;
                                }
                            }

                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(DoctorAdviceActivity.this, message);
                            GoToActivityUtil.toNextActivity(DoctorAdviceActivity.this, LoginActivity.class);
                        } else {
                            // Any other non-zero code only shows the server message.
                            ToastUtils.show(DoctorAdviceActivity.this, message);
                        }
                    }

                }
                if (!questionStarted) {
                    dismissLoadingView(true);
                }
            }
        });
    }


    /**
     * 获取我的问题描述，附件信息等
     */
    private void question(String serviceId) {

        // The sid is encrypted the same way as the advice id before it is sent.
        String encryptId = EncryptUtil.encrypt(serviceId);
        MyServiceReq.myQuestion(this, encryptId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks dismiss loading first, because initAdvanceDetail left it showing
                // for this request.
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(DoctorAdviceActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "获取我的问题描述成功" + response);
                MyQuestionInDocAdvice myQuestionInDocAdvice = null;
                try {
                    myQuestionInDocAdvice = JSONUtils.fromJson(response, MyQuestionInDocAdvice.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // On a parse failure the object stays null, so the check below skips filling
                    // and the user sees only the network error notice.
                    OkHttpInstance.netWorkWrong(DoctorAdviceActivity.this);
                }
                if (myQuestionInDocAdvice != null) {
                    MyQuestionInDocAdvice.ResultBean result = myQuestionInDocAdvice.getResult();
                    if (result != null) {
                        MyQuestionInDocAdvice.ResultBean.DataBean data = result.getData();
                        if (data != null) {
                            String descri = data.getDescri();//症状描述
                            mTvSymptomDescribe.setText(descri);
                            List<Attach> attachs = data.getAttachs();//已上传的图片
                            // A null or empty list adds nothing and leaves the container's
                            // visibility as the layout set it.
                            if (attachs != null && attachs.size() > 0) {
                                for (Attach attachDetail : attachs) {
                                    mLlUploadedImageContainer.setVisibility(View.VISIBLE);
                                    String url = attachDetail.getUrl();
                                    int mScreenWidth = DeviceUtil.getScreenWidthPixels(DoctorAdviceActivity.this);
                                    //宽度按权重平分，高度为屏幕宽度的1/4
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil.dp2px(DoctorAdviceActivity.this, 0), mScreenWidth / 4);
                                    ImageView imageView = new ImageView(DoctorAdviceActivity.this);
                                    layoutParams.setMargins(DeviceUtil.dp2px(DoctorAdviceActivity.this, 5), 0, 0, 0);
                                    layoutParams.weight = 1;
                                    // FIT_XY stretches each picture to fill that cell, without
                                    // keeping its aspect ratio.
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageView.setLayoutParams(layoutParams);
                                    ImageRequest.displayImage(url, imageView);
                                    mLlUploadedImageContainer.addView(imageView);
                                }
                            }
                        }
                    }

                }

            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * The back icon and the "返回" text both close the page through the same listener.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("医生建议");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Fields are bound only once super.onCreate has returned, and the response callbacks that
     * write to them run later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Dispatches on view id, and any id without a case falls to default and does nothing.
     */
    @OnClick({R.id.tv_revisit_tip, R.id.rl_call_doctor_container, R.id.rl_record_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_revisit_tip:
                // The inflated view gets no parent, so the dialog's customView becomes its only
                // container.
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_custome_view_revisit_introduce, null);
                final View viewById = inflate.findViewById(R.id.tv_know);
                // Touches outside the dialog do not close it, so the tv_know button is its way
                // out.
                final MessageConfirmDialog reVisitIntroduceDialog = new MessageConfirmDialog.Builder(this, false)
                        .cancelableOnTouchOutside(false)
                        .customView(inflate)
                        .build();
                reVisitIntroduceDialog.show();
                // The listener is attached after show, but it is already in place before the user
                // can tap the button.
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reVisitIntroduceDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_call_doctor_container:
                Bundle bundle = new Bundle();
                // Passes on the doctorId from the extras the page was opened with, which is null
                // if the caller did not supply one.
                bundle.putString("doctorId", mBundleExtra.getString("doctorId"));
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, TuiJianDoctorDetailActivity.class, bundle);
                break;
            default:
                break;
        }

    }

    /**
     * 去聊天界面
     */
    private void goToChat() {

        // The chat page receives the same doctor id under the key "id", together with the face
        // photo value from the original extras.
        Bundle bundle = new Bundle();
        bundle.putString("id", mBundleExtra.getString("doctorId"));
        bundle.putString("facePhoto", mBundleExtra.getString("facePhoto"));
        com.bribevel.utils.GoToActivityUtil.toNextActivity(this, WebChatActivity.class, bundle);
    }

    @Override
    protected void onReload() {
        // The request is restarted with the stored encrypted id before the base class runs its own
        // reload steps.
        initAdvanceDetail(mEncryptId);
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
        // The bundle reference is dropped once the activity is destroyed.
        mBundleExtra = null;
    }
}
