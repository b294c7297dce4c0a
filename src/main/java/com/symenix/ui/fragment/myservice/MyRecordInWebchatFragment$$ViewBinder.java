/*
 * Connects each view field of MyRecordInWebchatFragment to the view with the matching resource id
 * inside a given root, and later clears those same fields. The fragment's onCreateView calls
 * ButterKnife.bind(this, rootView), which runs bind. Its onDestroyView calls ButterKnife.unbind,
 * which runs unbind, so the fields hold views only between those two calls. For each field, bind
 * looks the view up through the Finder and then casts it to the field's declared type. It passes a
 * label naming the field for error messages. unbind sets the same 34 fields back to null, in the
 * same order.
 */
package com.symenix.ui.fragment.myservice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symenix.R;

/**
 * The direct field writes below work because this class shares the fragment's package and the
 * fields carry no private modifier. The type bound T accepts the fragment or any subclass of it.
 */
public class MyRecordInWebchatFragment$$ViewBinder<T extends com.symenix.ui.fragment.myservice.MyRecordInWebchatFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder decides how ids are looked up
   * in it. Every lookup is required. A layout missing any of these ids, or holding a view of
   * another type under one of them, stops binding with an error carrying the quoted field label
   * rather than leaving a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local is reused for every lookup. castView infers its target type from the field
    // being assigned: a TextView on this pair, an ImageView on the next.
    view = finder.findRequiredView(source, R.id.tv_sex_detail, "field 'mTvSexDetail'");
    target.mTvSexDetail = finder.castView(view, R.id.tv_sex_detail, "field 'mTvSexDetail'");
    view = finder.findRequiredView(source, R.id.iv_sex_arrow, "field 'mIvSexArrow'");
    target.mIvSexArrow = finder.castView(view, R.id.iv_sex_arrow, "field 'mIvSexArrow'");
    view = finder.findRequiredView(source, R.id.tv_age_detail, "field 'mTvAgeDetail'");
    target.mTvAgeDetail = finder.castView(view, R.id.tv_age_detail, "field 'mTvAgeDetail'");
    // Container rows like this one are bound as layouts, not text views, to match the
    // RelativeLayout field type in the fragment.
    view = finder.findRequiredView(source, R.id.rl_birthday_container, "field 'mRlBirthdayContainer'");
    target.mRlBirthdayContainer = finder.castView(view, R.id.rl_birthday_container, "field 'mRlBirthdayContainer'");
    view = finder.findRequiredView(source, R.id.tv_height_detail, "field 'mTvHeightDetail'");
    target.mTvHeightDetail = finder.castView(view, R.id.tv_height_detail, "field 'mTvHeightDetail'");
    view = finder.findRequiredView(source, R.id.tv_wight_detail, "field 'mTvWightDetail'");
    target.mTvWightDetail = finder.castView(view, R.id.tv_wight_detail, "field 'mTvWightDetail'");
    view = finder.findRequiredView(source, R.id.dangan_jianChaJieguo, "field 'mDanganJianChaJieguo'");
    target.mDanganJianChaJieguo = finder.castView(view, R.id.dangan_jianChaJieguo, "field 'mDanganJianChaJieguo'");
    view = finder.findRequiredView(source, R.id.et_sugar_illness_type, "field 'mEtSugarIllnessType'");
    target.mEtSugarIllnessType = finder.castView(view, R.id.et_sugar_illness_type, "field 'mEtSugarIllnessType'");
    view = finder.findRequiredView(source, R.id.rl_sugar_type_container, "field 'mRlSugarTypeContainer'");
    target.mRlSugarTypeContainer = finder.castView(view, R.id.rl_sugar_type_container, "field 'mRlSugarTypeContainer'");
    view = finder.findRequiredView(source, R.id.tv_family_sugar_history, "field 'mTvFamilySugarHistory'");
    target.mTvFamilySugarHistory = finder.castView(view, R.id.tv_family_sugar_history, "field 'mTvFamilySugarHistory'");
    view = finder.findRequiredView(source, R.id.dangan_jiazushi, "field 'mDanganJiazushi'");
    target.mDanganJiazushi = finder.castView(view, R.id.dangan_jiazushi, "field 'mDanganJiazushi'");
    view = finder.findRequiredView(source, R.id.rl_is_family_illness_history, "field 'mRlIsFamilyIllnessHistory'");
    target.mRlIsFamilyIllnessHistory = finder.castView(view, R.id.rl_is_family_illness_history, "field 'mRlIsFamilyIllnessHistory'");
    view = finder.findRequiredView(source, R.id.et_confirm_date, "field 'mEtConfirmDate'");
    target.mEtConfirmDate = finder.castView(view, R.id.et_confirm_date, "field 'mEtConfirmDate'");
    view = finder.findRequiredView(source, R.id.dangan_shengao, "field 'mDanganShengao'");
    target.mDanganShengao = finder.castView(view, R.id.dangan_shengao, "field 'mDanganShengao'");
    view = finder.findRequiredView(source, R.id.rl_confirm_time, "field 'mRlConfirmTime'");
    target.mRlConfirmTime = finder.castView(view, R.id.rl_confirm_time, "field 'mRlConfirmTime'");
    view = finder.findRequiredView(source, R.id.tv_cause_symptom, "field 'mTvCauseSymptom'");
    target.mTvCauseSymptom = finder.castView(view, R.id.tv_cause_symptom, "field 'mTvCauseSymptom'");
    view = finder.findRequiredView(source, R.id.dangan_tizhong, "field 'mDanganTizhong'");
    target.mDanganTizhong = finder.castView(view, R.id.dangan_tizhong, "field 'mDanganTizhong'");
    view = finder.findRequiredView(source, R.id.rl_cause_symptom, "field 'mRlCauseSymptom'");
    target.mRlCauseSymptom = finder.castView(view, R.id.rl_cause_symptom, "field 'mRlCauseSymptom'");
    view = finder.findRequiredView(source, R.id.tv_treat_way, "field 'mTvTreatWay'");
    target.mTvTreatWay = finder.castView(view, R.id.tv_treat_way, "field 'mTvTreatWay'");
    view = finder.findRequiredView(source, R.id.dangan_year, "field 'mDanganYear'");
    target.mDanganYear = finder.castView(view, R.id.dangan_year, "field 'mDanganYear'");
    view = finder.findRequiredView(source, R.id.ll_treat_way, "field 'mLlTreatWay'");
    target.mLlTreatWay = finder.castView(view, R.id.ll_treat_way, "field 'mLlTreatWay'");
    view = finder.findRequiredView(source, R.id.tv_low_sugar_rate, "field 'mTvLowSugarRate'");
    target.mTvLowSugarRate = finder.castView(view, R.id.tv_low_sugar_rate, "field 'mTvLowSugarRate'");
    view = finder.findRequiredView(source, R.id.dangan_leixin, "field 'mDanganLeixin'");
    target.mDanganLeixin = finder.castView(view, R.id.dangan_leixin, "field 'mDanganLeixin'");
    view = finder.findRequiredView(source, R.id.ll_low_sugar_rate, "field 'mLlLowSugarRate'");
    target.mLlLowSugarRate = finder.castView(view, R.id.ll_low_sugar_rate, "field 'mLlLowSugarRate'");
    view = finder.findRequiredView(source, R.id.tv_other_illness, "field 'mTvOtherIllness'");
    target.mTvOtherIllness = finder.castView(view, R.id.tv_other_illness, "field 'mTvOtherIllness'");
    // Bound as a ScrollView, so the cast fails if the layout puts another widget under this id.
    view = finder.findRequiredView(source, R.id.sl_other_illness, "field 'mSlOtherIllness'");
    target.mSlOtherIllness = finder.castView(view, R.id.sl_other_illness, "field 'mSlOtherIllness'");
    view = finder.findRequiredView(source, R.id.tuWen_myDangAn, "field 'mTuWenMyDangAn'");
    target.mTuWenMyDangAn = finder.castView(view, R.id.tuWen_myDangAn, "field 'mTuWenMyDangAn'");
    view = finder.findRequiredView(source, R.id.tv_user_drug_ad, "field 'mTvUserDrugAd'");
    target.mTvUserDrugAd = finder.castView(view, R.id.tv_user_drug_ad, "field 'mTvUserDrugAd'");
    view = finder.findRequiredView(source, R.id.dangan_yongYaoFangAn_next, "field 'mDanganYongYaoFangAnNext'");
    target.mDanganYongYaoFangAnNext = finder.castView(view, R.id.dangan_yongYaoFangAn_next, "field 'mDanganYongYaoFangAnNext'");
    // The label follows the field name, so here it reads otherIllness even though the id is
    // rl_other_illness_container. The fragment registers its click listener on this field.
    view = finder.findRequiredView(source, R.id.rl_other_illness_container, "field 'otherIllness'");
    target.otherIllness = finder.castView(view, R.id.rl_other_illness_container, "field 'otherIllness'");
    view = finder.findRequiredView(source, R.id.ll_illness_container, "field 'mLlIllnessContainer'");
    target.mLlIllnessContainer = finder.castView(view, R.id.ll_illness_container, "field 'mLlIllnessContainer'");
    // This frame is the anchor the fragment uses to place its bottom popup.
    view = finder.findRequiredView(source, R.id.fl_userdata_container, "field 'mFlUserdataContainer'");
    target.mFlUserdataContainer = finder.castView(view, R.id.fl_userdata_container, "field 'mFlUserdataContainer'");
    view = finder.findRequiredView(source, R.id.tv_bmi_detail, "field 'mTvBmiDetail'");
    target.mTvBmiDetail = finder.castView(view, R.id.tv_bmi_detail, "field 'mTvBmiDetail'");
    view = finder.findRequiredView(source, R.id.dangan_yongYaoFangAn, "field 'mDanganYongYaoFangAn'");
    target.mDanganYongYaoFangAn = finder.castView(view, R.id.dangan_yongYaoFangAn, "field 'mDanganYongYaoFangAn'");
  }

  /**
   * Drops the fragment's references to its views so the destroyed hierarchy is not kept alive
   * through these fields. Afterwards every one of them reads as null, which is why the fragment's
   * network callbacks check getView() before touching views.
   */
  @Override public void unbind(T target) {
    target.mTvSexDetail = null;
    target.mIvSexArrow = null;
    target.mTvAgeDetail = null;
    target.mRlBirthdayContainer = null;
    target.mTvHeightDetail = null;
    target.mTvWightDetail = null;
    target.mDanganJianChaJieguo = null;
    target.mEtSugarIllnessType = null;
    target.mRlSugarTypeContainer = null;
    target.mTvFamilySugarHistory = null;
    target.mDanganJiazushi = null;
    target.mRlIsFamilyIllnessHistory = null;
    target.mEtConfirmDate = null;
    target.mDanganShengao = null;
    target.mRlConfirmTime = null;
    target.mTvCauseSymptom = null;
    target.mDanganTizhong = null;
    target.mRlCauseSymptom = null;
    target.mTvTreatWay = null;
    target.mDanganYear = null;
    target.mLlTreatWay = null;
    target.mTvLowSugarRate = null;
    target.mDanganLeixin = null;
    target.mLlLowSugarRate = null;
    target.mTvOtherIllness = null;
    target.mSlOtherIllness = null;
    target.mTuWenMyDangAn = null;
    target.mTvUserDrugAd = null;
    target.mDanganYongYaoFangAnNext = null;
    target.otherIllness = null;
    target.mLlIllnessContainer = null;
    target.mFlUserdataContainer = null;
    target.mTvBmiDetail = null;
    // The order mirrors bind, one line per bound field.
    target.mDanganYongYaoFangAn = null;
  }
}
