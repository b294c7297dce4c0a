/*
 * Connects the oral-drug screen's views to the activity's fields and sends clicks on four rows to
 * the activity's single onClick method. bind looks up each view by id in the given source, casts
 * it to the field's type and stores it on the target. unbind clears those same fields. bind has to
 * run before the activity reads any bound field. unbind only nulls fields and does not remove the
 * click listeners that bind attached.
 */
package com.symenix.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

/**
 * The bound T lets the binder assign the activity's package-visible fields directly and call its
 * onClick without reflection.
 */
public class HomeMemoryYongYaoActivity$$ViewBinder<T extends com.symenix.ui.activity.home.HomeMemoryYongYaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_reduce_sugar, "field 'mCbReduceSugar'");
    target.mCbReduceSugar = finder.castView(view, R.id.cb_reduce_sugar, "field 'mCbReduceSugar'");
    view = finder.findRequiredView(source, R.id.cb_reduce_press, "field 'mCbReducePress'");
    target.mCbReducePress = finder.castView(view, R.id.cb_reduce_press, "field 'mCbReducePress'");
    view = finder.findRequiredView(source, R.id.cb_reduce_fat, "field 'mCbReduceFat'");
    target.mCbReduceFat = finder.castView(view, R.id.cb_reduce_fat, "field 'mCbReduceFat'");
    view = finder.findRequiredView(source, R.id.tv_drug_name_tip, "field 'mTvDrugNameTip'");
    target.mTvDrugNameTip = finder.castView(view, R.id.tv_drug_name_tip, "field 'mTvDrugNameTip'");
    view = finder.findRequiredView(source, R.id.tv_drug_standard, "field 'mTvDrugStandard'");
    target.mTvDrugStandard = finder.castView(view, R.id.tv_drug_standard, "field 'mTvDrugStandard'");
    view = finder.findRequiredView(source, R.id.iv_drug_name_arrow, "field 'mIvDrugNameArrow'");
    target.mIvDrugNameArrow = finder.castView(view, R.id.iv_drug_name_arrow, "field 'mIvDrugNameArrow'");
    view = finder.findRequiredView(source, R.id.tv_drug_dose_tip, "field 'mTvDrugDoseTip'");
    target.mTvDrugDoseTip = finder.castView(view, R.id.tv_drug_dose_tip, "field 'mTvDrugDoseTip'");
    view = finder.findRequiredView(source, R.id.et_drug_dose_tip, "field 'mEtDrugDoseTip'");
    target.mEtDrugDoseTip = finder.castView(view, R.id.et_drug_dose_tip, "field 'mEtDrugDoseTip'");
    view = finder.findRequiredView(source, R.id.tv_drug_dose_unit, "field 'mTvDrugDoseUnit'");
    target.mTvDrugDoseUnit = finder.castView(view, R.id.tv_drug_dose_unit, "field 'mTvDrugDoseUnit'");
    view = finder.findRequiredView(source, R.id.tv_drug_time, "field 'mTvDrugTime'");
    target.mTvDrugTime = finder.castView(view, R.id.tv_drug_time, "field 'mTvDrugTime'");
    view = finder.findRequiredView(source, R.id.iv_drug_time_arrow, "field 'mIvDrugTimeArrow'");
    target.mIvDrugTimeArrow = finder.castView(view, R.id.iv_drug_time_arrow, "field 'mIvDrugTimeArrow'");
    view = finder.findRequiredView(source, R.id.tv_save_drug_info, "field 'mTvSaveDrugInfo'");
    target.mTvSaveDrugInfo = finder.castView(view, R.id.tv_save_drug_info, "field 'mTvSaveDrugInfo'");
    view = finder.findRequiredView(source, R.id.ll_record_mouth_drug, "field 'mLlRecordMouthDrug'");
    target.mLlRecordMouthDrug = finder.castView(view, R.id.ll_record_mouth_drug, "field 'mLlRecordMouthDrug'");
    view = finder.findRequiredView(source, R.id.ll_edit_specs, "field 'mLlEditSpecs'");
    target.mLlEditSpecs = finder.castView(view, R.id.ll_edit_specs, "field 'mLlEditSpecs'");
    // This row is both a field and a click target, so its lookup description names both, while the
    // cast description names only the field.
    view = finder.findRequiredView(source, R.id.rl_drug_content, "field 'mRlDrugContent' and method 'onClick'");
    target.mRlDrugContent = finder.castView(view, R.id.rl_drug_content, "field 'mRlDrugContent'");
    // DebouncingOnClickListener forwards the click to doClick, which passes the view on to
    // target.onClick. There the view's id chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_start_time_content, "field 'mRlStartTimeContent' and method 'onClick'");
    target.mRlStartTimeContent = finder.castView(view, R.id.rl_start_time_content, "field 'mRlStartTimeContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_delete_drug, "field 'mRlDeleteDrug' and method 'onClick'");
    target.mRlDeleteDrug = finder.castView(view, R.id.rl_delete_drug, "field 'mRlDeleteDrug'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The save row has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_save_glycrate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the seventeen view fields that bind assigned. After this call the activity must not read
   * any of them.
   */
  @Override public void unbind(T target) {
    target.mCbReduceSugar = null;
    target.mCbReducePress = null;
    target.mCbReduceFat = null;
    target.mTvDrugNameTip = null;
    target.mTvDrugStandard = null;
    target.mIvDrugNameArrow = null;
    target.mTvDrugDoseTip = null;
    target.mEtDrugDoseTip = null;
    target.mTvDrugDoseUnit = null;
    target.mTvDrugTime = null;
    target.mIvDrugTimeArrow = null;
    target.mTvSaveDrugInfo = null;
    target.mLlRecordMouthDrug = null;
    target.mLlEditSpecs = null;
    target.mRlDrugContent = null;
    target.mRlStartTimeContent = null;
    target.mRlDeleteDrug = null;
  }
}
