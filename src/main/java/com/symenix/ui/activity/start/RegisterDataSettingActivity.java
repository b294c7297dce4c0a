/*
 * Collects a new user's profile (sex, weight, height, birthday and diabetes type) on one screen
 * and submits it as JSON. ButterKnife injects the views in onCreate, and initView then wires the
 * radio group, the two ScaleRulerView controls and the date picker so that each change is mirrored
 * into a TextView. saveUserData reads those TextViews rather than the controls themselves. The
 * type is picked from a popup of five fixed CheckBoxes that writes the chosen name into
 * mTvIllnessType. commitUserData posts the network result to mBaseHandler as a message code, and
 * handleMessage routes to MainActivity or RegisterDataInPutActivity based on the chosen type and
 * the flag set by the skip dialog.
 */
package com.symenix.ui.activity.start;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;
import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.usercentre.Personal;
import com.symenix.entity.usercentre.SugarType;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.widget.kedu.ScaleRulerView;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RegisterDataSettingActivity extends BaseActivity {
    /**
     * Message codes carried through mBaseHandler; handleMessage switches on them, so any new code
     * also needs a case there.
     */
    private static final int REQUEST_TYPE_FAIL = 0x01;
    private static final int REQUEST_TYPE_SUCCESS = 0x02;
    private static final int COMMIT_DATA_FAIL = 0x03;
    private static final int COMMIT_DATA_SUCCESS = 0x04;
    private static final String TAG = "RegisterDataSettingActivity";
    /**
     * Bundle key under which handleMessage passes the chosen type name to
     * RegisterDataInPutActivity.
     */
    public static final String SUGAR_ILLNESS_TYPE = "sugarType";
    @Bind(R.id.skip)
    TextView skip;
    @Bind(R.id.write_data)
    TextView write_data;
    @Bind(R.id.girl_choice)
    RadioButton girl_choice;
    @Bind(R.id.man_choice)
    RadioButton man_choice;
    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.tv_widget)
    TextView mTvWidget;
    @Bind(R.id.tv_weight_detail)
    TextView mTvWeightDetail;
    @Bind(R.id.register_kedu_tizhong)
    ScaleRulerView mRegisterKeduTizhong;
    @Bind(R.id.tv_height)
    TextView mTvHeight;
    @Bind(R.id.tv_height_detail)
    TextView mTvHeightDetail;
    @Bind(R.id.register_kedu_shengao)
    ScaleRulerView mRegisterKeduShengao;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_birthday)
    TextView mTvBirthday;
    @Bind(R.id.dp_date_picker)
    DatePicker mDpDatePicker;
    @Bind(R.id.tv_illness_type)
    TextView mTvIllnessType;
    @Bind(R.id.iv_show_type)
    ImageView mIvShowType;
    /**
     * A new instance is built on each showPopuWindow call; the CheckBox listeners dismiss
     * whichever instance this field holds when they fire.
     */
    private PopupWindow mPopupWindow;
    @Bind(R.id.fl_setdata_content)
    FrameLayout mFlSetdataContent;
    /**
     * The skip dialog's neutral button sets this to true and its positive button sets it to false.
     * It starts as false, so a plain write_data submit with any type other than the index-0 one
     * leads to RegisterDataInPutActivity.
     */
    private boolean mToMainActivity;
    private AlertDialog dialog;
    private boolean mToIllnessConditionDescrible;


    @Override
    protected Activity getActivity() {
        return RegisterDataSettingActivity.this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.start_register_data_setting;
    }

    @Override
    protected void initView() {
        initTitle();
        initRadioButton();
        initWHeightView();
        initBirthday();
    }

    private void initBirthday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // DatePicker months are 0-based, so 7 selects August and the text adds 1 to match. With
        // today's day being 15, the text reads "2000-8-15", the same format MyDatePickerListener
        // writes.
        mDpDatePicker.init(2000, 7, day, new MyDatePickerListener());
        mTvBirthday.setText(2000 + "-" + (7 + 1) + "-" + day);


        // The rulers are configured here, after initWHeightView has already attached their value
        // listeners, because initView calls that method first.
        mRegisterKeduTizhong.initViewParam(70, 200, 1);
        mRegisterKeduShengao.initViewParam(170, 400, 1);
    }

    private void initWHeightView() {
        mRegisterKeduTizhong.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The cast truncates the value, so 70.9 becomes "70" and the TextView always holds
                // whole-number text; saveUserData relies on this when it parses these texts.
                int mWeight = (int) value;
                mTvWeightDetail.setText(String.valueOf(mWeight));
            }
        });
        mRegisterKeduShengao.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                int mHeight = (int) value;
                mTvHeightDetail.setText(String.valueOf(mHeight));
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // The loading view is dismissed first for every message, including codes that have no case
        // below.
        dismissLoadingView(true);
        NetWorkResult obj;
        NetWorkResult.ResultBean result;
        switch (msg.what) {
            // Both failure codes get the same generic network-error handling, whatever string
            // payload was sent with them.
            case REQUEST_TYPE_FAIL:
            case COMMIT_DATA_FAIL:
                OkHttpInstance.netWorkWrong(this);
                break;
            case COMMIT_DATA_SUCCESS:
                obj = (NetWorkResult) msg.obj;
                result = obj.getResult();
                // A null result leaves the screen as it is; only the loading view has been
                // dismissed.
                if (result != null) {
                    String message = result.getMessage();
                    int code = result.getCode();
                    if (code == 0) {
                        // On code 0 the profile is marked as set in shared preferences before the
                        // next screen is chosen.
                        SharedPrefsUtil.saveBoolConfig(this, "isSetData", true);
                        String sugarTypeName = mTvIllnessType.getText().toString();
                        // Routing order: the index-0 type name always goes to MainActivity,
                        // whatever mToMainActivity holds. Otherwise the skip-dialog flag decides,
                        // and only the remaining case forwards the name to
                        // RegisterDataInPutActivity. The check compares the TextView's text, so it
                        // depends on the popup having written exactly this string.
                        if(sugarTypeName.equals("无糖尿病")){
                            GoToActivityUtil.toNextActivity(RegisterDataSettingActivity.this, MainActivity.class);
                        }else if (mToMainActivity) {
                            GoToActivityUtil.toNextActivity(RegisterDataSettingActivity.this, MainActivity.class);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString(SUGAR_ILLNESS_TYPE, sugarTypeName);
                            GoToActivityUtil.toNextActivity(RegisterDataSettingActivity.this, RegisterDataInPutActivity.class, bundle);
                        }
                    } else {
                        // A non-zero code shows the server's message as a toast and the user stays
                        // on this screen.
                        ToastUtils.show(this, message);
                    }
                }
                break;
        }
    }


    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        // The title bar's back action opens MainActivity and finishes this screen without saving
        // anything.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToActivityUtil.toNextActivity(RegisterDataSettingActivity.this, MainActivity.class);
                finish();
            }
        });
        titleBar.setLeftText("返回");
        titleBar.setTitle("个人资料设定");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * One handler serves all three ids; the generated binder forwards each debounced click here.
     */
    @OnClick({R.id.skip, R.id.rl_illness_type, R.id.write_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip:
                showSkipDialog();
                break;
            case R.id.rl_illness_type:
                showPopuWindow();
                break;
            case R.id.write_data:
                saveUserData();
                break;
        }
    }

    private void saveUserData() {
        Personal personal = new Personal();
        // If neither button is checked, setSex is never called and Personal keeps its default.
        if (girl_choice.isChecked()) {
            personal.setSex("女");
        }
        if (man_choice.isChecked()) {
            personal.setSex("男");
        }
        // The weight text is whole-number text from the ruler listener, so "70" becomes 70.0f.
        // Float.valueOf throws NumberFormatException if the TextView holds text that is not a
        // number, such as an empty string.
        CharSequence weight = mTvWeightDetail.getText();
        Float aDouble = Float.valueOf(String.valueOf(weight));
        personal.setWeight(aDouble);
        CharSequence height = mTvHeightDetail.getText();
        int parseInt = Integer.parseInt(String.valueOf(height));
        personal.setHeight(parseInt);
        // mTvBirthday is written in initBirthday and by MyDatePickerListener, so it always shows
        // the picker's date.
        CharSequence birthday = mTvBirthday.getText();
        personal.setBirthday(String.valueOf(birthday));

        // The condition sent is whatever mTvIllnessType currently shows, so submitting before a
        // pick from the popup sends the layout's initial text.
        CharSequence type = mTvIllnessType.getText();
        personal.setConditions(String.valueOf(type));


        // Gson turns Personal's fields into the string that commitUserData sends as the
        // personalJson parameter.
        Gson gson = new Gson();
        String json = gson.toJson(personal);
        commitUserData(json);


    }

    private void showPopuWindow() {


        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_user_centre_illness_describle, null);
        initPopView(contentView);
        int screenHeightPixels = DeviceUtil.getScreenHeightPixels(this);
        // The popup spans the full width and one sixth of the screen height, so a 1920 px screen
        // gives 320 px; the last argument makes it focusable.
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, screenHeightPixels / 6, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(mFlSetdataContent, Gravity.BOTTOM, 0, 0);
        // backgroundAlpha(0.5f) is paired with backgroundAlpha(1f) in the dismiss listener, so any
        // way the popup closes restores the value.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    private void initPopView(View contentView) {
        ScrollView flowlayout_base_container = (ScrollView) contentView.findViewById(R.id.flowlayout_base_container);
        RelativeLayout rl_button_container = (RelativeLayout) contentView.findViewById(R.id.rl_button_container);
        // The layout's button row is hidden; a choice is made by tapping a CheckBox, which also
        // closes the popup.
        rl_button_container.setVisibility(View.GONE);
        initFlowLayout(flowlayout_base_container);
    }

    private void initFlowLayout(ScrollView flowlayout_base_container) {
        // A ScrollView may hold only one child, so existing content is removed before the new
        // FlowLayout is added.
        flowlayout_base_container.removeAllViews();
        final List<SugarType> data = new ArrayList<SugarType>();
        if (data.size() <= 0) {
            // Five fixed types are created with ids 0 to 4 equal to their index; the name at index
            // 0 is the one this listener and handleMessage compare against.
            for (int i = 0; i < 5; i++) {
                SugarType sugarType = new SugarType();
                if (i == 0) {
                    sugarType.setId(0);
                    sugarType.setTypeName("无糖尿病");
                }
                if (i == 1) {
                    sugarType.setId(1);
                    sugarType.setTypeName("1型");
                }
                if (i == 2) {
                    sugarType.setId(2);
                    sugarType.setTypeName("2型");
                }
                if (i == 3) {
                    sugarType.setId(3);
                    sugarType.setTypeName("妊娠型");
                }
                if (i == 4) {
                    sugarType.setId(4);
                    sugarType.setTypeName("其他类型");

                }
                data.add(sugarType);
            }
        }


        final int dp2px = ScreenUtils.dp2px(this, 8);
        FlowLayout flowLayout = new FlowLayout(this);
        flowLayout.setPadding(dp2px, dp2px, dp2px, dp2px);
        flowLayout.setSpace(dp2px, dp2px);

        for (int i = 0; i < data.size(); i++) {
            CheckBox textView = new CheckBox(this);
            textView.setText(data.get(i).getTypeName());
            textView.setTextColor(Color.WHITE);
            textView.setPadding(5, 5, 5, 5);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            // A transparent button drawable hides the check mark, so each CheckBox shows only its
            // text on the rounded background.
            textView.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

            GradientDrawable normal = new GradientDrawable();
            normal.setShape(GradientDrawable.RECTANGLE);
            normal.setCornerRadius(dp2px);
            normal.setColor(getResources().getColor(R.color.gray_light));

            GradientDrawable pressed = new GradientDrawable();
            pressed.setShape(GradientDrawable.RECTANGLE);
            pressed.setCornerRadius(dp2px);
            pressed.setColor(getResources().getColor(R.color.theme_color));

            StateListDrawable selector = new StateListDrawable();
            // StateListDrawable uses the first state that matches, so the pressed entry must come
            // before the empty-state entry, which matches every state.
            selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
            selector.addState(new int[]{}, normal);
            textView.setBackgroundDrawable(selector);
            // The loop index is copied into a final local so the anonymous listener can look up
            // this CheckBox's entry in data.
            final int index = i;
            textView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener runs on any check change. It writes the type name, then for the
                    // index-0 type hides skip and relabels write_data as a plain submit, while for
                    // any other type it shows skip again. Finally it dismisses the popup.
                    SugarType sugarType = data.get(index);
                    String sugarTypeTypeName = sugarType.getTypeName();
                    mTvIllnessType.setText(sugarTypeTypeName);
                    if (sugarTypeTypeName.equals("无糖尿病")) {
                        write_data.setText("提交");
                        skip.setVisibility(View.GONE);
                    } else {
                        write_data.setText("完善资料,帮您更好管理病情");
                        skip.setVisibility(View.VISIBLE);
                    }
                    mPopupWindow.dismiss();
                }

            });
            flowLayout.addView(textView);
        }
        flowlayout_base_container.addView(flowLayout);
    }

    private void commitUserData(String json) {
        // The loading view shown here is dismissed in handleMessage when either result message
        // arrives.
        showLoadingView(true);
        Map<String, String> params = new HashMap<>();
        params.put("personalJson", json);
        MyCentreReq.commitUserData(RegisterDataSettingActivity.this, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "提交失败==" + e);
                // A network failure posts COMMIT_DATA_FAIL with the exception's message as its
                // payload.
                HandlerUtil.sendString(mBaseHandler, COMMIT_DATA_FAIL, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "提交成功==" + response);
                NetWorkResult netWorkResult = null;
                // If parsing fails or gives null, a failure message is posted instead.
                try {
                    netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (netWorkResult != null) {
                    HandlerUtil.sendObj(mBaseHandler, COMMIT_DATA_SUCCESS, netWorkResult);
                } else {
                    HandlerUtil.sendString(mBaseHandler, COMMIT_DATA_FAIL, response);
                }
            }
        });

    }

    private void requestType() {
        showLoadingView(true);
        MyCentreReq.sugarIllnessType(RegisterDataSettingActivity.this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "类型失败==" + e);
                HandlerUtil.sendString(mBaseHandler, REQUEST_TYPE_FAIL, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "类型成功==" + response);
            }

        });
    }

    public class MyDatePickerListener implements DatePicker.OnDateChangedListener {

        /**
         * @param view:The view associated with this listener.
         * @param year:The year that was set.
         * @param monthOfYear:The month that was set {0-11}
         * @param dayOfMonth:The day of the month that was set.
         */
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The text uses the same year-month-day form as initBirthday, adding 1 to the 0-based
            // month: picking March 5, 1990 gives monthOfYear 2 and the text "1990-3-5".
            mTvBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
    }

    /**
     * Both buttons submit the profile through saveUserData and differ only in the flags they set
     * first. For a type other than the index-0 one, these flags decide in handleMessage whether
     * the next screen is MainActivity or RegisterDataInPutActivity.
     */
    private void showSkipDialog() {
        dialog = new AlertDialog.Builder(this).setTitle("病情资料不完善，无法精确地提供个人健康管理方案.")
                .setNeutralButton("不填", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mToMainActivity = true;
                        mToIllnessConditionDescrible = false;
                        saveUserData();
                        dialog.dismiss();

                    }
                })
                .setPositiveButton("继续填写", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mToMainActivity = false;
                        mToIllnessConditionDescrible = true;
                        saveUserData();
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }


    private void initRadioButton() {
        // The checked button gets the orange drawable for its side and the other is reset to
        // white, so the highlight follows the selection.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.girl_choice:
                        girl_choice.setBackgroundResource(R.drawable.corners_orange_change_left);
                        man_choice.setBackgroundResource(R.drawable.corners_white);
                        break;
                    case R.id.man_choice:
                        girl_choice.setBackgroundResource(R.drawable.corners_white);
                        man_choice.setBackgroundResource(R.drawable.corners_orange_change_right);
                        break;
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @Bind fields and wires the @OnClick handler through
        // RegisterDataSettingActivity$$ViewBinder.
        ButterKnife.bind(this);//绑定到当前activity
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the last popup built by showPopuWindow once the activity is
        // destroyed.
        mPopupWindow = null;
    }
}
