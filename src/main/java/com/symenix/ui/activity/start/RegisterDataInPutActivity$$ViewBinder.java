/*
 * Looks up each view the condition-entry screen needs by resource id, casts it to its widget type
 * and stores it in the matching field of the target activity. Six of those views, the commit
 * button and five row containers, also get a click listener that passes the tapped view on to the
 * target's single onClick switch, which tells them apart by id. unbind undoes the field
 * assignments, so bind and unbind must cover the same eighteen fields. ButterKnife.bind on the
 * activity runs this binder after the layout has been inflated.
 */
package com.symenix.ui.activity.start;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class RegisterDataInPutActivity$$ViewBinder<T extends RegisterDataInPutActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws an exception that names the quoted field if the id is missing from
   * source. A layout without any of these ids therefore stops binding at that view, and the fields
   * assigned before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_commit, "field 'registerCommit' and method 'onClick'");
    target.registerCommit = finder.<TextView>castView(view, R.id.register_commit, "field 'registerCommit'");
    // ButterKnife's debouncing listener filters out repeated clicks that arrive in quick
    // succession. This keeps a fast double tap on commit from reaching onClick, and so save,
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_one, "field 'mInputOne'");
    target.mInputOne = finder.<TextView>castView(view, R.id.input_one, "field 'mInputOne'");
    view = finder.findRequiredView(source, R.id.tv_confirm_time_detail, "field 'mTvConfirmTimeDetail'");
    target.mTvConfirmTimeDetail = finder.<TextView>castView(view, R.id.tv_confirm_time_detail, "field 'mTvConfirmTimeDetail'");
    // The description names both a field and a method because this container is stored on the
    // target and also wired to onClick.
    view = finder.findRequiredView(source, R.id.ll_confirm_time, "field 'mLlConfirmTime' and method 'onClick'");
    target.mLlConfirmTime = finder.<LinearLayout>castView(view, R.id.ll_confirm_time, "field 'mLlConfirmTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_two, "field 'mInputTwo'");
    target.mInputTwo = finder.<TextView>castView(view, R.id.input_two, "field 'mInputTwo'");
    view = finder.findRequiredView(source, R.id.ll_cause_symptom, "field 'mLlCauseSymptom' and method 'onClick'");
    target.mLlCauseSymptom = finder.<LinearLayout>castView(view, R.id.ll_cause_symptom, "field 'mLlCauseSymptom'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_three, "field 'mInputThree'");
    target.mInputThree = finder.<TextView>castView(view, R.id.input_three, "field 'mInputThree'");
    view = finder.findRequiredView(source, R.id.tv_treat_way_detail, "field 'mTvTreatWayDetail'");
    target.mTvTreatWayDetail = finder.<TextView>castView(view, R.id.tv_treat_way_detail, "field 'mTvTreatWayDetail'");
    view = finder.findRequiredView(source, R.id.ll_treat_way, "field 'mLlTreatWay' and method 'onClick'");
    target.mLlTreatWay = finder.<LinearLayout>castView(view, R.id.ll_treat_way, "field 'mLlTreatWay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_four, "field 'mInputFour'");
    target.mInputFour = finder.<TextView>castView(view, R.id.input_four, "field 'mInputFour'");
    view = finder.findRequiredView(source, R.id.tv_low_sugar_rate_detail, "field 'mTvLowSugarRateDetail'");
    target.mTvLowSugarRateDetail = finder.<TextView>castView(view, R.id.tv_low_sugar_rate_detail, "field 'mTvLowSugarRateDetail'");
    view = finder.findRequiredView(source, R.id.ll_low_sugar_rate, "field 'mLlLowSugarRate' and method 'onClick'");
    target.mLlLowSugarRate = finder.<LinearLayout>castView(view, R.id.ll_low_sugar_rate, "field 'mLlLowSugarRate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.input_time, "field 'mInputTime'");
    target.mInputTime = finder.<TextView>castView(view, R.id.input_time, "field 'mInputTime'");
    // In onClick this row toggles the inline other-illness panel, bound further down as
    // mSlOtherIllness, rather than opening a popup.
    view = finder.findRequiredView(source, R.id.ll_other_illness, "field 'mLlOtherIllness' and method 'onClick'");
    target.mLlOtherIllness = finder.<LinearLayout>castView(view, R.id.ll_other_illness, "field 'mLlOtherIllness'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cause_symptom_detail, "field 'mTvCauseSymptomDetail'");
    target.mTvCauseSymptomDetail = finder.<TextView>castView(view, R.id.tv_cause_symptom_detail, "field 'mTvCauseSymptomDetail'");
    // This frame is the anchor view that showPopuWindow uses to place the option popup at the
    // bottom of the screen.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.<FrameLayout>castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.sl_other_illness, "field 'mSlOtherIllness'");
    target.mSlOtherIllness = finder.<ScrollView>castView(view, R.id.sl_other_illness, "field 'mSlOtherIllness'");
    view = finder.findRequiredView(source, R.id.iv_other_illness_arrow, "field 'mIvOtherIllnessArrow'");
    target.mIvOtherIllnessArrow = finder.<ImageView>castView(view, R.id.iv_other_illness_arrow, "field 'mIvOtherIllnessArrow'");
  }

  /**
   * Nulls every field set in bind so the activity no longer holds references to its views. The
   * click listeners attached in bind are not removed and still reference target through those
   * views.
   */
  @Override public void unbind(T target) {
    target.registerCommit = null;
    target.mInputOne = null;
    target.mTvConfirmTimeDetail = null;
    target.mLlConfirmTime = null;
    target.mInputTwo = null;
    target.mLlCauseSymptom = null;
    target.mInputThree = null;
    target.mTvTreatWayDetail = null;
    target.mLlTreatWay = null;
    target.mInputFour = null;
    target.mTvLowSugarRateDetail = null;
    target.mLlLowSugarRate = null;
    target.mInputTime = null;
    target.mLlOtherIllness = null;
    target.mTvCauseSymptomDetail = null;
    target.mFlContent = null;
    target.mSlOtherIllness = null;
    target.mIvOtherIllnessArrow = null;
  }
}
