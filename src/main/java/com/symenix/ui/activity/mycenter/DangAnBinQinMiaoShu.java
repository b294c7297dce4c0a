/*
 * Activity that shows and edits a user's condition record: confirmation date, onset symptom,
 * treatment method, hypoglycemia frequency and other illnesses. initView loads the saved record
 * through initData, which onResume also calls. It takes the option lists from the intent's
 * "standardIllness" parcel or, if that is absent, from a server request. Tapping a row sets
 * mOnClickType, which the shared flow-layout builder and the checkbox listener read to pick the
 * list. Single-choice rows open a bottom popup that closes on a pick, and other illnesses expand
 * inline as multi-select checkboxes, pre-checked once from the saved comma list. The title bar's
 * save action checks each field in order, rejects future dates and posts the record as JSON.
 */
package com.symenix.ui.activity.mycenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;
import com.bribevel.widgets.addressTimePicker.timePicker.DateTimePicker;
import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.common.ChoosenIllnessJson;
import com.symenix.entity.usercentre.Condition;
import com.symenix.entity.usercentre.IllnessDataToCommite;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 个人中心 档案 病情描述
 */

public class DangAnBinQinMiaoShu extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DangAnBinQinMiaoShu";
    /**
     * ONE to FOUR are the values of mOnClickType: onset symptom, treatment method, hypoglycemia
     * frequency and other illnesses, in that order.
     */
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;


    private static final int REQUEST_CONDITION_SUCCESS = 1;
    private static final int REQUEST_CONDITION_FAILED = 2;

    @Bind(R.id.dangan_shengao)//确诊时间 小箭头
            ImageView mDanganShengao;

    @Bind(R.id.tv_cause_symptom)//诱因症状 由标准病例得来
            TextView mTvCauseSymptom;

    @Bind(R.id.dangan_tizhong)//诱因症状 小箭头
            ImageView mDanganTizhong;

    @Bind(R.id.tv_treat_way)//治疗方式
            TextView mTvTreatWay;

    @Bind(R.id.dangan_year)//治疗方式 小箭头
            ImageView mDanganYear;

    @Bind(R.id.tv_low_sugar_rate)//低血糖频率
            TextView mTvLowSugarRate;

    @Bind(R.id.dangan_leixin)//低血糖频率 小箭头
            ImageView mDanganLeixin;

    @Bind(R.id.tv_other_illness)//其他疾病
            TextView mTvOtherIllness;

    @Bind(R.id.dangan_yongYaoFangAn_next)//其他疾病 小箭头
            ImageView mDanganYongYaoFangAnNext;

    @Bind(R.id.rl_other_illness_container)
    RelativeLayout mDanganYongYaoFangAn;

    @Bind(R.id.tuWen_myDangAn)
    LinearLayout mTuWenMyDangAn;

    @Bind(R.id.sl_other_illness)
    ScrollView mSlOtherIllness;

    @Bind(R.id.et_confirm_date)//确诊时间
            TextView mEtConfirmDate;

    @Bind(R.id.rl_confirm_time)
    RelativeLayout mRlConfirmTime;

    /**
     * Holds the most recent popup so the checkbox listener can dismiss it after a single-choice
     * pick; a new one is built on each open.
     */
    private PopupWindow mPopupWindow;
    /**
     * Picker text joined as year-month-day and shown in mEtConfirmDate; save sends that text, not
     * these ints.
     */
    private String mDatetime;
    private int mYear_chos;//选中的年份
    private int mMonth_chos;//选中的月份
    private int mDay_chos;//选中的日期

    /**
     * Today's date is set only by pickTime, with month 1-based. If no date was picked this
     * session, both the chosen and the current sets stay 0 and save's check passes: years 0==0,
     * months 0==0, and 0>0 is false.
     */
    private int mYear_curr;//当前年份
    private int mMonth_curr;//当前月份
    private int mDay_curr;//当前日期

    @Bind(R.id.rl_cause_symptom)
    RelativeLayout mRlCauseSymptom;
    @Bind(R.id.ll_treat_way)
    RelativeLayout mLlTreatWay;
    @Bind(R.id.ll_low_sugar_rate)
    RelativeLayout mLlLowSugarRate;

    /**
     * Option lists from the standard case; null until loaded. The single-choice rows show a toast
     * instead of a popup while their list is null or empty.
     */
    private List<ChoosenIllnessJson.ResultBean.DataBean.CauseSymptom> mCauseSymptomList;
    private List<ChoosenIllnessJson.ResultBean.DataBean.TreatWay> mTreatWayList;
    private List<ChoosenIllnessJson.ResultBean.DataBean.Rate> mRateList;
    private List<ChoosenIllnessJson.ResultBean.DataBean.OtherIllness> mOtherIllnessList;
    /**
     * Must be set before the popup or inline list is built. The checkbox listener reads it when a
     * box changes, not when the box was made.
     */
    private int mOnClickType;//点击类型 以便区分那个item 被点击了
    /**
     * These three ids are set only by a pick in the popup; labels loaded by initData do not set
     * them.
     */
    private String mCauseSymptomId;//诱因症状id
    private String mTreatWayId;//治疗方式id
    private String mRateId;//频率id
    private TextView mCancleTv;
    private TextView mConfirmTv;
    /**
     * Text from R.string.not_edit, shown for other illnesses when the saved record has none.
     */
    private String mNotEdit;

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.dangan_binqinmiaoshu;
    }


    @Override
    protected Activity getActivity() {
        return this;
    }


    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * Cancel and confirm in the popup are also given this listener by initPopView, but no case
     * below matches their ids.
     */
    @OnClick({R.id.rl_confirm_time, R.id.rl_cause_symptom, R.id.ll_treat_way, R.id.ll_low_sugar_rate
            , R.id.rl_other_illness_container})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_confirm_time://确诊时间
                pickTime();
                break;

            case R.id.rl_cause_symptom://起病症状
                mOnClickType = ONE;
                // Each single-choice row records its type first, so the builder and listener use
                // the right list even when only the toast is shown.
                if (mCauseSymptomList != null && mCauseSymptomList.size() > 0) {
                    showPopuWindow();
                } else {
                    ToastUtils.show(DangAnBinQinMiaoShu.this, "暂无可选的起病症状,请稍后重试");
                }
                break;
            case R.id.ll_treat_way://治疗方式
                mOnClickType = TWO;
                if (mTreatWayList != null && mTreatWayList.size() > 0) {
                    showPopuWindow();
                } else {
                    ToastUtils.show(DangAnBinQinMiaoShu.this, "暂无可选的治疗方式,请稍后重试");
                }
                break;
            case R.id.ll_low_sugar_rate://低血糖频率
                mOnClickType = THREE;
                if (mRateList != null && mRateList.size() > 0) {
                    showPopuWindow();
                } else {
                    ToastUtils.show(DangAnBinQinMiaoShu.this, "暂无可选的频率,请稍后重试");
                }
                break;
            case R.id.rl_other_illness_container://其他疾病
                mOnClickType = FOUR;
                // isShown is true only when the section and all its ancestors are visible; a
                // visible section collapses and a hidden one expands.
                boolean shown = mSlOtherIllness.isShown();
                if (shown) {
                    mSlOtherIllness.setVisibility(View.GONE);
                    mDanganYongYaoFangAnNext.setImageDrawable(getResources()
                            .getDrawable(R.mipmap.ic_next_bottom));
                } else {
                    mDanganYongYaoFangAnNext.setImageDrawable(getResources()
                            .getDrawable(R.mipmap.ic_next_right_gray));
                    mSlOtherIllness.setVisibility(View.VISIBLE);
                    // On an empty list the section stays visible but empty, with a toast.
                    if (mOtherIllnessList != null && mOtherIllnessList.size() > 0) {
                        initFlowLayout(mSlOtherIllness, true);
                    } else {
                        ToastUtils.show(DangAnBinQinMiaoShu.this, "暂无可选的疾病,请稍后重试");
                    }
                }
                break;
        }
    }

    /**
     * Ids of other illnesses saved on the server, split from a comma list. They are used to
     * pre-check boxes the first time the other-illness list is built with them.
     */
    private String[] mBeforeOtherIllness;
    /**
     * Becomes true after the first inline build that had both the option list and saved ids. From
     * then on, the checked flags in mOtherIllnessList decide the selection and save stops merging
     * saved ids.
     */
    private boolean mBeforeOtherIllnessApplied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @Bind fields and attaches the row click handlers through the
        // generated binder.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        initTitle();
        Resources resources = getResources();
        // Read before initData starts so the response handler can use it when no other illnesses
        // are saved.
        mNotEdit = resources.getString(R.string.not_edit);
        initData();
        Intent intent = getIntent();
        ChoosenIllnessJson.ResultBean.DataBean standardIllness = intent
                .getParcelableExtra("standardIllness");
        // Without a parcel the standard case is fetched from the server; with one, its four lists
        // are used directly and no request is made.
        if (standardIllness == null) {//没有传过来病例信息
            initChoosenIllness();
        } else {
            mCauseSymptomList = standardIllness.getOnsetSymptom();
            mTreatWayList = standardIllness.getTreatmentMethod();
            mRateList = standardIllness.getGlycopeniaFrequency();
            mOtherIllnessList = standardIllness.getOtherDisease();
        }
    }

    /**
     * The loading view is dismissed on both error and response. A parse failure, a missing result
     * or missing data returns silently. Codes -6, 2005 and -4 show the message and open the login
     * screen; any other non-zero code only shows the message.
     */
    private void initData() {
        showLoadingView(true);
        MyCentreReq.personCondition(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "获取病情失败==" + e);
                OkHttpInstance.netWorkWrong(DangAnBinQinMiaoShu.this);
            }

            @Override
            public void onResponse(String response, int i) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "获取病情成功==" + response);
                Condition condition = null;
                try {
                    condition = JSONUtils.fromJson(response, Condition.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (condition == null) {
                    return;
                }
                Condition.ResultBean result = condition.getResult();
                if (result == null) {
                    return;
                }
                int code = result.getCode();
                String message = result.getMessage();
                switch (code) {
                    case 0://成功
                        Condition.ResultBean.DataBean data = result.getData();
                        if (data == null) {
                            return;
                        }
                        //赋值

                        String confirm_time = data.getConfirm_time();//确诊时间
                        // Each label is overwritten only when the server sends a value. A pick not
                        // yet saved is replaced on return to the foreground, while its id field
                        // keeps the pick.
                        if (confirm_time != null) {
                            mEtConfirmDate.setText(confirm_time);
                        }

                        Condition.ResultBean.DataBean.SymptomBean symptom = data.getSymptom();//诱因症状
                        if (symptom != null) {
                            String symptomName = symptom.getName();
                            if (symptomName != null) {
                                mTvCauseSymptom.setText(symptomName);
                            }
                        }

                        Condition.ResultBean.DataBean.TreatModeBean treat_mode = data.getTreat_mode();//治疗方式
                        if (treat_mode != null) {
                            String treat_modeName = treat_mode.getName();
                            if (treat_modeName != null) {
                                mTvTreatWay.setText(treat_modeName);
                            }
                        }

                        Condition.ResultBean.DataBean.BloodSugarBean bloodSugarBean = data.getBlood_sugar();//低血糖频率
                        if (bloodSugarBean != null) {
                            String bloodSuagrName = bloodSugarBean.getName();
                            if (bloodSuagrName != null) {
                                mTvLowSugarRate.setText(bloodSuagrName);
                            }
                        }

                        // For example "111,222,333" splits to three ids; entries are trimmed where
                        // used. When other is null, the previous array is kept.
                        String other = data.getOther();//其他疾病 这几个病情id返回是以 "111,222,333,444" 格式返回的
                        if (other == null) {
                            mTvOtherIllness.setText(mNotEdit);
                        } else {
                            mBeforeOtherIllness = other.split(",");//以逗号分隔的
                        }

                        break;
                    case -6:
                    case 2005:
                    case -4:
                        ToastUtils.show(DangAnBinQinMiaoShu.this, message);
                        GoToActivityUtil.toNextActivity(DangAnBinQinMiaoShu.this, LoginActivity.class);
                        break;
                    default:
                        ToastUtils.show(DangAnBinQinMiaoShu.this, message);
                        break;
                }
            }
        });
    }

    /**
     * No loading view here. Code 0 replaces all four lists; login codes open the login screen
     * without a toast, and other codes are ignored.
     */
    private void initChoosenIllness() {//请求标准病例
        BaseDataReq.getCondition(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.d(TAG, "获取标准病例失败" + e);
                OkHttpInstance.netWorkWrong(DangAnBinQinMiaoShu.this);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtil.d(TAG, "获取标准病例成功" + response);
                ChoosenIllnessJson choosenIllnessJson = null;
                try {
                    choosenIllnessJson = JSONUtils.fromJson(response, ChoosenIllnessJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (choosenIllnessJson == null) {
                    return;
                }
                ChoosenIllnessJson.ResultBean result = choosenIllnessJson.getResult();
                if (result == null) {
                    return;
                }
                int code = result.getCode();
                switch (code) {
                    case 0://成功
                        ChoosenIllnessJson.ResultBean.DataBean data = result.getData();
                        mCauseSymptomList = data.getOnsetSymptom();
                        mTreatWayList = data.getTreatmentMethod();
                        mRateList = data.getGlycopeniaFrequency();
                        mOtherIllnessList = data.getOtherDisease();
                        break;
                    case -6:
                    case 2005:
                    case -4:
                        GoToActivityUtil.toNextActivity(DangAnBinQinMiaoShu.this, LoginActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Back finishes the activity; the white "保存" text action runs save.
     */
    private void initTitle() {
        //左边图片按钮
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("病情描述");
        titleBar.setLeftText("返回");
        int color = getResources().getColor(R.color.white);
        titleBar.addAction(new TitleBar.TextAction("保存", color) {
            @Override
            public void performAction(View view) {
                save();//保存 数据
            }
        });
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Fields are checked in order: date, symptom, treatment, rate. The first one that is empty or
     * still "未填写" shows a toast and stops without a request.
     */
    private void save() {
        IllnessDataToCommite dataToCommite = new IllnessDataToCommite();
        String confirmTime = mEtConfirmDate.getText().toString().trim();
        if (StringUtils.isEmpty(confirmTime) || confirmTime.equals("未填写")) {
            ToastUtils.show(this, "请选择确诊时间");
        } else {
            dataToCommite.setConfirm_time(confirmTime);

            //验证时间是否合理
            if (mYear_chos < mYear_curr) {//选的年份比当前年份小 true
            } else {
                if (mYear_chos == mYear_curr) {//选的年份和当前年份一样
                    if (mMonth_chos < mMonth_curr) {//选的月份小于当前月份
                    } else {
                        if (mMonth_chos == mMonth_curr) {//选的月份和当前月份一样
                            if (mDay_chos > mDay_curr) {//选的日期 大于了 当前日期 false
                                ToastUtils.show(this, "确诊日期大于当前日期,请重新选择");
                                return;
                            }
                        } else {//选的月份大于当前月份
                            ToastUtils.show(this, "确诊月份大于当前月份,请重新选择");
                            return;
                        }
                    }
                } else {//选的年份 大于当前年份
                    ToastUtils.show(this, "确诊年份大于当前年份,请重新选择");
                    return;
                }
            }

            //以上时间合理

            String symptom = mTvCauseSymptom.getText().toString().trim();
            if (StringUtils.isEmpty(symptom) || symptom.equals("未填写")) {
                ToastUtils.show(this, "请选择起病症状");
            } else {
                dataToCommite.setSymptom(mCauseSymptomId);

                String treatWay = mTvTreatWay.getText().toString().trim();
                if (StringUtils.isEmpty(treatWay) || treatWay.equals("未填写")) {
                    ToastUtils.show(this, "请选择治疗方式");
                } else {
                    dataToCommite.setTreat_mode(mTreatWayId);

                    String rate = mTvLowSugarRate.getText().toString().trim();
                    if (StringUtils.isEmpty(rate) || rate.equals("未填写")) {
                        ToastUtils.show(this, "请选择低血糖频率");
                    } else {
                        dataToCommite.setBlood_sugar(mRateId);

                        // Collects ids of other illnesses whose model entry is checked, set either
                        // by a checkbox or by the saved-id pre-check.
                        List<String> selectedItem = new ArrayList<String>();//数组
                        if (mOtherIllnessList != null) {
                            for (ChoosenIllnessJson.ResultBean.DataBean.OtherIllness otherIllness :
                                    mOtherIllnessList) {
                                boolean checked = otherIllness.isChecked();
                                if (checked) {//被选中了
                                    String id = otherIllness.getId();
                                    selectedItem.add(id);
                                }
                            }
                        }
                        // Saved ids not yet shown in the section are kept as they are.
                        if (!mBeforeOtherIllnessApplied && mBeforeOtherIllness != null) {
                            for (String idStr : mBeforeOtherIllness) {
                                if (idStr != null && !StringUtils.isEmpty(idStr.trim())
                                        && !selectedItem.contains(idStr.trim())) {
                                    selectedItem.add(idStr.trim());
                                }
                            }
                        }
                        /*其他疾病*/
                        if (selectedItem.size() > 0) {//有选择的其他疾病
                            // List.toString renders like "[111, 222]"; the two strip calls are
                            // given the bracket characters so only the ids and their separators
                            // stay.
                            String finalIdStr = StringUtils.strip(selectedItem.toString(), "[");
                            String finalIdStr1 = StringUtils.strip(finalIdStr, "]");
                            dataToCommite.setOther(finalIdStr1);
                        } else {
                            // No selection sends an empty string rather than leaving the field
                            // unset.
                            dataToCommite.setOther("");
                        }

                        commite(dataToCommite);


                    }
                }

            }
        }
    }

    /**
     * Shows the server message for any parsed result, then sends login codes to the login screen.
     * Success changes nothing else, so the activity stays open.
     */
    private void commite(IllnessDataToCommite dataToCommite) {
        showLoadingView(true);
        String json = JSONUtils.toJson(dataToCommite);
        MyCentreReq.commitIllnessData(this, json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交病情失败" + e);
                OkHttpInstance.netWorkWrong(DangAnBinQinMiaoShu.this);
            }

            @Override
            public void onResponse(String response, int i) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交病情成功" + response);
                NetWorkResult netWorkResult = null;
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult == null) {
                    return;
                }
                NetWorkResult.ResultBean result = netWorkResult.getResult();
                if (result == null) {
                    return;
                }
                String message = result.getMessage();
                ToastUtils.show(DangAnBinQinMiaoShu.this, message);
                int code = result.getCode();
                switch (code) {
                    case 0://成功
                        break;
                    case -6:
                    case 2005:
                    case -4:
                        GoToActivityUtil.toNextActivity(DangAnBinQinMiaoShu.this, LoginActivity.class);
                        break;


                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads the saved record each time the activity returns to the foreground, before
        // super.onResume.
        initData();
        super.onResume();
    }

    private void pickTime() {
        Calendar calendar = Calendar.getInstance();//取得当前时间的年月日 以便设置year的初始值
        mYear_curr = calendar.get(Calendar.YEAR);//获取当前年份
        // Calendar.MONTH is zero-based, so adding 1 puts it on the same 1 to 12 scale the picked
        // month is compared on.
        mMonth_curr = calendar.get(Calendar.MONTH) + 1;//获取当前月份
        mDay_curr = calendar.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码

        // 不显示时和分
        DateTimePicker picker = new DateTimePicker(this, 0,
                -1, -1, -1);
        // Years run from 1900 to 2030 in the picker; save still rejects any date after today.
        picker.setRange(1900, 2030);
        picker.setSelectedItem(calendar.get(Calendar.YEAR),//获取当前年份
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        // The picker opens on today's date.
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour,
                                         String minute) {
                // The text is kept as the picker returns it; parseInt accepts leading zeros, so
                // "05" becomes 5 for the comparison in save.
                mDatetime = year + "-" + month + "-" + day;
                mYear_chos = Integer.parseInt(year);
                mMonth_chos = Integer.parseInt(month);
                mDay_chos = Integer.parseInt(day);
                mEtConfirmDate.setText(mDatetime);
            }
        });
        picker.show();
    }

    /**
     * Popup height is a quarter of the screen, for example 1920 px gives 480. It is focusable and
     * anchored at the bottom of mTuWenMyDangAn. backgroundAlpha dims to 0.5 while it shows, and
     * the dismiss listener restores 1.
     */
    private void showPopuWindow() {
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(this)
                .inflate(R.layout.popu_user_centre_illness_describle, null);

        initPopView(contentView);

        int screenHeightPixels = DeviceUtil.getScreenHeightPixels(this);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeightPixels / 4, true);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.showAtLocation(mTuWenMyDangAn, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }


    /**
     * The cancel and confirm views get this activity as listener even though their container is
     * hidden. The list is built as single choice, with isOtherIllness false.
     */
    private void initPopView(View contentView) {
        mCancleTv = (TextView) contentView.findViewById(R.id.tv_cancle);//取消键
        mConfirmTv = (TextView) contentView.findViewById(R.id.tv_confirm);//确认键

        ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.flowlayout_base_container);
        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_button_container);
        relativeLayout.setVisibility(View.GONE);
        mCancleTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        initFlowLayout(scrollView, false);
    }

    private void initFlowLayout(ScrollView scrollView, boolean isOtherIllness) {
        // A ScrollView can host only one direct child, so the old list is removed before the new
        // FlowLayout is added.
        scrollView.removeAllViews();
        FlowLayout flowLayout = new FlowLayout(this);
        initFlowLayout(isOtherIllness, flowLayout);
        // Set after the build, so the build just done still pre-checks from the saved ids and
        // later builds do not.
        if (isOtherIllness && mOtherIllnessList != null && mBeforeOtherIllness != null) {
            mBeforeOtherIllnessApplied = true;
        }
        // Opening a single-choice popup also collapses the inline other-illness section and resets
        // its arrow.
        if (isOtherIllness) {
            mSlOtherIllness.setVisibility(View.VISIBLE);
            mDanganYongYaoFangAnNext.setImageDrawable(getResources()
                    .getDrawable(R.mipmap.ic_next_right_gray));
        } else {
            mSlOtherIllness.setVisibility(View.GONE);
            mDanganYongYaoFangAnNext.setImageDrawable(getResources()
                    .getDrawable(R.mipmap.ic_next_bottom));
        }
        scrollView.addView(flowLayout);
    }

    /**
     * The list is picked from mOnClickType. A null list returns with the layout left empty, and a
     * type of 0 (no row tapped) gives length 0.
     */
    private void initFlowLayout(boolean isOtherIllness, FlowLayout flowLayout) {
        int padding = ScreenUtils.dp2px(this, 8);
        flowLayout.setPadding(padding, padding, padding, padding);
        flowLayout.setSpace(padding, padding);
        int length = 0;
        switch (mOnClickType) {
            case ONE:
                if (mCauseSymptomList == null) {
                    return;
                }
                length = mCauseSymptomList.size();
                break;
            case TWO:
                if (mTreatWayList == null) {
                    return;
                }
                length = mTreatWayList.size();
                break;
            case THREE:
                if (mRateList == null) {
                    return;
                }
                length = mRateList.size();
                break;
            case FOUR:
                if (mOtherIllnessList == null) {
                    return;
                }
                length = mOtherIllnessList.size();
                break;
        }
        for (int i = 0; i < length; i++) {
            final CheckBox checkBox = new CheckBox(this);
            String name = null;
            switch (mOnClickType) {
                case ONE:
                    name = mCauseSymptomList.get(i).getName();
                    break;
                case TWO:
                    name = mTreatWayList.get(i).getName();
                    break;
                case THREE:
                    name = mRateList.get(i).getName();
                    break;
                case FOUR:
                    ChoosenIllnessJson.ResultBean.DataBean.OtherIllness otherIllness = mOtherIllnessList.get(i);
                    name = otherIllness.getName();
                    // Ids are matched as numbers, so "0111" and "111" are equal; an id that is not
                    // a number throws NumberFormatException.
                    long otherIllnessId = Long.valueOf(otherIllness.getId().trim());
                    checkBox.setChecked(otherIllness.isChecked());

                    //历史病例
                    if (!mBeforeOtherIllnessApplied && mBeforeOtherIllness != null && mBeforeOtherIllness.length > 0) {

                        //历史病例
                        for (String idStr : mBeforeOtherIllness) {
                            if (idStr != null && !StringUtils.isEmpty(idStr.trim())) {
                                long savedId = Long.valueOf(idStr.trim());
                                if (otherIllnessId == savedId) {
                                    // The model entry is checked as well, so save includes it even
                                    // if the box is never touched.
                                    otherIllness.setChecked(true);
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    }

                    break;
            }
            checkBox.setText(name);
            checkBox.setTextColor(Color.WHITE);
            checkBox.setPadding(5, 5, 5, 5);//设置字体和字体背景图片之间的距离
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setTextSize(16);
            // The transparent button drawable hides the check mark, so the background color is the
            // only selection cue.
            checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            GradientDrawable gd_normal = new GradientDrawable();
            gd_normal.setShape(GradientDrawable.RECTANGLE);
            gd_normal.setCornerRadius(padding); // 设置背景圆角半径
            gd_normal.setColor(getResources().getColor(R.color.gray_light));
            GradientDrawable gd_pressed = new GradientDrawable();
            gd_pressed.setShape(GradientDrawable.RECTANGLE);
            gd_pressed.setCornerRadius(padding);
            gd_pressed.setColor(getResources().getColor(R.color.theme_color));
            StateListDrawable sd = new StateListDrawable();
            // Other illnesses highlight while checked, so the choice stays visible. Single-choice
            // boxes highlight only while pressed, because the popup closes on a pick.
            if (isOtherIllness) {
                sd.addState(new int[]{android.R.attr.state_checked}, gd_pressed);
            } else {
                sd.addState(new int[]{android.R.attr.state_pressed}, gd_pressed);
            }
            // The empty state set goes last as the fallback; a StateListDrawable uses the first
            // state that matches, so this order matters.
            sd.addState(new int[]{}, gd_normal);
            checkBox.setBackgroundDrawable(sd);

            final int index = i;
            // Attached after setChecked above, so pre-checking does not fire it.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A single-choice change records the option's id and label and closes the
                    // popup.
                    if (mOnClickType == ONE) {//点击的是 诱因症状
                        ChoosenIllnessJson.ResultBean.DataBean.CauseSymptom causeSymptom =
                                mCauseSymptomList.get(index);
                        String causeSymptomName = causeSymptom.getName();
                        mCauseSymptomId = causeSymptom.getId();
                        mTvCauseSymptom.setText(causeSymptomName);
                        mPopupWindow.dismiss();
                    }
                    if (mOnClickType == TWO) {//点击的是 治疗方式
                        ChoosenIllnessJson.ResultBean.DataBean.TreatWay treatWay =
                                mTreatWayList.get(index);
                        String name = treatWay.getName();
                        mTreatWayId = treatWay.getId();
                        mTvTreatWay.setText(name);
                        mPopupWindow.dismiss();
                    }
                    if (mOnClickType == THREE) {//点击的是 低血糖频率
                        ChoosenIllnessJson.ResultBean.DataBean.Rate rate =
                                mRateList.get(index);
                        String name = rate.getName();
                        mRateId = rate.getId();
                        mTvLowSugarRate.setText(name);
                        mPopupWindow.dismiss();
                    }
                    if (mOnClickType == FOUR) {//点击的是 其他疾病
                        // Copies the box state into the model entry, which is what save reads.
                        mOtherIllnessList.get(index).setChecked(isChecked);
                    }

                }
            });

            flowLayout.addView(checkBox);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the option lists, the saved ids and the popup reference after the base
        // teardown.
        super.onDestroy();

        mCauseSymptomList = null;
        mTreatWayList = null;
        mRateList = null;
        mOtherIllnessList = null;
        mBeforeOtherIllness = null;
        mPopupWindow = null;


    }
}
