/*
 * Shows and edits the user's profile: sex, height, weight, birthday with derived age, BMI,
 * diabetes type and family history, and saves it in two chained requests. initView fills the form
 * either from a Personal passed in the intent or, when none is passed, from
 * MyCentreReq.getUserDetailData. Both paths end in isIllness, which sets the type labels and takes
 * family history from the intent's conditions or from MyCentreReq.personCondition. Text watchers
 * on height and weight recompute BMI while both are positive, and the type popup and birthday
 * picker write straight into the form fields. The title bar's save action validates the form and
 * posts it through saveUserData; only after that succeeds does commiteFamilyHistory post the type
 * and family history and record completion in shared preferences.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.MedicineCalculateUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StringUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;
import com.bribevel.widgets.addressTimePicker.timePicker.DateTimePicker;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.symenix.R;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.common.ChoosenIllnessJson;
import com.symenix.entity.usercentre.Condition;
import com.symenix.entity.usercentre.IllnessDataToCommite;
import com.symenix.entity.usercentre.Personal;
import com.symenix.entity.usercentre.PersonalJson;
import com.symenix.entity.usercentre.SugarType;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.home.HomeMemoryMoreActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.NetWorkResult;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyDangAnActivity extends BaseActivity
{
	private static final String TAG = "MyDangAnActivity";

	@Bind(R.id.dangan_sex) TextView mDanganSex;
	@Bind(R.id.dangan_bmi) TextView mDanganBmi;
	@Bind(R.id.tv_bmi_number) TextView mTvBmiNumber;
	@Bind(R.id.tv_is_sugar_illness) TextView mTvIsSugarIllness;
	@Bind(R.id.et_height) EditText mEtHeight;
	@Bind(R.id.dangan_shengao) ImageView mDanganShengao;
	@Bind(R.id.et_weight) EditText mEtWeight;
	@Bind(R.id.dangan_tizhong) ImageView mDanganTizhong;
	@Bind(R.id.et_birthday) TextView mEtBirthday;
	@Bind(R.id.dangan_year) ImageView mDanganYear;
	@Bind(R.id.et_sugar_illness_type) TextView mEtSugarIllnessType;
	@Bind(R.id.dangan_leixin) ImageView mDanganLeixin;
	@Bind(R.id.dangan_jianChaJieguo) RelativeLayout mDanganJianChaJieguo;
	@Bind(R.id.tv_user_drug_ad) TextView mTvUserDrugAd;
	@Bind(R.id.dangan_yongYaoFangAn_next) ImageView mDanganYongYaoFangAnNext;
	@Bind(R.id.dangan_yongYaoFangAn) RelativeLayout mDanganYongYaoFangAn;
	@Bind(R.id.tv_family_sugar_history) TextView mTvFamilySugarHistory;
	@Bind(R.id.dangan_jiazushi) ImageView mDanganJiazushi;
	@Bind(R.id.dangan_bingQinMiaoShu) RelativeLayout mDanganBingQinMiaoShu;
	@Bind(R.id.rl_birthday_container) RelativeLayout mRlBirthdayContainer;
	@Bind(R.id.rl_sugar_type_container) RelativeLayout mRlSugarTypeContainer;

	/**
	 * A new popup is created on each showPopuWindow call. The type check box listener dismisses it
	 * through this field, so the field must be set before any check box in it can be tapped.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Id of the type last picked in the popup: 0 means "无糖尿病" and 1 to 4 are the other types built
	 * in initFlowLayout.
	 */
	private int mSugarTypeId;

	@Bind(R.id.fl_userdata_container) FrameLayout mFlUserdataContainer;
	@Bind(R.id.ll_check_result_drug_project) LinearLayout mLlCheckResultDrugProject;
	@Bind(R.id.ll_illness_container) LinearLayout mLlIllnessContainer;
	@Bind(R.id.tv_height_unit) TextView mTvHeightUnit;
	@Bind(R.id.tv_weight_unit) TextView mTvWeightUnit;
	@Bind(R.id.tv_age) TextView mTvAge;
	@Bind(R.id.rg_sex_set) RadioGroup mRgSexSet;
	@Bind(R.id.rb_sex_man) RadioButton mRbSexMan;
	@Bind(R.id.rb_sex_woman) RadioButton mRbSexWoman;
	/**
	 * Format strings loaded in initView. mAgeFormater gets the age in years through String.format
	 * in initView, initDetailData and pickTime.
	 */
	private String mHeightFormater;
	private String mWeightFormater;
	private String mAgeFormater;
	/**
	 * Read from the "notMember" boolean preference, defaulting to false.
	 */
	private boolean isNotMember;
	/**
	 * These colors are swapped between the two sex radio buttons so the checked one shows the
	 * theme color and the other shows white.
	 */
	private int mCheckedSexColor;
	private int mUnCheckedSexColor;
	/**
	 * Kept so the bingQinMiaoShu click can read the "standardIllness" extra later.
	 */
	private Intent mIntent;
	/**
	 * Today's year, 1-based month and day, captured when the birthday picker opens and compared
	 * with the picked date on save.
	 */
	private int mYear_curr;
	private int mMonth_curr;
	private int mDay_curr;
	/**
	 * Parts of the picked birthday. They stay 0 until a date is picked, and with all six values at
	 * 0 the save check passes.
	 */
	private int mYear_chos;
	private int mMonth_chos;
	private int mDay_chos;
	/**
	 * Optional "conditions" extra. When it is present, isIllness reads family history from it
	 * instead of calling initFamilyHistory.
	 */
	private Condition.ResultBean.DataBean mConditions;
	/**
	 * 家族史
	 */
	public static final String FAMILY_HISTORY_COMPLETE = "familyHistory";

	@Override
	protected Activity getActivity()
	{
		return this;
	}

	@Override
	protected boolean hasTitleBar()
	{
		return true;
	}

	@Override
	protected int setContentViewId()
	{
		return R.layout.activity_dangan;
	}

	/**
	 * Reads the notMember flag and sets up the title bar. It then fills the form from the intent
	 * or the server, and only after that installs the sex and BMI listeners.
	 */
	@Override
	protected void initView()
	{
		mHeightFormater = getResources().getString(R.string.height);
		mWeightFormater = getResources().getString(R.string.weight);
		mAgeFormater = getResources().getString(R.string.age);
		//是否为未注册用户
		isNotMember = SharedPrefsUtil.getBoolConfig(this, "notMember", false);

		mCheckedSexColor = getResources().getColor(R.color.theme_color);
		mUnCheckedSexColor = getResources().getColor(R.color.white);

		initTitle();

		// The "personal" extra decides where the profile comes from: without it the server is
		// asked, with it no basic-profile request is made.
		mIntent = getIntent();
		Personal personal = mIntent.getParcelableExtra("personal");
		mConditions = mIntent.getParcelableExtra("conditions");

		//传递过来的对象为null
		if (personal == null)
		{
			// The profile loads asynchronously and the fields are filled in its callback, after
			// the listeners below are installed. The height and weight watchers therefore
			// recompute BMI from the loaded values.
			initDetailData();
		}
		else
		{
			//初始化性别
			String sex = personal.getSex();
			mDanganSex.setText(sex);
			// The sex listener is attached later in this method, so setChecked here does not fire
			// it, and the colors are set by hand. Any other sex value leaves the radio group as
			// laid out.
			if (sex != null && sex.equals("男"))
			{
				mRbSexMan.setChecked(true);
				mRbSexMan.setTextColor(mCheckedSexColor);
				mRbSexWoman.setTextColor(mUnCheckedSexColor);
			}
			if (sex != null && sex.equals("女"))
			{
				mRbSexWoman.setChecked(true);
				mRbSexMan.setTextColor(mUnCheckedSexColor);
				mRbSexWoman.setTextColor(mCheckedSexColor);
			}

			//初始化BMI
			String bmi = personal.getBmi();
			if (bmi != null)
			{
				// BMI arrives as text. It is parsed to a double and passed to StringUtil.round
				// with the pattern "0.0".
				BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(bmi));
				String roundBmi = StringUtil.round(bigDecimal, "0.0");
				mTvBmiNumber.setText(roundBmi);
			}

			//初始化身高
			Integer height = personal.getHeight();
			// Height 0 is treated as unset and leaves the field empty. Height and weight are set
			// before the TextWatchers exist, so the rounded BMI above is kept.
			if (height != 0)
			{
				mEtHeight.setText(String.valueOf(height));
			}

			//初始化体重
			Float weight = personal.getWeight();
			if (weight != null)
			{
				mEtWeight.setText(String.valueOf(weight));
			}

			//初始化出生年份 和 初始化年龄
			String birthday = personal.getBirthday();
			if (birthday != null)
			{
				mEtBirthday.setText(birthday);
				// The year is the text before the first '-', so the birthday text must start with
				// a numeric year or parseInt throws.
				int birthdayDYear = Integer.parseInt(birthday.split("-")[0]);
				Calendar instance = Calendar.getInstance();
				// Age is the difference of calendar years only, ignoring month and day, so a
				// birthday later this year still counts the full year.
				int age = instance.get(Calendar.YEAR) - birthdayDYear;
				String formatAge = String.format(mAgeFormater, age);
				mTvAge.setText(formatAge);
			}

			//初始化当前病情类型
			String bloodSugarType = personal.getConditions();
			isIllness(bloodSugarType);
		}

		//性别监听器
		mRgSexSet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Keeps mDanganSex and the text colors in step with the checked button. It fires
				// on user taps and on the setChecked calls made in initDetailData's callback.
				switch (checkedId)
				{
				case R.id.rb_sex_man:
					mDanganSex.setText("男");
					mRbSexMan.setTextColor(mCheckedSexColor);
					mRbSexWoman.setTextColor(mUnCheckedSexColor);
					break;
				case R.id.rb_sex_woman:
					mDanganSex.setText("女");
					mRbSexMan.setTextColor(mUnCheckedSexColor);
					mRbSexWoman.setTextColor(mCheckedSexColor);
					break;

				}
			}
		});

		//监听身高编辑框，自动更新bmi
		mEtHeight.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override 
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				// Each change re-parses the whole text with parseInt, so height must be a whole
				// number. Weight is read as a float.
				String text = s.toString();
				if (!StringUtils.isEmpty(text))
				{
					int heightValue = Integer.parseInt(text);
					// A non-positive height hides the unit label and leaves the last BMI on
					// screen.
					if (heightValue > 0)
					{
						/**
						 * 只有输入的身高和体重都大于0，才计算bmi
						 */
						mTvHeightUnit.setVisibility(View.VISIBLE);

						// BMI needs both values. The weight field's current text is read here, and
						// nothing is computed while it is empty or not positive.
						String weightText = mEtWeight.getText().toString().trim();
						if (weightText != null && !StringUtils.isEmpty(weightText))
						{
							float weightValue = Float.parseFloat(weightText);
							if (weightValue > 0)
							{
								// calculateBmi takes the raw height and weight text and returns a
								// numeric string, which is rounded with the same "0.0" pattern as
								// in initView.
								String bmi = MedicineCalculateUtils.calculateBmi(text, weightText);
								double parseDouble1 = Double.parseDouble(bmi);
								String roundBmi = StringUtil.round(BigDecimal.valueOf(parseDouble1), "0.0");
								mTvBmiNumber.setText(roundBmi);
							}
						}
					}
					else
					{
						mTvHeightUnit.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		//监听体重编辑框，自动更新bmi
		mEtWeight.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				// Mirror of the height watcher: weight drives its own unit label and recomputes
				// BMI only while height is also positive.
				String text = s.toString();
				if (!StringUtils.isEmpty(text))
				{
					float weightValue = Float.parseFloat(text);
					if (weightValue > 0)
					{
						mTvWeightUnit.setVisibility(View.VISIBLE);
						String heightText = mEtHeight.getText().toString().trim();
						if (heightText != null && !StringUtils.isEmpty(heightText))
						{
							int heightValue = Integer.parseInt(heightText);
							if (heightValue > 0)
							{
								// The argument order is height, then weight, as in the height
								// watcher.
								String bmi = MedicineCalculateUtils.calculateBmi(heightText, text);
								double parseDouble1 = Double.parseDouble(bmi);
								String roundBmi = StringUtil.round(BigDecimal.valueOf(parseDouble1), "0.0");
								mTvBmiNumber.setText(roundBmi);
							}
						}
					}
					else
					{
						mTvWeightUnit.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

	}

	/**
	 * One handler serves every id listed here. The ViewBinder forwards each debounced click to it,
	 * and the id picks the action.
	 */
	@OnClick(
	{ R.id.dangan_jianChaJieguo, R.id.dangan_yongYaoFangAn, R.id.rl_birthday_container, R.id.et_height, R.id.et_weight, R.id.rl_sugar_type_container, R.id.rl_is_family_illness_history,
	                R.id.dangan_bingQinMiaoShu })
	public void onClick(View view)
	{
		switch (view.getId())
		{
		//检查结果
		case R.id.dangan_jianChaJieguo:
			com.bribevel.utils.GoToActivityUtil.toNextActivity(this, HomeMemoryMoreActivity.class);
			break;
		//用药方案
		case R.id.dangan_yongYaoFangAn:
			com.bribevel.utils.GoToActivityUtil.toNextActivity(MyDangAnActivity.this, YongYaoFangAnActivity.class);
			break;

		//出生年月
		case R.id.rl_birthday_container:
			pickTime();
			break;
		//身高
		case R.id.et_height:
			// Clicking the height or weight field shows the cursor and moves it to the length of
			// the trimmed text.
			mEtHeight.setCursorVisible(true);
			String height = mEtHeight.getText().toString().trim();
			int heightLength = height.length();
			if (height != null)
			{
				mEtHeight.setSelection(heightLength);
			}
			break;
		//体重
		case R.id.et_weight:
			mEtWeight.setCursorVisible(true);
			String weight = mEtWeight.getText().toString().trim();
			int weightLength = weight.length();
			if (weight != null)
			{
				mEtWeight.setSelection(weightLength);
			}
			break;

		//糖尿病疾病类型
		case R.id.rl_sugar_type_container:
			/** 
			 * 隐藏键盘
			 */
			DeviceUtil.hideKeyboard(this);
			// The keyboard is hidden before the bottom popup opens.
			showPopuWindow();
			break;

		//是否有家族史
		case R.id.rl_is_family_illness_history:
			// The dialog only changes the family-history text. That text reaches the server on
			// save, through commiteFamilyHistory.
			MessageConfirmDialog dialog = new MessageConfirmDialog.Builder(this).message("是否有家族史").cancelableOnTouchOutside(true).posButtonText("是").negButtonText("否").dialogClickListener(new MessageConfirmDialog.OnDialogClickListener()
			{
				@Override
				public void onClick(View view, Object obj)
				{
					int id = view.getId();
					// POSITIVE_BUTTON and NEGATIVE_BUTTON are compared with the clicked view's id,
					// so any other click leaves the text unchanged.
					if (id == MessageConfirmDialog.POSITIVE_BUTTON)
					{
						mTvFamilySugarHistory.setText("是");
					}

					if (id == MessageConfirmDialog.NEGATIVE_BUTTON)
					{
						mTvFamilySugarHistory.setText("否");
					}
				}
			}).build();
			dialog.show();

			break;

		//跳转到病情描述
		case R.id.dangan_bingQinMiaoShu:
			// The "standardIllness" extra this screen was started with is passed on unchanged to
			// DangAnBinQinMiaoShu.
			ChoosenIllnessJson.ResultBean.DataBean standardIllness = mIntent.getParcelableExtra("standardIllness");
			Bundle bundle1 = new Bundle();
			bundle1.putParcelable("standardIllness", standardIllness);

			com.bribevel.utils.GoToActivityUtil.toNextActivity(MyDangAnActivity.this, DangAnBinQinMiaoShu.class, bundle1);
			break;
		}
	}

	/**
	 * 获得家族史
	 */
	private void initFamilyHistory()
	{
		// The loading view shown here is replaced by the error view on failure and dismissed on
		// any response.
		showLoadingView(true);
		MyCentreReq.personCondition(this, new StringCallback()
		{

			@Override
			public void onError(Call call, Exception e, int id)
			{
				showLoadingErrorView();
				LogUtil.d(TAG, "获取病情失败==" + e);
			}

			@Override
			public void onResponse(String response, int id)
			{
				dismissLoadingView(true);
				LogUtil.d(TAG, "获取病情成功==" + response);
				Condition resultWithData = null;
				try
				{
					resultWithData = JSONUtils.fromJson(response, Condition.class);
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
				// A parse failure is only printed. resultWithData stays null, so nothing on screen
				// changes beyond the loading view being dismissed.
				if (resultWithData != null)
				{
					Condition.ResultBean result = resultWithData.getResult();
					if (result != null)
					{
						int code = result.getCode();
						String message = result.getMessage();
						if (code == 0)
						{
							Condition.ResultBean.DataBean data = result.getData();
							// Code 0 without data hides the check-result and illness sections.
							// With data, the content view is shown and family history 0 or 1 maps
							// to "否" or "是"; other values leave the text unchanged.
							if (data == null)
							{
								mLlCheckResultDrugProject.setVisibility(View.GONE);
								mLlIllnessContainer.setVisibility(View.GONE);
							}
							else
							{
								showContentView(true);
								int is_fml_history = data.getIsFamilyHistory();
								if (is_fml_history == 0)
								{
									mTvFamilySugarHistory.setText("否");
								}
								if (is_fml_history == 1)
								{
									mTvFamilySugarHistory.setText("是");
								}
							}

						}
						else if (code == -6)
						{
							// Codes -6, 2005 and -4 show the server message and open
							// LoginActivity; any other non-zero code only shows the message.
							ToastUtils.show(MyDangAnActivity.this, message);
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else if (code == 2005)
						{
							ToastUtils.show(MyDangAnActivity.this, message);
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else if (code == -4)
						{
							ToastUtils.show(MyDangAnActivity.this, message);
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else
						{
							ToastUtils.show(MyDangAnActivity.this, message);
						}
					}
				}
			}
		});
	}

	/**
	 * 获取用户基本信息
	 */
	private void initDetailData()
	{
		// Runs when no "personal" extra was passed, and again on reload.
		showLoadingView(true);
		MyCentreReq.getUserDetailData(this, new StringCallback()
		{
			//错误回调
			@Override
			public void onError(Call call, Exception e, int id)
			{
				showLoadingErrorView();
			}

			//成功回调
			@Override
			public void onResponse(String response, int id)
			{
				dismissLoadingView(true);
				PersonalJson personalJson = null;
				try
				{
					personalJson = JSONUtils.fromJson(response, PersonalJson.class);
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}

				if (personalJson != null)
				{
					PersonalJson.ResultBean result = personalJson.getResult();
					if (result != null)
					{
						int code = result.getCode();
						String message = result.getMessage();
						if (code == 0)
						{
							Personal data = result.getData();
							if (data != null)
							{
								showContentView(true);
								//初始化BMI
								String bmi = data.getBmi();
								// Unlike the intent path, the server BMI is shown unrounded here.
								// The watchers may then replace it once height and weight are set
								// below.
								mTvBmiNumber.setText(bmi);

								//性别
								String sex = data.getSex();
								if (!StringUtils.isEmpty(sex))
								{
									mDanganSex.setText(sex);
									if (sex.equals("男"))
									{
										mRbSexMan.setChecked(true);
										mRbSexMan.setTextColor(mCheckedSexColor);
										mRbSexWoman.setTextColor(mUnCheckedSexColor);
									}
									if (sex.equals("女"))
									{
										mRbSexWoman.setChecked(true);
										mRbSexMan.setTextColor(mUnCheckedSexColor);
										mRbSexWoman.setTextColor(mCheckedSexColor);
									}
								}

								//身高
								int height = data.getHeight();
								// Height 0 means unset here too, and weight is set only when it is
								// non-null.
								if (height != 0)
								{
									mEtHeight.setText(String.valueOf(height));
								}

								//体重
								Float weight = data.getWeight();
								if (weight != null)
								{
									mEtWeight.setText(String.valueOf(weight));
								}

								//出生年月
								String birthday = data.getBirthday();
								if (!StringUtils.isEmpty(birthday))
								{
									mEtBirthday.setText(birthday);
									String[] split = birthday.split("-");
									// Same year-only age as in initView, but guarded by an empty
									// check instead of a null check.
									String birthdatYear = split[0];//截取年份
									int birthdayDYear = Integer.parseInt(birthdatYear); //转换成int类型的年份
									Calendar instance = Calendar.getInstance();
									int currentYear = instance.get(Calendar.YEAR);
									int age = currentYear - birthdayDYear;
									String formatAge = String.format(mAgeFormater, age);
									mTvAge.setText(formatAge);
								}

								//病史类型
								String bloodSugarType = data.getConditions();
								// isIllness may start initFamilyHistory, a second request that
								// shows the loading view again.
								isIllness(bloodSugarType);

							}
						}
						else if (code == -6)
						{
							ToastUtils.show(MyDangAnActivity.this, message);
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else if (code == 2005)
						{
							ToastUtils.show(MyDangAnActivity.this, message);
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else if (code == -4)
						{
							ToastUtils.show(MyDangAnActivity.this, message);
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else
						{
							ToastUtils.show(MyDangAnActivity.this, message);
						}
					}
				}
			}
		});

	}

	/**
	 * 判断病情
	 */
	private void isIllness(String bloodSugarType)
	{
		// Null or "无糖尿病" hides the check-result and illness sections. Any other label first fills
		// family history and then sets the type labels.
		if (bloodSugarType != null && !bloodSugarType.equals("无糖尿病"))
		{
			// Family history comes from the intent's conditions when given, and from the server
			// otherwise.
			if (mConditions == null)
			{
				initFamilyHistory();
			}
			else
			{
				//初始化是否有家族史
				int is_fml_history = mConditions.getIsFamilyHistory();
				if (is_fml_history == 0)
				{
					mTvFamilySugarHistory.setText("否");
				}
				if (is_fml_history == 1)
				{
					mTvFamilySugarHistory.setText("是");
				}
			}

			//初始化病情类型
			if (bloodSugarType != null)
			{
				// Only "1型", "2型", "妊娠型" and "其他类型" keep the sections visible. mEtSugarIllnessType
				// gets the label itself, and mTvIsSugarIllness gets a longer form ending in "糖尿病".
				if (bloodSugarType.equals("无糖尿病"))
				{
					mEtSugarIllnessType.setText("无糖尿病");
					mTvIsSugarIllness.setText("无糖尿病");
					mLlCheckResultDrugProject.setVisibility(View.GONE);
					mLlIllnessContainer.setVisibility(View.GONE);
				}
				else if (bloodSugarType.equals("1型"))
				{
					mEtSugarIllnessType.setText("1型");
					mTvIsSugarIllness.setText("1型糖尿病");
				}
				else if (bloodSugarType.equals("2型"))
				{
					mEtSugarIllnessType.setText("2型");
					mTvIsSugarIllness.setText("2型糖尿病");

				}
				else if (bloodSugarType.equals("妊娠型"))
				{
					mEtSugarIllnessType.setText("妊娠型");
					mTvIsSugarIllness.setText("妊娠型糖尿病");
				}
				else if (bloodSugarType.equals("其他类型"))
				{
					mEtSugarIllnessType.setText("其他类型");
					mTvIsSugarIllness.setText("其他型糖尿病");
				}
				else
				{
					// An unknown label is shown as "无糖尿病" and hides the sections. Saving then
					// sends "无糖尿病", because the save reads mEtSugarIllnessType.
					mEtSugarIllnessType.setText("无糖尿病");
					mTvIsSugarIllness.setText("无糖尿病");
					mLlCheckResultDrugProject.setVisibility(View.GONE);
					mLlIllnessContainer.setVisibility(View.GONE);
				}

			}
		}
		else
		{
			mEtSugarIllnessType.setText("无糖尿病");
			mTvIsSugarIllness.setText("无糖尿病");
			mLlCheckResultDrugProject.setVisibility(View.GONE);
			mLlIllnessContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleMessage(Message msg)
	{

	}

	/** 
	 * 设置标题 
	 */
	private void initTitle()
	{
		// The back arrow closes the screen, and the "保存" text action on the right runs the whole
		// save flow.
		titleBar.setLeftImageResource(R.mipmap.title_back);
		titleBar.setLeftClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		titleBar.setTitle("我的档案");
		titleBar.setLeftText("返回");
		int color = getResources().getColor(R.color.white);
		titleBar.addAction(new TitleBar.TextAction("保存", color)
		{
			@Override
			public void performAction(View view)
			{
				// Builds a new Personal from the form. Each failed check shows a toast and returns
				// before anything is sent.
				Personal personal = new Personal();

				//身高
				String height = mEtHeight.getText().toString().trim();
				if (StringUtils.isEmpty(height))
				{
					ToastUtils.show(MyDangAnActivity.this, "请输入身高");
					return;
				}
				else
				{
					// Height is parsed as an int and weight as a float, matching the watchers. BMI
					// is not set on the Personal.
					int heightInt = Integer.parseInt(height);
					personal.setHeight(heightInt);
				}

				//体重
				String weight = mEtWeight.getText().toString().trim();
				if (StringUtils.isEmpty(weight))
				{
					ToastUtils.show(MyDangAnActivity.this, "请输入体重");
					return;
				}
				else
				{
					float weightFloat = Float.parseFloat(weight);
					personal.setWeight(weightFloat);
				}

				//出生年份
				String birthday = mEtBirthday.getText().toString().trim();
				// The birthday is sent as shown, even if empty. Only a date picked during this
				// visit is range-checked below.
				personal.setBirthday(birthday);

				// Rejects a picked date after today. Example: with today at month 6, day 10 in
				// year Y, picking Y-7-1 fails on the month and Y-6-11 fails on the day. Y-5-30
				// passes, because a smaller month skips the day check.
				if (mYear_chos >= mYear_curr)
				{
					if (mYear_chos == mYear_curr)
					{
						if (mMonth_chos >= mMonth_curr)
						{
							if (mMonth_chos == mMonth_curr)
							{
								if (mDay_chos > mDay_curr)
								{
									ToastUtils.show(MyDangAnActivity.this, "出生日期大于当前日期,请重新选择");
									return;
								}
							}
							else
							{
								ToastUtils.show(MyDangAnActivity.this, "出生月份大于当前月份,请重新选择");
								return;
							}
						}
					}
					else
					{
						ToastUtils.show(MyDangAnActivity.this, "出生年份大于当前年份,请重新选择");
						return;
					}

				}

				//性别
				if (mRbSexMan.isChecked())
				{
					// If neither button is checked, sex is left unset on the Personal.
					personal.setSex("男");
				}
				if (mRbSexWoman.isChecked())
				{
					personal.setSex("女");
				}

				//病情
				CharSequence text = mEtSugarIllnessType.getText();
				// The conditions field takes the label currently shown in mEtSugarIllnessType.
				String illnessType = String.valueOf(text);
				personal.setConditions(illnessType);

				String data = JSONUtils.toJson(personal);

				// Sends the Personal as JSON. The type and family history follow in a second
				// request, only after this one succeeds.
				saveUserData(data);
			}
		});
		titleBar.setLeftTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 保存用户基本资料
	 */
	private void saveUserData(String data)
	{
		// The loading view is replaced by the error view on failure and dismissed on any response.
		showLoadingView(true);
		Map<String, String> params = new HashMap<>();
		// The whole profile travels as one form parameter named "personalJson".
		params.put("personalJson", data);

		MyCentreReq.commitUserData(this, params, new StringCallback()
		{
			@Override
			public void onError(Call call, Exception e, int id)
			{
				showLoadingErrorView();
				LogUtil.d(TAG, "提交失败==" + e);
			}

			@Override
			public void onResponse(String response, int id)
			{
				dismissLoadingView(true);
				LogUtil.d(TAG, "提交成功==" + response);
				NetWorkResult netWorkResult = null;
				try
				{
					netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}

				if (netWorkResult != null)
				{

					NetWorkResult.ResultBean result = netWorkResult.getResult();
					if (result != null)
					{
						String message = result.getMessage();
						int code = result.getCode();
						if (code == 0)
						{
							// On success, the type label and family history are read from the
							// screen again and sent separately.
							IllnessDataToCommite dataToCommite = new IllnessDataToCommite();
							//病症类型
							CharSequence text = mEtSugarIllnessType.getText();
							String s = String.valueOf(text);
							dataToCommite.setBlood_sugar_type(s);

							//是否有家族史
							String familyHistory = mTvFamilySugarHistory.getText().toString().trim();
							// Only "是" and "否" set isFamilyHistory, to 1 and 0; any other text
							// leaves the entity's default.
							if (familyHistory.equals("是"))
							{
								dataToCommite.setIsFamilyHistory(1);
							}
							if (familyHistory.equals("否"))
							{
								dataToCommite.setIsFamilyHistory(0);
							}

							commiteFamilyHistory(dataToCommite);

						}
						else if (code == -6)
						{
							// Session codes open LoginActivity here without the toast that the
							// load paths show.
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else if (code == 2005)
						{
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else if (code == -4)
						{
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else
						{
							ToastUtils.show(MyDangAnActivity.this, message);
						}
					}
				}

			}
		});
	}

	/**
	 * Posts the type and family-history JSON. It is called only from saveUserData's success
	 * branch.
	 */
	private void commiteFamilyHistory(IllnessDataToCommite data)
	{

		//上传的json串
		String json = JSONUtils.toJson(data);

		//网络请求
		MyCentreReq.commitIllnessData(this, json, new StringCallback()
		{

			@Override
			public void onError(Call call, Exception e, int id)
			{
				// On failure the error is only logged, with no toast or error view.
				dismissLoadingView(true);
				LogUtil.d(TAG, "提交家族史失败" + e);
			}

			@Override
			public void onResponse(String response, int id)
			{
				dismissLoadingView(true);
				LogUtil.d(TAG, "提交家族史成功" + response);
				NetWorkResult netWorkResult = null;
				try
				{
					netWorkResult = JSONUtils.fromJson(response, NetWorkResult.class);
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
				if (netWorkResult != null)
				{
					NetWorkResult.ResultBean result = netWorkResult.getResult();
					if (result != null)
					{
						String message = result.getMessage();
						// The server message is shown for every parsed result, before the code is
						// checked.
						ToastUtils.show(MyDangAnActivity.this, message);
						int code = result.getCode();

						if (code == 0)
						{
							// Code 0 stores true under FAMILY_HISTORY_COMPLETE in shared
							// preferences.
							SharedPrefsUtil.saveBoolConfig(MyDangAnActivity.this, MyDangAnActivity.FAMILY_HISTORY_COMPLETE, true);
						}
						else if (code == -6)
						{
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else if (code == 2005)
						{
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
						else if (code == -4)
						{
							GoToActivityUtil.toNextActivity(MyDangAnActivity.this, LoginActivity.class);
						}
					}
				}
			}
		});
	}

	private void showPopuWindow()
	{

		// The layout is inflated without a parent, and its content is replaced by initPopView on
		// every call.
		View view = LayoutInflater.from(this).inflate(R.layout.popu_user_centre_illness_describle, null);
		initPopView(view);

		int screenHeightPixels = DeviceUtil.getScreenHeightPixels(this);
		// The popup is full width and a sixth of the screen tall, e.g. 320 px on a 1920 px screen.
		// The last argument makes it focusable.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, screenHeightPixels / 6, true);
		// PopupWindow needs a background drawable on older platform versions before it will
		// dismiss on the back key.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.showAtLocation(mFlUserdataContainer, Gravity.BOTTOM, 0, 0);
		// Dims the activity while the popup is open. The dismiss listener restores full alpha
		// however the popup closes.
		backgroundAlpha(0.5f);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				backgroundAlpha(1f);
			}
		});
	}

	private void initPopView(View view)
	{

		ScrollView flowContainer = (ScrollView) view.findViewById(R.id.flowlayout_base_container);
		RelativeLayout fbuttonContainer = (RelativeLayout) view.findViewById(R.id.rl_button_container);
		// The popup's button row is hidden, so tapping a type is the only way to choose one.
		fbuttonContainer.setVisibility(View.GONE);
		initFlowLayout(flowContainer);

	}

	/**
	 * 设置流式布局
	 *
	 * @param flowContainer 装流式布局的容器
	 */
	private void initFlowLayout(ScrollView flowContainer)
	{
		//每次刷新时移除所有子布局，如果不移除的话，在刷新数据时，会将新数据添加到原来的视图中，而不是新的视图
		flowContainer.removeAllViews();
		// The list is built fresh here with five fixed types, ids 0 to 4 in popup order.
		final List<SugarType> data = new ArrayList<>();
		if (data.size() <= 0)
		{
			for (int i = 0; i < 5; i++)
			{
				SugarType illnessData = new SugarType();
				if (i == 0)
				{
					illnessData.setId(0);
					illnessData.setTypeName("无糖尿病");
				}
				if (i == 1)
				{
					illnessData.setId(1);
					illnessData.setTypeName("1型");
				}
				if (i == 2)
				{
					illnessData.setId(2);
					illnessData.setTypeName("2型");
				}
				if (i == 3)
				{
					illnessData.setId(3);
					illnessData.setTypeName("妊娠型");
				}
				if (i == 4)
				{
					illnessData.setId(4);
					illnessData.setTypeName("其他类型");
				}

				data.add(illnessData);
			}

		}

		// 8 dp, converted to pixels, serves as the padding, the spacing between chips and the
		// corner radius.
		int space = ScreenUtils.dp2px(this, 8);
		int viewPadding = space;
		FlowLayout flowLayout = new FlowLayout(this);
		flowLayout.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
		flowLayout.setSpace(space, space);
		for (int i = 0; i < data.size(); i++)
		{
			final CheckBox ccb = new CheckBox(this);
			ccb.setText(data.get(i).getTypeName());
			ccb.setTextColor(Color.WHITE);
			ccb.setPadding(5, 5, 5, 5);
			ccb.setGravity(Gravity.CENTER);
			ccb.setTextSize(16);
			// The check box indicator is replaced by a transparent drawable, so each chip shows
			// only its text on a rounded background.
			ccb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT)); // 隐藏原按钮

			GradientDrawable gdNormal = new GradientDrawable();// 创建drawable
			gdNormal.setShape(GradientDrawable.RECTANGLE);
			gdNormal.setCornerRadius(space);
			gdNormal.setColor(getResources().getColor(R.color.gray_light));

			GradientDrawable gdPressed = new GradientDrawable();// 创建drawable
			gdPressed.setShape(GradientDrawable.RECTANGLE);
			gdPressed.setCornerRadius(space);
			gdPressed.setColor(getResources().getColor(R.color.theme_color));

			// A StateListDrawable uses the first entry that matches. The empty state set matches
			// everything, so it must come after the pressed entry.
			StateListDrawable sd = new StateListDrawable();
			sd.addState(new int[] { android.R.attr.state_pressed }, gdPressed);
			sd.addState(new int[] {}, gdNormal);
			ccb.setBackgroundDrawable(sd);

			// index is copied per chip so each listener reads its own entry from data.
			final int index = i;
			ccb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					SugarType illnessTypeData = data.get(index);
					mSugarTypeId = illnessTypeData.getId();
					String typeName = illnessTypeData.getTypeName();

					mEtSugarIllnessType.setText(typeName);
					// Id 0 hides the check-result and illness sections. Ids 1 to 4 show them and
					// add "糖尿病" to the summary label, e.g. "2型" shows "2型糖尿病".
					if (mSugarTypeId == 0)
					{
						mTvIsSugarIllness.setText(typeName);
						mLlCheckResultDrugProject.setVisibility(View.GONE);
						mLlIllnessContainer.setVisibility(View.GONE);
					}
					else
					{
						mTvIsSugarIllness.setText(typeName + "糖尿病");
						mLlCheckResultDrugProject.setVisibility(View.VISIBLE);
						mLlIllnessContainer.setVisibility(View.VISIBLE);
					}
					// Any check change closes the popup, so a single tap both picks a type and
					// dismisses it.
					mPopupWindow.dismiss();

				}
			});
			flowLayout.addView(ccb);
		}
		flowContainer.addView(flowLayout);
	}

	/**
	 * 选择出生日期
	 */
	private void pickTime()
	{
		// The loading view is shown and dismissed within this same call, around building the
		// picker.
		showLoadingView(true);
		Calendar c = Calendar.getInstance();
		mYear_curr = c.get(Calendar.YEAR);
		// Calendar months are 0-based, so 1 is added to compare with the picker's 1-based month.
		mMonth_curr = c.get(Calendar.MONTH) + 1;
		mDay_curr = c.get(Calendar.DAY_OF_MONTH);
		DateTimePicker picker = new DateTimePicker(this, 0, -1, -1, -1);
		// Years 1900 to 2030 are offered, so a future date can be picked; it is caught only on
		// save.
		picker.setRange(1900, 2030);
		picker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener()
		{
			@Override
			public void onDateTimePicked(String year, String month, String day, String hour, String minute)
			{
				// The stored text is year-month-day joined with '-', the form that initView and
				// initDetailData split to get the year.
				String mDatetime = year + "-" + month + "-" + day;
				mYear_chos = Integer.parseInt(year);
				mMonth_chos = Integer.parseInt(month);
				mDay_chos = Integer.parseInt(day);

				/**
				 * 算出周岁
				 */
				int age = mYear_curr - mYear_chos;
				String formatAge = String.format(mAgeFormater, age);
				mTvAge.setText(formatAge);

				mEtBirthday.setText(mDatetime);
			}
		});
		picker.show();
		dismissLoadingView(true);
	}

	@Override
	protected void onReload()
	{
		// Reload refetches both the profile and family history, whatever the intent carried.
		super.onReload();
		initDetailData();
		initFamilyHistory();
	}

	@Override
	protected void onGoToHomePage()
	{
		super.onGoToHomePage();
	}

	@Override
	protected void onContactService()
	{
		super.onContactService();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs the generated MyDangAnActivity$$ViewBinder, which fills the @Bind fields and
		// attaches the onClick listeners.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops the references to the popup, the conditions and the intent once the screen is
		// destroyed.
		mPopupWindow = null;
		mConditions = null;
		mIntent = null;
	}
}
