/*
 * Collects a newly registered user's condition details and posts them to the server: diagnosis
 * date, onset symptom, treatment method, low blood sugar frequency and optional other illnesses.
 * On start it fetches the lists of allowed options. Tapping a row sets mOnClickType, which decides
 * which list is rendered as checkbox chips, in a bottom popup for the single-choice rows or in an
 * inline panel for other illnesses; each chip's listener records the choice. save checks each
 * row's shown text and the picked date, gathers the checked illness ids and passes the result to
 * commite. On success commite opens the main screen and closes this one.
 */
package com.symenix.ui.activity.start;

import android.app.Activity;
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
import android.widget.FrameLayout;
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
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;
import com.bribevel.widgets.addressTimePicker.timePicker.DateTimePicker;
import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.common.ChoosenIllnessJson;
import com.symenix.entity.usercentre.IllnessDataToCommite;
import com.symenix.ui.activity.BaseActivity;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 注册——病情信息录入
 */

public class RegisterDataInPutActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "RegisterDataInPutActivity";
    /**
     * These are the values of mOnClickType, which the switches in initFlowLayout match as literals
     * 1 to 4: symptom, treatment, rate and other illness.
     */
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;
    @Bind(R.id.register_commit)
    TextView       registerCommit;
    @Bind(R.id.input_one)
    TextView       mInputOne;
    @Bind(R.id.tv_confirm_time_detail)
    TextView       mTvConfirmTimeDetail;
    @Bind(R.id.ll_confirm_time)
    LinearLayout   mLlConfirmTime;
    @Bind(R.id.input_two)
    TextView       mInputTwo;
    @Bind(R.id.ll_cause_symptom)
    LinearLayout   mLlCauseSymptom;
    @Bind(R.id.input_three)
    TextView       mInputThree;
    @Bind(R.id.tv_treat_way_detail)
    TextView       mTvTreatWayDetail;
    @Bind(R.id.ll_treat_way)
    LinearLayout   mLlTreatWay;
    @Bind(R.id.input_four)
    TextView       mInputFour;
    @Bind(R.id.tv_low_sugar_rate_detail)
    TextView       mTvLowSugarRateDetail;
    @Bind(R.id.ll_low_sugar_rate)
    LinearLayout   mLlLowSugarRate;
    @Bind(R.id.input_time)
    TextView       mInputTime;
    @Bind(R.id.ll_other_illness)
    LinearLayout   mLlOtherIllness;
    @Bind(R.id.tv_cause_symptom_detail)
    TextView       mTvCauseSymptomDetail;
    @Bind(R.id.fl_content)
    FrameLayout    mFlContent;
    @Bind(R.id.sl_other_illness)
    ScrollView     mSlOtherIllness;
    @Bind(R.id.iv_other_illness_arrow)
    ImageView      mIvOtherIllnessArrow;
    //跨页面传过来的糖尿病类型
    private String mSugarType;

    /**
     * Today's date with a 1-based month, captured in pickTime each time the picker opens. save
     * compares the chosen date against it, and all three stay 0 until the picker has been opened.
     */
    private int mYear_curr;
    private int mMonth_curr;
    private int mDay_curr;

    /**
     * Date picked in the dialog, parsed from the picker's strings and compared field by field
     * against the current date in save.
     */
    private int mYear_chos;
    private int mMonth_chos;
    private int mDay_chos;

    //弹窗的取消和确认按钮
    private TextView   mCancleTv;
    private TextView   mConfirmTv;
    //点击的类型
    private int        mOnClickType;        //默认0

    @Override protected Activity getActivity()
    {
        return RegisterDataInPutActivity.this;
    }

    @Override protected boolean hasTitleBar()
    {
        return true;
    }

    @Override protected int setContentViewId()
    {
        return R.layout.start_register_data_input;
    }

    //起病症状
    private List<ChoosenIllnessJson.ResultBean.DataBean.CauseSymptom> mCauseSymptomList;
    /**
     * These ids are set only by the chip listeners and sent by save. save checks only the row's
     * displayed text, never the id itself.
     */
    private String                                                    mCauseSymptomId;
    //治疗方式
    private List<ChoosenIllnessJson.ResultBean.DataBean.TreatWay>     mTreatWayList;
    private String                                                    mTreatWayId;
    //低血糖频率
    private List<ChoosenIllnessJson.ResultBean.DataBean.Rate>         mRateList;
    private String                                                    mRateId;
    //其他疾病
    private List<ChoosenIllnessJson.ResultBean.DataBean.OtherIllness> mOtherIllnessList;

    /**
     * Replaced by a new window on every showPopuWindow call. The chip listeners and the cancel and
     * confirm cases in onClick dismiss whichever window is current.
     */
    private PopupWindow mPopupWindow;

    /**
     * The option request is asynchronous, so the four lists stay null until its response arrives.
     * A row tapped before then only shows a toast.
     */
    @Override protected void initView()
    {
        initTitle();
        initChoosenIllness(); //获取标准病例信息
        mSugarType = getIntent().getStringExtra("sugarType");
    }

    /**
     * 获取标准病例的信息
     */
    private void initChoosenIllness()
    {
        BaseDataReq.getCondition(this, new StringCallback()
        {
            @Override public void onError(Call call, Exception e, int id)
            {
                LogUtil.d(TAG, "获取标准病例失败" + e);
                OkHttpInstance.netWorkWrong(RegisterDataInPutActivity.this);
            }

            // The lists are filled only when the reply parses, has a result and carries code 0. A
            // parse failure or any other code leaves them unchanged, so the rows keep reporting
            // that no options are available.
            @Override public void onResponse(String response, int id)
            {
                LogUtil.d(TAG, "获取标准病例成功" + response);
                ChoosenIllnessJson bean = null;
                try
                {
                    bean = JSONUtils.fromJson(response, ChoosenIllnessJson.class);
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                if (bean != null)
                {
                    ChoosenIllnessJson.ResultBean result = bean.getResult();
                    if (result != null)
                    {
                        int code = result.getCode();
                        result.getMessage();
                        if (code == 0)
                        {
                            ChoosenIllnessJson.ResultBean.DataBean data = result.getData();
                            mCauseSymptomList = data.getOnsetSymptom();
                            mTreatWayList = data.getTreatmentMethod();
                            mRateList = data.getGlycopeniaFrequency();
                            // The other-illness entries also carry the checked flag that the
                            // inline chips toggle and save reads back.
                            mOtherIllnessList = data.getOtherDisease();
                        }
                    }
                }
            }
        });
    }

    @Override protected void handleMessage(Message msg)
    {

    }

    private void initTitle()
    {
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                finish();
            }
        });
        titleBar.setTitle("病情录入");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //绑定资源
        ButterKnife.bind(this);
    }

    @OnClick({
            R.id.ll_treat_way, R.id.ll_low_sugar_rate, R.id.ll_confirm_time, R.id.ll_cause_symptom,
            R.id.ll_other_illness, R.id.register_commit
    })
    @Override public void onClick(View v)
    {
        // One handler serves the bound rows, the commit button and the popup's cancel and confirm
        // views registered in initPopView. Rows 1 to 3 set mOnClickType before showing the popup
        // because initFlowLayout reads it to choose which list to render.
        switch (v.getId())
        {
            case R.id.ll_treat_way:
                mOnClickType = TWO;
                if (mTreatWayList != null && mTreatWayList.size() > 0)
                {
                    showPopuWindow();
                }
                else
                {
                    ToastUtils.show(this, "暂无可选的治疗方式,请稍后重试");
                }
                break;
            case R.id.ll_low_sugar_rate:
                mOnClickType = THREE;
                if (mRateList != null && mRateList.size() > 0)
                {
                    showPopuWindow();
                }
                else
                {
                    ToastUtils.show(this, "暂无可选的频率,请稍后重试");
                }
                break;
            // Cancel and confirm only close the popup. A choice is stored by the chip listener
            // itself, so closing here keeps whatever was last picked.
            case R.id.tv_cancle:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_confirm:
                mPopupWindow.dismiss();
                break;

            // The date row leaves mOnClickType alone; the picker callback writes its result
            // straight to the date text.
            case R.id.ll_confirm_time:
                pickTime();
                break;
            case R.id.ll_cause_symptom:

                mOnClickType = ONE;
                if (mCauseSymptomList != null && mCauseSymptomList.size() > 0)
                {
                    showPopuWindow();
                }
                else
                {
                    ToastUtils.show(this, "暂无可选的起病症状,请稍后重试");
                }
                break;
            case R.id.ll_other_illness:
                mOnClickType = FOUR;
                // isShown is true only while the panel and all its ancestors are visible. A tap
                // therefore collapses an open panel and otherwise opens it, swapping the arrow
                // icon to match.
                boolean shown = mSlOtherIllness.isShown();
                if (shown)
                {
                    mSlOtherIllness.setVisibility(View.GONE);
                    mIvOtherIllnessArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_next_bottom));
                }
                else
                {
                    mIvOtherIllnessArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_next_right_gray));
                    mSlOtherIllness.setVisibility(View.VISIBLE);
                    if (mOtherIllnessList != null && mOtherIllnessList.size() > 0)
                    {
                        // Chips are rebuilt each time the panel opens, checked as kept on the list.
                        initFlowLayout(mSlOtherIllness, true);
                    }
                    else
                    {
                        ToastUtils.show(this, "暂无可选的疾病,请稍后重试");
                    }
                }
                break;
            case R.id.register_commit:
                //确定并提交
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the rows in screen order, date, symptom, treatment and rate, and stops at the first
     * failure with a toast. A row counts as unfilled when its trimmed text is blank or still reads
     * 未填写. Other illnesses are optional.
     */
    private void save()
    {
        IllnessDataToCommite dataToCommite = new IllnessDataToCommite();
        dataToCommite.setBlood_sugar_type(mSugarType);
        //校验时间
        String confirmTime = mTvConfirmTimeDetail.getText().toString().trim();
        if (StringUtils.isEmpty(confirmTime) || confirmTime.equals("未填写"))
        {
            ToastUtils.show(this, "请选择确诊时间");
            return;
        }
        else
        {
            // The time is put on the object before the range check, and a rejected date simply
            // returns without submitting. The date passes if its year is earlier, or the year
            // matches and the month is earlier, or year and month match and the day is not after
            // today.
            dataToCommite.setConfirm_time(confirmTime);
            //时间要在合理的范围内，不能晚于当前日期
            if (mYear_chos < mYear_curr)
            {
                //小于当前时间，可以上传
            }
            else if (mYear_chos == mYear_curr)
            {
                if (mMonth_chos < mMonth_curr)
                {

                }
                else if (mMonth_chos == mMonth_curr)
                {
                    // Example: if today is day 10 of month 5, picking day 12 of month 5 in the
                    // same year is rejected, while day 30 of month 4 passes.
                    if (mDay_chos > mDay_curr)
                    {
                        ToastUtils.show(this, "确诊日期大于当前日期,请重新选择");
                        return;
                    }
                    //当天也可以
                }
                else
                {
                    ToastUtils.show(this, "确诊月份大于当前月份,请重新选择");
                    return;
                }
            }
            else
            {
                ToastUtils.show(this, "确诊年份大于当前年份,请重新选择");
                return;
            }
        }
        //校验起病症状
        String symptom = mTvCauseSymptomDetail.getText().toString().trim();
        if (StringUtils.isEmpty(symptom) || symptom.equals("未填写"))
        {
            ToastUtils.show(this, "请选择起病症状");
            return;
        }
        else
        {
            dataToCommite.setSymptom(mCauseSymptomId);
        }
        //校验治疗方式
        String treatWay = mTvTreatWayDetail.getText().toString().trim();
        if (StringUtils.isEmpty(treatWay) || treatWay.equals("未填写"))
        {
            ToastUtils.show(this, "请选择治疗方式");
            return;
        }
        else
        {
            dataToCommite.setTreat_mode(mTreatWayId);
        }
        //校验低血糖频率
        String rate = mTvLowSugarRateDetail.getText().toString().trim();
        if (StringUtils.isEmpty(rate) || rate.equals("未填写"))
        {
            ToastUtils.show(this, "请选择低血糖频率");
            return;
        }
        else
        {
            dataToCommite.setBlood_sugar(mRateId);
        }
        //收集选中的其他疾病ID，没有的话传空字符串
        List<String> otherIllness = new ArrayList<>();
        // Keeps the ids of entries whose checked flag was set by the inline chips. A null list, as
        // after a failed fetch, yields no ids.
        if (mOtherIllnessList != null)
        {
            for (ChoosenIllnessJson.ResultBean.DataBean.OtherIllness illness : mOtherIllnessList)
            {
                boolean checked = illness.isChecked();
                if (checked)
                {
                    String illnessId = illness.getId();
                    otherIllness.add(illnessId);
                }
            }
        }
        // ArrayList.toString gives text such as [3, 7], and stripping the brackets sends 3, 7,
        // separated by a comma and a space. With no checked illness the field is sent as an empty
        // string.
        if (otherIllness.size() > 0)
        {
            //去除列表两端的中括号
            String idStr = otherIllness.toString();
            String tempStr = StringUtils.strip(idStr, "[");
            String finalIdStr = StringUtils.strip(tempStr, "]");
            dataToCommite.setOther(finalIdStr);
        }
        else
        {
            dataToCommite.setOther("");
        }
        //确定并提交
        commite(dataToCommite);
    }

    //提交病情
    private void commite(IllnessDataToCommite dataToCommite)
    {
        // Both callbacks dismiss this loading view first, so neither a network error nor a bad
        // reply leaves it on screen.
        showLoadingView(true);
        String json = JSONUtils.toJson(dataToCommite);
        MyCentreReq.commitIllnessData(this, json, new StringCallback()
        {
            @Override public void onError(Call call, Exception e, int id)
            {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交病情失败" + e);
                OkHttpInstance.netWorkWrong(RegisterDataInPutActivity.this);
            }

            @Override public void onResponse(String response, int id)
            {
                dismissLoadingView(true);
                LogUtil.d(TAG, "提交病情成功" + response);
                NetWorkResult bean = null;
                try
                {
                    bean = JSONUtils.fromJson(response, NetWorkResult.class);
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                // Only code 0 moves on: the server message is shown, the main screen opens and
                // this activity finishes, so back does not return to the form. Any other code
                // shows the message and leaves the form for another try. An unparsable reply does
                // nothing further.
                if (bean != null)
                {
                    NetWorkResult.ResultBean result = bean.getResult();
                    if (result != null)
                    {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0)
                        {
                            ToastUtils.show(RegisterDataInPutActivity.this, message);
                            GoToActivityUtil.toNextActivity(RegisterDataInPutActivity.this, MainActivity.class);
                            RegisterDataInPutActivity.this.finish();
                        }
                        else
                        {
                            ToastUtils.show(RegisterDataInPutActivity.this, message);
                        }
                    }
                }
            }
        });
    }

    //弹出下拉
    private void showPopuWindow()
    {
        // A new view and window are built on each call, so the chips always reflect the current
        // mOnClickType.
        View view = LayoutInflater.from(this).inflate(R.layout.popu_user_centre_illness_describle, null);
        initPopView(view);
        int screenHeightPixels = DeviceUtil.getScreenHeightPixels(this);
        // The height is a third of the screen, for example 640 px on a display 1920 px tall. The
        // window is focusable and does not close on outside touches.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, screenHeightPixels / 3, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(mFlContent, Gravity.BOTTOM, 0, 0);
        // The activity is dimmed to half opacity while the popup is open, and the dismiss listener
        // restores full opacity however the popup is closed.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override public void onDismiss()
            {
                backgroundAlpha(1f);
            }
        });
    }

    private void initPopView(View view)
    {
        mCancleTv = (TextView) view.findViewById(R.id.tv_cancle);
        mConfirmTv = (TextView) view.findViewById(R.id.tv_confirm);
        ScrollView llFlowLayout = (ScrollView) view.findViewById(R.id.flowlayout_base_container);
        RelativeLayout buttonLayout = (RelativeLayout) view.findViewById(R.id.rl_button_container);
        // The button container is hidden, so a choice normally closes the popup through the chip
        // listener; cancel and confirm are still routed to onClick.
        buttonLayout.setVisibility(View.GONE);
        mCancleTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        // Passing false also collapses the inline other-illness panel while a popup is open,
        // through the visibility branch in initFlowLayout.
        initFlowLayout(llFlowLayout, false); //弹出的
    }

    /**
     * 动态生成流式布局
     */
    private void initFlowLayout(ScrollView container, boolean isOtherIllness)
    {
        //先清除上次残留的
        container.removeAllViews();
        //创建流式布局
        FlowLayout flowLayout = new FlowLayout(this);
        //初始化选项
        initFlowLayout(isOtherIllness, flowLayout);
        // Whichever container is being filled, the inline panel and its arrow follow
        // isOtherIllness: true shows the panel with the right arrow, false hides it with the
        // downward arrow.
        if (isOtherIllness)
        {
            mSlOtherIllness.setVisibility(View.VISIBLE);
            mIvOtherIllnessArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_next_right_gray));
        }
        else
        {
            mSlOtherIllness.setVisibility(View.GONE);
            mIvOtherIllnessArrow.setImageDrawable(getResources().getDrawable(R.mipmap.ic_next_bottom));
        }
        container.addView(flowLayout);
    }

    /**
     * 初始化选项
     */
    private void initFlowLayout(boolean isOtherIllness, FlowLayout flowLayout)
    {
        // Padding, chip spacing and corner radius all use 8 dp converted to pixels, for example 16
        // px at a density of 2.
        int padding = ScreenUtils.dp2px(this, 8);
        flowLayout.setPadding(padding, padding, padding, padding);
        flowLayout.setSpace(padding, padding);
        //创建选项框,根据选项的多少决定
        int flowLayoutSize = 0;
        // A null list returns before any chip is added, leaving the flow layout empty, though the
        // caller still adds it. A value outside 1 to 4 gives a size of 0, so no chips are built.
        switch (mOnClickType)
        {
            case 1:
                if (mCauseSymptomList == null)
                {
                    return;
                }
                flowLayoutSize = mCauseSymptomList.size();
                break;
            case 2:
                if (mTreatWayList == null)
                {
                    return;
                }
                flowLayoutSize = mTreatWayList.size();
                break;
            case 3:
                if (mRateList == null)
                {
                    return;
                }
                flowLayoutSize = mRateList.size();
                break;
            case 4:
                if (mOtherIllnessList == null)
                {
                    return;
                }
                flowLayoutSize = mOtherIllnessList.size();
                break;
            default:
                break;
        }
        for (int i = 0; i < flowLayoutSize; i++)
        {
            //创建控件
            CheckBox content = new CheckBox(this);
            //设置文案
            String showText = null;
            switch (mOnClickType)
            {
                case 1:
                    showText = mCauseSymptomList.get(i).getName();
                    break;
                case 2:
                    showText = mTreatWayList.get(i).getName();
                    break;
                case 3:
                    showText = mRateList.get(i).getName();
                    break;
                case 4:
                    showText = mOtherIllnessList.get(i).getName();
                    break;
                default:
                    break;
            }
            content.setText(showText);
            //设置文案的颜色，大小，内边距等
            content.setTextColor(Color.WHITE);
            content.setPadding(5, 5, 5, 5);
            content.setGravity(Gravity.CENTER);
            content.setTextSize(16);
            //设置右边的checkbox或者radiobutton样式
            content.setButtonDrawable(new ColorDrawable(0));
            //创建shpae,默认颜色
            GradientDrawable shapeNormal = new GradientDrawable();
            shapeNormal.setShape(GradientDrawable.RECTANGLE);
            shapeNormal.setCornerRadius(padding);
            shapeNormal.setColor(getResources().getColor(R.color.gray_light));
            //创建shape，选中颜色
            GradientDrawable shapePressed = new GradientDrawable();
            shapePressed.setShape(GradientDrawable.RECTANGLE);
            shapePressed.setCornerRadius(padding);
            shapePressed.setColor(getResources().getColor(R.color.theme_color));
            //初始化StatListDrawable对象
            StateListDrawable stateListDrawable = new StateListDrawable();
            //设置State对应的状态与Drawable的关联,这里要注意,选中状态要在默认状态的前面
            if (isOtherIllness)
            {
                // Inline chips keep the theme color while checked, giving a multi-select look.
                // Popup chips color only while pressed because a tap closes the popup. The empty
                // state set matches every state, which is why it has to come last.
                stateListDrawable.addState(new int[]{ android.R.attr.state_checked }, shapePressed);
            }
            else
            {
                stateListDrawable.addState(new int[]{ android.R.attr.state_pressed }, shapePressed);
            }
            stateListDrawable.addState(new int[]{ }, shapeNormal);
            //设置背景，添加shape状态
            content.setBackgroundDrawable(stateListDrawable);
            if (mOnClickType == 4)
            {
                // The stored flag is applied before the listener is attached. Restoring it
                // therefore neither calls the listener nor writes back to the list.
                content.setChecked(mOtherIllnessList.get(i).isChecked());
            }
            //设置点击监听,记录选中项
            final int position = i;
            // position indexes the same list that supplied this chip's label, so the listener
            // records the matching entry's id and name.
            final int clickType = mOnClickType;
            content.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                // The click type is taken when the chip was built, not when the listener fires. For
                // types 1 to 3, the first check change records the id and name and closes the
                // popup.
                @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b)
                {
                    // For types 1 to 3 the new state b is ignored, so any check change counts as a
                    // selection. Type 4 instead copies b onto the entry, so the choice survives
                    // the panel being rebuilt and is later read by save.
                    if (clickType == 1)
                    {
                        ChoosenIllnessJson.ResultBean.DataBean.CauseSymptom causeSymptom = mCauseSymptomList.get(position);
                        String causeSymptomName = causeSymptom.getName();
                        mCauseSymptomId = causeSymptom.getId();
                        mTvCauseSymptomDetail.setText(causeSymptomName);
                        mPopupWindow.dismiss();
                    }
                    if (clickType == 2)
                    {
                        ChoosenIllnessJson.ResultBean.DataBean.TreatWay treatWay = mTreatWayList.get(position);
                        String treatWayName = treatWay.getName();
                        mTreatWayId = treatWay.getId();
                        mTvTreatWayDetail.setText(treatWayName);
                        mPopupWindow.dismiss();
                    }
                    if (clickType == 3)
                    {
                        ChoosenIllnessJson.ResultBean.DataBean.Rate rate = mRateList.get(position);
                        String rateName = rate.getName();
                        mRateId = rate.getId();
                        mTvLowSugarRateDetail.setText(rateName);
                        mPopupWindow.dismiss();
                    }
                    if (clickType == 4)
                    {
                        mOtherIllnessList.get(position).setChecked(b);
                    }
                }
            });
            //添加到流式布局
            flowLayout.addView(content);
        }
    }

    /**
     * 挑选时间
     */
    private void pickTime()
    {
        Calendar calendar = Calendar.getInstance();
        mYear_curr = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the plus one, so month 5 is stored as 5. The picker
        // then opens on the current date and time.
        mMonth_curr = calendar.get(Calendar.MONTH) + 1;
        mDay_curr = calendar.get(Calendar.DAY_OF_MONTH);
        DateTimePicker picker = new DateTimePicker(this, 0, -1, -1, -1);
        picker.setRange(1900, 2030);
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener()
        {
            @Override public void onDateTimePicked(String year, String month, String day, String hour, String minute)
            {
                // Hour and minute are ignored. The same strings form the shown year-month-day text
                // and are parsed to ints for the check in save; a zero-padded value such as 03
                // parses to 3.
                String mDatetime = year + "-" + month + "-" + day;
                mYear_chos = Integer.parseInt(year);
                mMonth_chos = Integer.parseInt(month);
                mDay_chos = Integer.parseInt(day);
                mTvConfirmTimeDetail.setText(mDatetime);
            }
        });
        picker.show();
    }

    @Override protected void onDestroy()
    {
        // A showing popup is dismissed before super.onDestroy so its window is not left attached
        // to a finished activity. The lists and the popup reference are cleared afterwards.
        if (mPopupWindow != null && mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
        mCauseSymptomList = null;
        mTreatWayList = null;
        mRateList = null;
        mOtherIllnessList = null;
        mPopupWindow = null;
    }
}
