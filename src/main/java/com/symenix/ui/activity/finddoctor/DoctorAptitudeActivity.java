/*
 * Shows a doctor's qualification page. initView reads the doctorId extra, encrypts it and requests
 * the details. The asynchronous response is parsed into DoctorAptitudeJson and decides whether the
 * content, empty or loading-error view appears, or whether the login screen opens instead. Title,
 * hospital, specialty, background and research-direction texts are hidden or revealed depending on
 * whether the server sent non-empty values. Tapping the small avatar shows the same image enlarged
 * in an overlay, and tapping the overlay hides it again.
 */
package com.symenix.ui.activity.finddoctor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.symenix.R;
import com.symenix.api.req.FindDoctorReq;
import com.symenix.application.SymeNixAppliction;
import com.symenix.entity.finddoctor.DoctorAptitudeDetail;
import com.symenix.entity.finddoctor.DoctorAptitudeJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.widget.CircleImageView;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class DoctorAptitudeActivity extends BaseActivity {

    private static final String TAG = "DoctorAptitudeActivity";
    /**
     * Avatar URL from the last successful response, read by onClick to load the enlarged image; it
     * stays null until data arrives.
     */
    private String mHeader;
    @Bind(R.id.iv_doctor_header)
    CircleImageView mIvDoctorHeader;
    @Bind(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @Bind(R.id.tv_doctor_level)
    TextView mTvDoctorLevel;
    @Bind(R.id.tv_doctor_hospitor)
    TextView mTvDoctorHospitor;
    @Bind(R.id.tv_good_at_detail)
    TextView mTvGoodAtDetail;
    @Bind(R.id.rl_good_at_container)
    RelativeLayout mRlGoodAtContainer;
    @Bind(R.id.tv_medicine_background_detail)
    TextView mTvMedicineBackgroundDetail;
    @Bind(R.id.rl_medicine_background)
    RelativeLayout mRlMedicineBackground;
    @Bind(R.id.tv_academic_direction_detail)
    TextView mTvAcademicDirectionDetail;
    @Bind(R.id.rl_academic_direction)
    RelativeLayout mRlAcademicDirection;
    @Bind(R.id.iv_expand_header)
    ImageView mIvExpandHeader;
    /**
     * Encrypted doctor id, set in initView and reused by onReload; it stays null when the intent
     * carried no id.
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
    protected void handleMessage(Message msg) {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_doctor_aptitude;
    }

    @Override
    protected void initView() {
        // initTitle runs first, so the back button and title are set up even when the id is
        // missing.
        initTitle();
        //得到intent数据
        String doctorId = getIntent().getStringExtra("doctorId");
        // With no id, no request is made: only a toast appears, and the loading view is never
        // shown.
        if (doctorId != null) {
            //加密医生id
            mEncryptId = EncryptUtil.encrypt(doctorId);
            //获取数据
            doctorAptitude(mEncryptId);
        } else {
            ToastUtils.show(this, "医生id为空");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_doctor_header, R.id.iv_expand_header})
    public void onClick(View view) {
        // Only these two ids are wired to this method; any other id falls through the switch and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_doctor_header:
                //显示大图
                mIvExpandHeader.setVisibility(View.VISIBLE);
                // The overlay is made visible first, then the image loads from the URL saved by
                // the last response.
                ImageRequest.displayImage(mHeader, mIvExpandHeader);
                break;
            case R.id.iv_expand_header:
                //隐藏大图
                mIvExpandHeader.setVisibility(View.GONE);
                break;
        }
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
    protected void onReload() {
        super.onReload();
        // The request is repeated with the saved encrypted id, so a reload needs no intent data.
        doctorAptitude(mEncryptId);
    }

    /**
     * 获取医生资质信息
     */
    private void doctorAptitude(String encryptId) {
        // Each outcome below replaces the loading view with the content, empty or error view,
        // except the login redirect, which opens LoginActivity instead.
        showLoadingView(true);//显示加载框
        FindDoctorReq.getDoctorAptitude(this, encryptId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures go straight to the error view without a toast.
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取医生资质成功" + response);
                //解析json
                DoctorAptitudeJson doctorAptitudeJson = null;
                // If parsing fails, doctorAptitudeJson stays null. Then nothing below runs, and
                // the error view is shown.
                try {
                    doctorAptitudeJson = JSONUtils.fromJson(response, DoctorAptitudeJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showLoadingErrorView();
                }
                if (doctorAptitudeJson != null) {
                    DoctorAptitudeJson.ResultBean result = doctorAptitudeJson.getResult();
                    // A response that parses but has no result block is treated as a load error.
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        // Code 0 means success. Codes -6, 2005 and -4 send the user to login. Any
                        // other code toasts the server message and shows the error view.
                        if (code == 0) {
                            //获取数据成功
                            DoctorAptitudeDetail data = result.getData();
                            // Code 0 with no data counts as empty rather than as an error, and the
                            // server message is toasted.
                            if (data != null) {
                                //显示正常界面
                                showContentView(true);

                                //得到头像链接
                                mHeader = data.getHeader();
                                //显示头像
                                ImageRequest.displayImage(mHeader, mIvDoctorHeader);
                                //获取名字
                                String name = data.getName();
                                //显示名字
                                mTvDoctorName.setText(name);
                                //获取等级
                                String job_title = data.getJob_title();
                                // Title and hospital are hidden when blank, while the three detail
                                // sections below are only ever made visible when non-empty, so
                                // their starting visibility comes from the layout. Nothing in this
                                // method makes a hidden view visible again on a later response.
                                if (job_title != null && !StringUtils.isEmpty(job_title)) {
                                    //显示等级
                                    mTvDoctorLevel.setText(job_title);
                                } else {
                                    //不显示
                                    mTvDoctorLevel.setVisibility(View.GONE);
                                }
                                //获取医院
                                String hospital = data.getHospital();
                                if (hospital != null && !StringUtils.isEmpty(hospital)) {
                                    //显示医院
                                    mTvDoctorHospitor.setText(hospital);
                                } else {
                                    //不显示
                                    mTvDoctorHospitor.setVisibility(View.GONE);
                                }
                                //获取擅长
                                String goodat = data.getGoodat();
                                if (goodat != null && !StringUtils.isEmpty(goodat)) {
                                    //显示擅长
                                    mRlGoodAtContainer.setVisibility(View.VISIBLE);
                                    mTvGoodAtDetail.setText(goodat);
                                }
                                //获取从医背景
                                String background = data.getMcbg();
                                if (background != null && !StringUtils.isEmpty(background)) {
                                    //显示从医背景
                                    mRlMedicineBackground.setVisibility(View.VISIBLE);
                                    mTvMedicineBackgroundDetail.setText(background);
                                }
                                //获取学术方向
                                String lrd = data.getLrd();
                                if (lrd != null && !StringUtils.isEmpty(lrd)) {
                                    //显示学术方向
                                    mRlAcademicDirection.setVisibility(View.VISIBLE);
                                    mTvAcademicDirectionDetail.setText(lrd);
                                }
                            } else {
                                //显示空界面
                                showEmptyView(true);
                                //显示错误信息
                                ToastUtils.show(DoctorAptitudeActivity.this, message);
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            //重新登录
                            SymeNixAppliction app = SymeNixAppliction.getInstanc();
                            // LoginActivity is opened through the application instance rather than
                            // this activity; this screen is neither finished nor moved off its
                            // loading view.
                            GoToActivityUtil.toNextActivity(app, LoginActivity.class);
                        } else {
                            //显示错误信息
                            ToastUtils.show(DoctorAptitudeActivity.this, message);
                            // The server's message is toasted before the view switches to the
                            // error state.
                            showLoadingErrorView();
                        }
                    } else {
                        showLoadingErrorView();
                    }
                }

            }
        });
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        // The left button finishes this activity, returning to whichever screen launched it.
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("医生资质");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

}
