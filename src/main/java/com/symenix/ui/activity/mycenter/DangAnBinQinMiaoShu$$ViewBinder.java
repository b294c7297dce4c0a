/*
 * Binds the activity's views from a layout source into its fields and routes clicks on five rows
 * to the activity's single onClick handler. bind looks each id up with findRequiredView, which
 * fails with the quoted description if the view is missing. castView then checks the view's type,
 * and each description names the field, plus the method when a listener is attached. Each of the
 * five click listeners extends ButterKnife's DebouncingOnClickListener, which filters rapid repeat
 * clicks. unbind clears the same fields so the activity stops holding its views.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class DangAnBinQinMiaoShu$$ViewBinder<T extends com.symenix.ui.activity.mycenter.DangAnBinQinMiaoShu>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up and then cast with the same id, so a wrong widget type in the
        // layout is reported against that id.
        view = (View) finder.findRequiredView(source, R.id.dangan_shengao, "field 'mDanganShengao'");
        target.mDanganShengao = (ImageView) finder.castView(view, R.id.dangan_shengao, "field 'mDanganShengao'");
        view = (View) finder.findRequiredView(source, R.id.tv_cause_symptom, "field 'mTvCauseSymptom'");
        target.mTvCauseSymptom = (TextView) finder.castView(view, R.id.tv_cause_symptom, "field 'mTvCauseSymptom'");
        view = (View) finder.findRequiredView(source, R.id.dangan_tizhong, "field 'mDanganTizhong'");
        target.mDanganTizhong = (ImageView) finder.castView(view, R.id.dangan_tizhong, "field 'mDanganTizhong'");
        view = (View) finder.findRequiredView(source, R.id.tv_treat_way, "field 'mTvTreatWay'");
        target.mTvTreatWay = (TextView) finder.castView(view, R.id.tv_treat_way, "field 'mTvTreatWay'");
        view = (View) finder.findRequiredView(source, R.id.dangan_year, "field 'mDanganYear'");
        target.mDanganYear = (ImageView) finder.castView(view, R.id.dangan_year, "field 'mDanganYear'");
        view = (View) finder.findRequiredView(source, R.id.tv_low_sugar_rate, "field 'mTvLowSugarRate'");
        target.mTvLowSugarRate = (TextView) finder.castView(view, R.id.tv_low_sugar_rate, "field 'mTvLowSugarRate'");
        view = (View) finder.findRequiredView(source, R.id.dangan_leixin, "field 'mDanganLeixin'");
        target.mDanganLeixin = (ImageView) finder.castView(view, R.id.dangan_leixin, "field 'mDanganLeixin'");
        view = (View) finder.findRequiredView(source, R.id.tv_other_illness, "field 'mTvOtherIllness'");
        target.mTvOtherIllness = (TextView) finder.castView(view, R.id.tv_other_illness, "field 'mTvOtherIllness'");
        view = (View) finder.findRequiredView(source, R.id.dangan_yongYaoFangAn_next, "field 'mDanganYongYaoFangAnNext'");
        target.mDanganYongYaoFangAnNext = (ImageView) finder.castView(view, R.id.dangan_yongYaoFangAn_next, "field 'mDanganYongYaoFangAnNext'");
        // The description mentions both the field and 'onClick' because this row also gets a click
        // listener, so a missing view is reported for both bindings.
        view = (View) finder.findRequiredView(source, R.id.rl_other_illness_container, "field 'mDanganYongYaoFangAn' and method 'onClick'");
        target.mDanganYongYaoFangAn = (RelativeLayout) finder.castView(view, R.id.rl_other_illness_container, "field 'mDanganYongYaoFangAn'");
        // The listener is put on the found view rather than the cast field; both refer to the same
        // object, so either would do.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click goes to the one onClick method, which tells the rows apart by view
                // id.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tuWen_myDangAn, "field 'mTuWenMyDangAn'");
        target.mTuWenMyDangAn = (LinearLayout) finder.castView(view, R.id.tuWen_myDangAn, "field 'mTuWenMyDangAn'");
        view = (View) finder.findRequiredView(source, R.id.sl_other_illness, "field 'mSlOtherIllness'");
        target.mSlOtherIllness = (ScrollView) finder.castView(view, R.id.sl_other_illness, "field 'mSlOtherIllness'");
        view = (View) finder.findRequiredView(source, R.id.et_confirm_date, "field 'mEtConfirmDate'");
        target.mEtConfirmDate = (TextView) finder.castView(view, R.id.et_confirm_date, "field 'mEtConfirmDate'");
        // Confirmation-date row: bound and wired to onClick like the other clickable rows.
        view = (View) finder.findRequiredView(source, R.id.rl_confirm_time, "field 'mRlConfirmTime' and method 'onClick'");
        target.mRlConfirmTime = (RelativeLayout) finder.castView(view, R.id.rl_confirm_time, "field 'mRlConfirmTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Onset-symptom row: field plus click routing.
        view = (View) finder.findRequiredView(source, R.id.rl_cause_symptom, "field 'mRlCauseSymptom' and method 'onClick'");
        target.mRlCauseSymptom = (RelativeLayout) finder.castView(view, R.id.rl_cause_symptom, "field 'mRlCauseSymptom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Treatment row, typed as RelativeLayout despite the ll prefix; the cast follows the
        // field's declared type.
        view = (View) finder.findRequiredView(source, R.id.ll_treat_way, "field 'mLlTreatWay' and method 'onClick'");
        target.mLlTreatWay = (RelativeLayout) finder.castView(view, R.id.ll_treat_way, "field 'mLlTreatWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Hypoglycemia-frequency row, the last of the five clickable rows.
        view = (View) finder.findRequiredView(source, R.id.ll_low_sugar_rate, "field 'mLlLowSugarRate' and method 'onClick'");
        target.mLlLowSugarRate = (RelativeLayout) finder.castView(view, R.id.ll_low_sugar_rate, "field 'mLlLowSugarRate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same 17 fields that bind sets; the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mDanganShengao = null;
        target.mTvCauseSymptom = null;
        target.mDanganTizhong = null;
        target.mTvTreatWay = null;
        target.mDanganYear = null;
        target.mTvLowSugarRate = null;
        target.mDanganLeixin = null;
        target.mTvOtherIllness = null;
        target.mDanganYongYaoFangAnNext = null;
        target.mDanganYongYaoFangAn = null;
        target.mTuWenMyDangAn = null;
        target.mSlOtherIllness = null;
        target.mEtConfirmDate = null;
        target.mRlConfirmTime = null;
        target.mRlCauseSymptom = null;
        target.mLlTreatWay = null;
        target.mLlLowSugarRate = null;
    }
}
