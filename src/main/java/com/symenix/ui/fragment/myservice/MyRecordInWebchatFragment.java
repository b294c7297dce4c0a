/*
 * Shows the signed-in user's health record: basic data first, then diabetes condition details, and
 * a popup of other illnesses on request. initView starts initDetailData, whose success fills sex,
 * age, height, weight and BMI, then passes the conditions text to isIllness. isIllness either
 * hides the illness section or calls initFamilyHistory, which fills the condition rows and stores
 * the user's other-illness ids in mBeforOtherIllness. A later click runs initChoosenIllness, whose
 * popup reads those ids to highlight chips. Each response handler returns early once the view is
 * gone, and codes -6, 2005 and -4 open LoginActivity.
 */
package com.symenix.ui.fragment.myservice;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;
import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.common.ChoosenIllnessJson;
import com.symenix.entity.usercentre.Condition;
import com.symenix.entity.usercentre.Personal;
import com.symenix.entity.usercentre.PersonalJson;
import com.symenix.ui.activity.mycenter.YongYaoFangAnActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * @ClassName MyRecordInWebchatFragment.
 * <p>
 * 类描叙：我的档案
 */

public class MyRecordInWebchatFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag used by the request callbacks below.
     */
    private static final String TAG = "MyRecordInWebchatFragment";
    @Bind(R.id.tv_sex_detail)
    TextView mTvSexDetail;
    @Bind(R.id.iv_sex_arrow)
    ImageView mIvSexArrow;
    @Bind(R.id.tv_age_detail)
    TextView mTvAgeDetail;
    @Bind(R.id.rl_birthday_container)
    RelativeLayout mRlBirthdayContainer;
    @Bind(R.id.tv_height_detail)
    TextView mTvHeightDetail;
    @Bind(R.id.tv_wight_detail)
    TextView mTvWightDetail;
    @Bind(R.id.dangan_jianChaJieguo)
    RelativeLayout mDanganJianChaJieguo;
    @Bind(R.id.et_sugar_illness_type)
    TextView mEtSugarIllnessType;
    @Bind(R.id.rl_sugar_type_container)
    RelativeLayout mRlSugarTypeContainer;
    @Bind(R.id.tv_family_sugar_history)
    TextView mTvFamilySugarHistory;
    @Bind(R.id.dangan_jiazushi)
    ImageView mDanganJiazushi;
    @Bind(R.id.rl_is_family_illness_history)
    RelativeLayout mRlIsFamilyIllnessHistory;
    @Bind(R.id.et_confirm_date)
    TextView mEtConfirmDate;
    @Bind(R.id.dangan_shengao)
    ImageView mDanganShengao;
    @Bind(R.id.rl_confirm_time)
    RelativeLayout mRlConfirmTime;
    @Bind(R.id.tv_cause_symptom)
    TextView mTvCauseSymptom;
    @Bind(R.id.dangan_tizhong)
    ImageView mDanganTizhong;
    @Bind(R.id.rl_cause_symptom)
    RelativeLayout mRlCauseSymptom;
    @Bind(R.id.tv_treat_way)
    TextView mTvTreatWay;
    @Bind(R.id.dangan_year)
    ImageView mDanganYear;
    @Bind(R.id.ll_treat_way)
    RelativeLayout mLlTreatWay;
    @Bind(R.id.tv_low_sugar_rate)
    TextView mTvLowSugarRate;
    @Bind(R.id.dangan_leixin)
    ImageView mDanganLeixin;
    @Bind(R.id.ll_low_sugar_rate)
    RelativeLayout mLlLowSugarRate;
    @Bind(R.id.tv_other_illness)
    TextView mTvOtherIllness;
    @Bind(R.id.sl_other_illness)
    ScrollView mSlOtherIllness;
    @Bind(R.id.tuWen_myDangAn)
    LinearLayout mTuWenMyDangAn;
    @Bind(R.id.tv_user_drug_ad)
    TextView mTvUserDrugAd;
    @Bind(R.id.dangan_yongYaoFangAn_next)
    ImageView mDanganYongYaoFangAnNext;
    /**
     * Clicks on this row open the other-illness popup. Inside initOtherIllnessPop a local variable
     * with the same name hides this field.
     */
    @Bind(R.id.rl_other_illness_container)
    RelativeLayout otherIllness;
    @Bind(R.id.ll_illness_container)
    LinearLayout mLlIllnessContainer;
    @Bind(R.id.fl_userdata_container)
    FrameLayout mFlUserdataContainer;
    @Bind(R.id.tv_bmi_detail)
    TextView mTvBmiDetail;
    @Bind(R.id.dangan_yongYaoFangAn)
    RelativeLayout mDanganYongYaoFangAn;
    /**
     * The current user's other-illness ids, split from the comma-separated text returned by
     * initFamilyHistory. It stays null until that call succeeds with data. For example, "3, 7"
     * becomes {"3", " 7"}, and after trimming, chips with ids 3 and 7 are drawn orange.
     */
    private String[] mBeforOtherIllness;
    /**
     * Holds the most recent popup. Each call to showOtherIllnessPopu replaces it with a new
     * window.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        // Layout id handed to the base class. Every id in the binder must exist in this layout, or
        // binding fails.
        return R.layout.fragment_record_in_webchat;
    }

    @Override
    protected void initView() {
        //获取个人资料
        initDetailData();
        // Only these two views get this fragment as their click listener, and onClick switches on
        // their ids.
        otherIllness.setOnClickListener(this);
        mDanganYongYaoFangAn.setOnClickListener(this);
    }

    @Override
    protected void handleMessage(Message message) {
    }

    /**
     * 设置弹窗背景透明度变化
     */
    public void backgroundAlpha(float bgAlpha) {
        // Reads the host window's attributes, changes the alpha, and writes them back, because
        // changing the returned object alone does not update the window. It is called with 0.5
        // while the popup is open and 1.0 once it is dismissed.
        WindowManager.LayoutParams lp = mParentActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mParentActivity.getWindow().setAttributes(lp);
    }

    /**
     * Pop 选择其他疾病
     *
     * @param mOtherDiseaseStandard
     */


    private void showOtherIllnessPopu(List<ChoosenIllnessJson.ResultBean.DataBean.OtherIllness> mOtherDiseaseStandard) {
        // The popup is full width and one third of the screen tall, so a 1920 px screen gives 640
        // px. It is anchored to the bottom of mFlUserdataContainer.
        int screenHeightPixels = DeviceUtil.getScreenHeightPixels(mParentActivity);
        ScrollView otherIllnessSv = (ScrollView) LayoutInflater.from(mParentActivity).inflate(R.layout.include_scroll_view, null);
        otherIllnessSv.setVisibility(View.VISIBLE);
        // The chips are built before the window is created, so the popup wraps an already filled
        // ScrollView.
        initOtherIllnessPop(otherIllnessSv, mOtherDiseaseStandard);
        // The final true makes the popup focusable, so it receives touches and the back key.
        mPopupWindow = new PopupWindow(otherIllnessSv, ViewGroup.LayoutParams.MATCH_PARENT, screenHeightPixels / 3, true);
        // A non-null background together with outside touchability lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(mFlUserdataContainer, Gravity.BOTTOM, 0, 0);

        // The window is dimmed only after the popup is shown. The dismiss listener restores full
        // alpha, so any way of closing the popup undoes the dim.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 创建view
     */
    private void initOtherIllnessPop(ScrollView otherIllnessSv, List<ChoosenIllnessJson.ResultBean.DataBean.OtherIllness> mOtherDiseaseStandard) {
        // Clears the ScrollView first because a ScrollView may hold only one direct child. The
        // FlowLayout added at the end becomes that child.
        otherIllnessSv.removeAllViews();
        FlowLayout flowLayout = new FlowLayout(mParentActivity);
        // 8 dp converted to pixels is used for the padding on all four sides and passed as both
        // arguments of setSpace.
        int dp2px = ScreenUtils.dp2px(mParentActivity, 8);
        flowLayout.setPadding(dp2px, dp2px, dp2px, dp2px);
        flowLayout.setSpace(dp2px, dp2px);
        for (int i = 0; i < mOtherDiseaseStandard.size(); i++) {
            // Each illness becomes a CheckBox styled as a chip. The dark background is the
            // default, and it switches to orange only when the chip's id appears in
            // mBeforOtherIllness.
            CheckBox content = new CheckBox(mParentActivity);
            content.setBackgroundDrawable(mParentActivity.getResources().getDrawable(R.drawable.corners_dark));
            ChoosenIllnessJson.ResultBean.DataBean.OtherIllness otherIllness = mOtherDiseaseStandard.get(i);
            String otherIllnessName = otherIllness.getName();
            String id = otherIllness.getId();
            // Ids are compared as numbers after trimming, so " 07" and "7" match. An id that is
            // not numeric makes Long.valueOf throw.
            long aLong = Long.valueOf(id.trim());
            if (mBeforOtherIllness != null && mBeforOtherIllness.length > 0) {
                for (String i1 : mBeforOtherIllness) {
                    // Blank entries from the split, such as the middle one in "3,,7", are skipped
                    // before parsing.
                    if (i1 != null && !StringUtils.isEmpty(i1.trim())) {
                        long aLong1 = Long.valueOf(i1.trim());
                        // There is no break after a match, so later entries are still checked. A
                        // second match only sets the same orange background again.
                        if (aLong == aLong1) {
                            content.setBackgroundDrawable(mParentActivity.getResources().getDrawable(R.drawable.corners_orange));
                        }
                    }
                }
            }
            content.setText(otherIllnessName);
            content.setTextColor(Color.WHITE);
            content.setPadding(5, 5, 5, 5);
            content.setGravity(Gravity.CENTER);
            content.setTextSize(16);
            // A transparent button drawable hides the check mark, leaving only the text and
            // background visible. No code in this class reads the checked state.
            content.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            flowLayout.addView(content);
        }
        otherIllnessSv.addView(flowLayout);
    }


    /**
     * 获取选择的疾病
     */
    private void initChoosenIllness() {
        // Reloads the selectable illness list on every click of the other-illness row. On code 0
        // it opens the popup when the otherDisease list has entries, and shows a toast when the
        // list is empty or missing.
        BaseDataReq.getCondition(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取标准病例失败" + e);
                // No loading view is shown for this request, so the error path only logs and hands
                // the failure to OkHttpInstance.
                OkHttpInstance.netWorkWrong(mParentActivity);
            }

            @Override
            public void onResponse(String response, int id) {
                // The answer can arrive after the user has left and the views are unbound.
                if (getView() == null) {
                    return;
                }
                LogUtil.d(TAG, "获取标准病例成功" + response);
                ChoosenIllnessJson choosenIllnessJson = null;
                try {
                    // A parse failure leaves choosenIllnessJson null, and the reply is then
                    // dropped without any message to the user.
                    choosenIllnessJson = JSONUtils.fromJson(response, ChoosenIllnessJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (choosenIllnessJson != null) {
                    ChoosenIllnessJson.ResultBean result = choosenIllnessJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        // Codes other than 0 and the three login codes match no case and do
                        // nothing.
                        switch (code) {
                            case 0://成功
                                ChoosenIllnessJson.ResultBean.DataBean data = result.getData();
                                List<ChoosenIllnessJson.ResultBean.DataBean.OtherIllness> mOtherDiseaseStandard = data.getOtherDisease();
                                if (mOtherDiseaseStandard != null && mOtherDiseaseStandard.size() > 0) {
                                    showOtherIllnessPopu(mOtherDiseaseStandard);
                                } else {
                                    ToastUtils.show(mParentActivity, "暂无其他疾病,请稍后重试");
                                }
                                break;
                            case -6://session已过期，请重新登录
                            case 2005:
                            case -4:
                                GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                                break;
                        }
                    }
                }
            }
        });
    }
    /**
     * 获取家族史 初始化
     * */
    private void initFamilyHistory() {
        // A loading view covers the condition request. The error path swaps it for the error view,
        // and the success path dismisses it before parsing.
        showLoadingView(true);
        MyCentreReq.personCondition(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadingErrorView();
                LogUtil.d(TAG, "获取病情失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // The answer can arrive after the user has left and the views are unbound.
                if (getView() == null) {
                    return;
                }
                dismissLoadingView(true);
                LogUtil.d(TAG, "获取病情成功==" + response);
                Condition resultWithData = null;
                try {
                    resultWithData = JSONUtils.fromJson(response, Condition.class);
                } catch (com.bribevel.utils.ParseException e) {
                    e.printStackTrace();
                }
                if (resultWithData != null) {
                    Condition.ResultBean result = resultWithData.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        switch (code) {
                            case 0:
                                Condition.ResultBean.DataBean data = result.getData();
                                // A successful reply without data hides the whole illness section.
                                // Otherwise each row is overwritten only when its value is
                                // present, so a missing field keeps whatever text the row already
                                // had.
                                if (data == null) {
                                    //病情 隐藏
                                    mLlIllnessContainer.setVisibility(View.GONE);
                                } else {
                                    //有数据
                                    showContentView(true);
                                    // 0 shows 否 and 1 shows 是. Any other value leaves the row
                                    // unchanged.
                                    int is_fml_history = data.getIsFamilyHistory();
                                    if (is_fml_history == 0) {
                                        mTvFamilySugarHistory.setText("否");
                                    }
                                    if (is_fml_history == 1) {
                                        mTvFamilySugarHistory.setText("是");
                                    }
                                    String confirmTime = data.getConfirm_time();
                                    if (null != confirmTime) {
                                        mEtConfirmDate.setText(confirmTime);
                                    }
                                    Condition.ResultBean.DataBean.SymptomBean symptom = data.getSymptom();
                                    if (symptom != null) {
                                        String symptomName = symptom.getName();
                                        if (null != symptomName) {
                                            mTvCauseSymptom.setText(symptomName);
                                        }
                                    }
                                    Condition.ResultBean.DataBean.TreatModeBean treat_mode = data.getTreat_mode();
                                    if (treat_mode != null) {
                                        String treat_modeName = treat_mode.getName();
                                        if (null != treat_modeName) {
                                            mTvTreatWay.setText(treat_modeName);
                                        }
                                    }
                                    Condition.ResultBean.DataBean.BloodSugarBean blood_sugar = data.getBlood_sugar();
                                    if (blood_sugar != null) {
                                        String blood_sugarName = blood_sugar.getName();
                                        if (null != blood_sugarName) {
                                            mTvLowSugarRate.setText(blood_sugarName);
                                        }
                                    }
                                    String other = data.getOther();
                                    if (other != null) {
                                        // Stored for the popup, not displayed here. If
                                        // initChoosenIllness runs before this reply arrives, the
                                        // popup has no ids to highlight.
                                        mBeforOtherIllness = other.split(",");
                                    }
                                }
                                break;
                            case -6: //session已过期，请重新登录
                            case 2005:
                            case -4:
                                //session已过期，请重新登录
                                ToastUtils.show(mParentActivity, message);
                                GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                                break;
                            // 3008 and every unlisted code show the server message as a toast and
                            // keep the user on this page.
                            case 3008:
                            default:
                                ToastUtils.show(mParentActivity, message);
                                break;

                        }
                    }
                }
            }
        });
    }
    /**
     * The first block starts initFamilyHistory for any non-null text other than 无糖尿病, and hides
     * the section for null or 无糖尿病. The second block picks the type label. For each known type the
     * second setText replaces the first, so "2型" ends up shown as "2型糖尿病". Text that matches none
     * of the listed types is labelled 无糖尿病 and the section is hidden.
     */
    private void isIllness(String bloodSugarType) {
        //患病
        if (bloodSugarType == null || bloodSugarType.equals("无糖尿病")) {
            mEtSugarIllnessType.setText("无糖尿病");
            mEtSugarIllnessType.setText("无糖尿病");
            mLlIllnessContainer.setVisibility(View.GONE);
        } else {
            initFamilyHistory();
        }
        if (bloodSugarType != null) {
            if (bloodSugarType.equals("无糖尿病")) {
                mEtSugarIllnessType.setText("无糖尿病");
                mEtSugarIllnessType.setText("无糖尿病");
                mLlIllnessContainer.setVisibility(View.GONE);
            } else if (bloodSugarType.equals("1型")) {
                mEtSugarIllnessType.setText("1型");
                mEtSugarIllnessType.setText("1型糖尿病");

            } else if (bloodSugarType.equals("2型")) {
                mEtSugarIllnessType.setText("2型");
                mEtSugarIllnessType.setText("2型糖尿病");

            } else if (bloodSugarType.equals("妊娠型")) {
                mEtSugarIllnessType.setText("妊娠型");
                mEtSugarIllnessType.setText("妊娠型糖尿病");

            } else if (bloodSugarType.equals("其他类型")) {
                mEtSugarIllnessType.setText("其他类型");
                mEtSugarIllnessType.setText("其他型糖尿病");

            } else {
                mEtSugarIllnessType.setText("无糖尿病");
                mEtSugarIllnessType.setText("无糖尿病");
                mLlIllnessContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取基本健康资料 首次
     */
    private void initDetailData() {
        // Starts the loading chain. Its success handler calls isIllness, which may start
        // initFamilyHistory, so the two loading views appear one after the other.
        showLoadingView(true);
        MyCentreReq.getUserDetailData(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showLoadingErrorView();
            }

            @Override
            public void onResponse(String response, int id) {
                // The answer can arrive after the user has left and the views are unbound.
                if (getView() == null) {
                    return;
                }
                dismissLoadingView(true);
                PersonalJson personalJson = null;
                try {
                    personalJson = JSONUtils.fromJson(response, PersonalJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (personalJson != null) {
                    PersonalJson.ResultBean result = personalJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();

                        switch (code) {
                            case 0:
                                Personal data = result.getData();

                                // Only a non-null profile fills the rows and reaches isIllness. A
                                // code-0 reply without data dismisses the loading view and changes
                                // nothing else.
                                if (data != null) {
                                    showContentView(true);
                                    String bmi = data.getBmi();
                                    // BMI is set as received with no check. Sex and birthday are
                                    // applied only when non-empty, and height only when non-zero.
                                    mTvBmiDetail.setText(bmi);
                                    String sex = data.getSex();
                                    if (!StringUtils.isEmpty(sex)) {
                                        mTvSexDetail.setText(sex);
                                    }
                                    String mHeightFormater = getResources().getString(R.string.height);
                                    String mWeightFormater = getResources().getString(R.string.weight_float);
                                    int height = data.getHeight();
                                    if (height != 0) {
                                        // Height is formatted from an int and weight from a Float,
                                        // so the resource patterns for height and weight must
                                        // accept those types.
                                        mTvHeightDetail.setText(String.format(mHeightFormater, height));
                                    }
                                    Float weight = data.getWeight();
                                    if (weight != null) {
                                        mTvWightDetail.setText(String.format(mWeightFormater, weight));
                                    }
                                    String birthday = data.getBirthday();
                                    if (!StringUtils.isEmpty(birthday)) {
                                        // Age takes the text before the first '-' as the birth
                                        // year and subtracts it from the current calendar year,
                                        // ignoring month and day. A birth year 30 below the
                                        // current year shows 30 even before this year's birthday.
                                        // A year part that is not numeric makes parseInt throw.
                                        int birthdayDYear = Integer.parseInt(birthday.split("-")[0]);
                                        Calendar instance = Calendar.getInstance();
                                        int currentYear = instance.get(Calendar.YEAR);
                                        int age = currentYear - birthdayDYear;
                                        String mAgeFormater = getResources().getString(R.string.age_no_bracket);
                                        String formatAge = String.format(mAgeFormater, age);
                                        mTvAgeDetail.setText(formatAge);
                                    }
                                    //糖尿病类型
                                    String bloodSugarType = data.getConditions();
                                    //是否患病
                                    isIllness(bloodSugarType);
                                }
                                break;
                            // These three codes show the server message and then open
                            // LoginActivity, leaving this fragment as it is.
                            case -6: //session已过期，请重新登录
                            case 2005:
                            case -4:
                                //session已过期，请重新登录
                                ToastUtils.show(mParentActivity, message);
                                GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                                break;
                            case 3008:
                            default:
                                ToastUtils.show(mParentActivity, message);
                                break;

                        }
                    }
                }

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. Binding straight afterwards fills every @Bind field
        // before the root view is returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView );

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown sets every view field to null. Replies that arrive
        // later are stopped by their getView() checks.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in initView send clicks here, and any other id matches no
        // case.
        switch (v.getId()) {
            case R.id.rl_other_illness_container:
                //其他疾病
                initChoosenIllness();
                break;
            case R.id.dangan_yongYaoFangAn:
                //用药方案
                com.bribevel.utils.GoToActivityUtil.toNextActivity(mParentActivity, YongYaoFangAnActivity.class);
                break;
        }
    }
}
