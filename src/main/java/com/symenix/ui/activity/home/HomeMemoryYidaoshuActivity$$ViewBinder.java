/*
 * Connects the insulin dose screen's layout to its activity fields and click handler. bind() looks
 * up each required view by id through the finder, casts it to the field's type and stores it on
 * the target. For four ids it also attaches a debouncing listener that forwards the click to
 * target.onClick. unbind() clears the same thirteen fields, so it is meant to be called after
 * bind() on the same target.
 */
package com.symenix.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

/**
 * The generic bound lets one binder serve the activity or any subclass of it, since every field
 * and onClick it touches is declared there.
 */
public class HomeMemoryYidaoshuActivity$$ViewBinder<T extends HomeMemoryYidaoshuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_insulin_detail_name, "field 'mTvInsulinDetailName'");
    target.mTvInsulinDetailName = finder.castView(view, R.id.tv_insulin_detail_name, "field 'mTvInsulinDetailName'");
    view = finder.findRequiredView(source, R.id.iv_insulin_name_arrow, "field 'mIvInsulinNameArrow'");
    target.mIvInsulinNameArrow = finder.castView(view, R.id.iv_insulin_name_arrow, "field 'mIvInsulinNameArrow'");
    // This id carries both a field and a click handler, so the one view is stored and then given a
    // listener before view is reused.
    view = finder.findRequiredView(source, R.id.rl_insulin_name, "field 'mRlInsulinName' and method 'onClick'");
    target.mRlInsulinName = finder.castView(view, R.id.rl_insulin_name, "field 'mRlInsulinName'");
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick, which
    // hands the view to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dose_unit, "field 'mTvInsulinDoseUnit'");
    target.mTvInsulinDoseUnit = finder.castView(view, R.id.tv_dose_unit, "field 'mTvInsulinDoseUnit'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    // mRlStartTime is bound to the arrow image id, not to rl_start_time; the row's clicks come
    // from the separate lookup further down.
    view = finder.findRequiredView(source, R.id.iv_drug_time_arrow, "field 'mRlStartTime'");
    target.mRlStartTime = finder.castView(view, R.id.iv_drug_time_arrow, "field 'mRlStartTime'");
    view = finder.findRequiredView(source, R.id.rl_save_insulin, "field 'mRlSaveInsulin' and method 'onClick'");
    target.mRlSaveInsulin = finder.castView(view, R.id.rl_save_insulin, "field 'mRlSaveInsulin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_insulin_content, "field 'mLlInsulinContent'");
    target.mLlInsulinContent = finder.castView(view, R.id.ll_insulin_content, "field 'mLlInsulinContent'");
    view = finder.findRequiredView(source, R.id.tv_insulin_dose_tip, "field 'mTvInsulinDoseTip'");
    target.mTvInsulinDoseTip = finder.castView(view, R.id.tv_insulin_dose_tip, "field 'mTvInsulinDoseTip'");
    view = finder.findRequiredView(source, R.id.tv_insulin_standard, "field 'mTvInsulinStandard'");
    target.mTvInsulinStandard = finder.castView(view, R.id.tv_insulin_standard, "field 'mTvInsulinStandard'");
    view = finder.findRequiredView(source, R.id.et_dose_tip, "field 'mEtDoseTip'");
    target.mEtDoseTip = finder.castView(view, R.id.et_dose_tip, "field 'mEtDoseTip'");
    view = finder.findRequiredView(source, R.id.rl_edit_dose, "field 'mRlEditDose'");
    target.mRlEditDose = finder.castView(view, R.id.rl_edit_dose, "field 'mRlEditDose'");
    view = finder.findRequiredView(source, R.id.rl_delete_insulin, "field 'mRlDeleteInsulin' and method 'onClick'");
    target.mRlDeleteInsulin = finder.castView(view, R.id.rl_delete_insulin, "field 'mRlDeleteInsulin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_start_time has a click handler but no field, so it is looked up only to attach the
    // listener and is not cleared in unbind.
    view = finder.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvInsulinDetailName = null;
    target.mIvInsulinNameArrow = null;
    target.mRlInsulinName = null;
    target.mTvInsulinDoseUnit = null;
    target.mTvStartTime = null;
    target.mRlStartTime = null;
    target.mRlSaveInsulin = null;
    target.mLlInsulinContent = null;
    target.mTvInsulinDoseTip = null;
    target.mTvInsulinStandard = null;
    target.mEtDoseTip = null;
    target.mRlEditDose = null;
    target.mRlDeleteInsulin = null;
  }
}
