/*
 * Finds the views that MyDangAnActivity's layout fields need and wires the clicks it handles, then
 * releases them. bind looks up each id in source through the finder, casts it to the field's
 * declared type and stores it on target. Views whose description names method 'onClick' also get a
 * DebouncingOnClickListener that forwards to target.onClick, so one handler serves all of them.
 * unbind nulls the same fields. bind must run before any field is read, and because every lookup
 * is required, a missing id makes the finder throw.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

/**
 * The type parameter lets the binder fill any MyDangAnActivity subclass, since it only touches
 * fields and the onClick method declared there.
 */
public class MyDangAnActivity$$ViewBinder<T extends MyDangAnActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		// One local is reused for every lookup, so each cast and listener below applies to the
		// view found just before it.
		View view;
		// Each view is first found as a plain View and then cast to the field's type. The quoted
		// string only labels the field in the exception thrown when the id is absent or the type
		// does not match.
		view = finder.findRequiredView(source, R.id.dangan_sex, "field 'mDanganSex'");
		target.mDanganSex = finder.castView(view, R.id.dangan_sex, "field 'mDanganSex'");
		view = finder.findRequiredView(source, R.id.dangan_bmi, "field 'mDanganBmi'");
		target.mDanganBmi = finder.castView(view, R.id.dangan_bmi, "field 'mDanganBmi'");
		view = finder.findRequiredView(source, R.id.tv_bmi_number, "field 'mTvBmiNumber'");
		target.mTvBmiNumber = finder.castView(view, R.id.tv_bmi_number, "field 'mTvBmiNumber'");
		view = finder.findRequiredView(source, R.id.tv_is_sugar_illness, "field 'mTvIsSugarIllness'");
		target.mTvIsSugarIllness = finder.castView(view, R.id.tv_is_sugar_illness, "field 'mTvIsSugarIllness'");
		// The description names both the field and the click method because this view is stored on
		// target and also given a listener.
		view = finder.findRequiredView(source, R.id.et_height, "field 'mEtHeight' and method 'onClick'");
		target.mEtHeight = finder.castView(view, R.id.et_height, "field 'mEtHeight'");
		// The listener forwards to target.onClick, which switches on the view id to pick the
		// action. The debouncing wrapper drops a click that comes in right after one it has just
		// let through.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				// target is declared final in bind so the anonymous listeners can capture it.
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.dangan_shengao, "field 'mDanganShengao'");
		target.mDanganShengao = finder.castView(view, R.id.dangan_shengao, "field 'mDanganShengao'");
		view = finder.findRequiredView(source, R.id.et_weight, "field 'mEtWeight' and method 'onClick'");
		target.mEtWeight = finder.castView(view, R.id.et_weight, "field 'mEtWeight'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.dangan_tizhong, "field 'mDanganTizhong'");
		target.mDanganTizhong = finder.castView(view, R.id.dangan_tizhong, "field 'mDanganTizhong'");
		view = finder.findRequiredView(source, R.id.et_birthday, "field 'mEtBirthday'");
		target.mEtBirthday = finder.castView(view, R.id.et_birthday, "field 'mEtBirthday'");
		view = finder.findRequiredView(source, R.id.dangan_year, "field 'mDanganYear'");
		target.mDanganYear = finder.castView(view, R.id.dangan_year, "field 'mDanganYear'");
		view = finder.findRequiredView(source, R.id.et_sugar_illness_type, "field 'mEtSugarIllnessType'");
		target.mEtSugarIllnessType = finder.castView(view, R.id.et_sugar_illness_type, "field 'mEtSugarIllnessType'");
		view = finder.findRequiredView(source, R.id.dangan_leixin, "field 'mDanganLeixin'");
		target.mDanganLeixin = finder.castView(view, R.id.dangan_leixin, "field 'mDanganLeixin'");
		view = finder.findRequiredView(source, R.id.dangan_jianChaJieguo, "field 'mDanganJianChaJieguo' and method 'onClick'");
		target.mDanganJianChaJieguo = finder.castView(view, R.id.dangan_jianChaJieguo, "field 'mDanganJianChaJieguo'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_user_drug_ad, "field 'mTvUserDrugAd'");
		target.mTvUserDrugAd = finder.castView(view, R.id.tv_user_drug_ad, "field 'mTvUserDrugAd'");
		view = finder.findRequiredView(source, R.id.dangan_yongYaoFangAn_next, "field 'mDanganYongYaoFangAnNext'");
		target.mDanganYongYaoFangAnNext = finder.castView(view, R.id.dangan_yongYaoFangAn_next, "field 'mDanganYongYaoFangAnNext'");
		view = finder.findRequiredView(source, R.id.dangan_yongYaoFangAn, "field 'mDanganYongYaoFangAn' and method 'onClick'");
		target.mDanganYongYaoFangAn = finder.castView(view, R.id.dangan_yongYaoFangAn, "field 'mDanganYongYaoFangAn'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_family_sugar_history, "field 'mTvFamilySugarHistory'");
		target.mTvFamilySugarHistory = finder.castView(view, R.id.tv_family_sugar_history, "field 'mTvFamilySugarHistory'");
		view = finder.findRequiredView(source, R.id.dangan_jiazushi, "field 'mDanganJiazushi'");
		target.mDanganJiazushi = finder.castView(view, R.id.dangan_jiazushi, "field 'mDanganJiazushi'");
		view = finder.findRequiredView(source, R.id.dangan_bingQinMiaoShu, "field 'mDanganBingQinMiaoShu' and method 'onClick'");
		target.mDanganBingQinMiaoShu = finder.castView(view, R.id.dangan_bingQinMiaoShu, "field 'mDanganBingQinMiaoShu'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_birthday_container, "field 'mRlBirthdayContainer' and method 'onClick'");
		target.mRlBirthdayContainer = finder.castView(view, R.id.rl_birthday_container, "field 'mRlBirthdayContainer'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_sugar_type_container, "field 'mRlSugarTypeContainer' and method 'onClick'");
		target.mRlSugarTypeContainer = finder.castView(view, R.id.rl_sugar_type_container, "field 'mRlSugarTypeContainer'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		// The frame layout is the anchor the activity uses to place the illness-type popup at the
		// bottom of the window.
		view = finder.findRequiredView(source, R.id.fl_userdata_container, "field 'mFlUserdataContainer'");
		target.mFlUserdataContainer = finder.castView(view, R.id.fl_userdata_container, "field 'mFlUserdataContainer'");
		view = finder.findRequiredView(source, R.id.ll_check_result_drug_project, "field 'mLlCheckResultDrugProject'");
		target.mLlCheckResultDrugProject = finder.castView(view, R.id.ll_check_result_drug_project, "field 'mLlCheckResultDrugProject'");
		view = finder.findRequiredView(source, R.id.ll_illness_container, "field 'mLlIllnessContainer'");
		target.mLlIllnessContainer = finder.castView(view, R.id.ll_illness_container, "field 'mLlIllnessContainer'");
		view = finder.findRequiredView(source, R.id.tv_height_unit, "field 'mTvHeightUnit'");
		target.mTvHeightUnit = finder.castView(view, R.id.tv_height_unit, "field 'mTvHeightUnit'");
		view = finder.findRequiredView(source, R.id.tv_weight_unit, "field 'mTvWeightUnit'");
		target.mTvWeightUnit = finder.castView(view, R.id.tv_weight_unit, "field 'mTvWeightUnit'");
		view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
		target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
		// The radio group and both buttons are bound separately: the activity listens on the
		// group, but sets the checked state and text colors on each button.
		view = finder.findRequiredView(source, R.id.rg_sex_set, "field 'mRgSexSet'");
		target.mRgSexSet = finder.castView(view, R.id.rg_sex_set, "field 'mRgSexSet'");
		view = finder.findRequiredView(source, R.id.rb_sex_man, "field 'mRbSexMan'");
		target.mRbSexMan = finder.castView(view, R.id.rb_sex_man, "field 'mRbSexMan'");
		view = finder.findRequiredView(source, R.id.rb_sex_woman, "field 'mRbSexWoman'");
		target.mRbSexWoman = finder.castView(view, R.id.rb_sex_woman, "field 'mRbSexWoman'");
		// This id is only a click target and has no field, so unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.rl_is_family_illness_history, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	/**
	 * Nulls each of the 30 fields bind assigned, in the same order. The click listeners stay on
	 * the views and still reference target.
	 */
	@Override
	public void unbind(T target)
	{
		// After this runs, any activity code that reads a bound field gets null.
		target.mDanganSex = null;
		target.mDanganBmi = null;
		target.mTvBmiNumber = null;
		target.mTvIsSugarIllness = null;
		target.mEtHeight = null;
		target.mDanganShengao = null;
		target.mEtWeight = null;
		target.mDanganTizhong = null;
		target.mEtBirthday = null;
		target.mDanganYear = null;
		target.mEtSugarIllnessType = null;
		target.mDanganLeixin = null;
		target.mDanganJianChaJieguo = null;
		target.mTvUserDrugAd = null;
		target.mDanganYongYaoFangAnNext = null;
		target.mDanganYongYaoFangAn = null;
		target.mTvFamilySugarHistory = null;
		target.mDanganJiazushi = null;
		target.mDanganBingQinMiaoShu = null;
		target.mRlBirthdayContainer = null;
		target.mRlSugarTypeContainer = null;
		target.mFlUserdataContainer = null;
		target.mLlCheckResultDrugProject = null;
		target.mLlIllnessContainer = null;
		target.mTvHeightUnit = null;
		target.mTvWeightUnit = null;
		target.mTvAge = null;
		target.mRgSexSet = null;
		target.mRbSexMan = null;
		target.mRbSexWoman = null;
	}
}
