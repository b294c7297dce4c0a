/*
 * Binds the views of RegisterDataSettingActivity's layout to its fields and hooks up their clicks
 * for ButterKnife. bind looks up each id in source and casts the view into the matching target
 * field. For skip, write_data and rl_illness_type it also installs a debounced listener that
 * passes the clicked view to target.onClick, which switches on the view id. unbind sets every
 * field that bind assigned back to null but leaves the listeners on the views.
 */
package com.symenix.ui.activity.start;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

/**
 * The bound type T lets the same binder fill the fields of any subclass of the activity, because
 * every field is reached through target.
 */
public class RegisterDataSettingActivity$$ViewBinder<T extends com.symenix.ui.activity.start.RegisterDataSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // If the id is absent, findRequiredView throws an exception that names the description
        // string, so a missing view fails at bind time instead of leaving a null field. The single
        // view local is reused for every lookup, so each listener must be attached before the next
        // lookup overwrites it.
        view = finder.findRequiredView(source, R.id.skip, "field 'skip' and method 'onClick'");
        target.skip = finder.castView(view, R.id.skip, "field 'skip'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // write_data follows the same pattern as skip: it is both a field and a click source
        // routed to the shared onClick.
        view = finder.findRequiredView(source, R.id.write_data, "field 'write_data' and method 'onClick'");
        target.write_data = finder.castView(view, R.id.write_data, "field 'write_data'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The lookups from here on only fill fields; listeners for the radio group, rulers and
        // date picker are attached later by the activity's own init methods.
        view = finder.findRequiredView(source, R.id.girl_choice, "field 'girl_choice'");
        target.girl_choice = finder.castView(view, R.id.girl_choice, "field 'girl_choice'");
        view = finder.findRequiredView(source, R.id.man_choice, "field 'man_choice'");
        target.man_choice = finder.castView(view, R.id.man_choice, "field 'man_choice'");
        view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
        target.rg = finder.castView(view, R.id.rg, "field 'rg'");
        view = finder.findRequiredView(source, R.id.tv_widget, "field 'mTvWidget'");
        target.mTvWidget = finder.castView(view, R.id.tv_widget, "field 'mTvWidget'");
        view = finder.findRequiredView(source, R.id.tv_weight_detail, "field 'mTvWeightDetail'");
        target.mTvWeightDetail = finder.castView(view, R.id.tv_weight_detail, "field 'mTvWeightDetail'");
        view = finder.findRequiredView(source, R.id.register_kedu_tizhong, "field 'mRegisterKeduTizhong'");
        target.mRegisterKeduTizhong = finder.castView(view, R.id.register_kedu_tizhong, "field 'mRegisterKeduTizhong'");
        view = finder.findRequiredView(source, R.id.tv_height, "field 'mTvHeight'");
        target.mTvHeight = finder.castView(view, R.id.tv_height, "field 'mTvHeight'");
        view = finder.findRequiredView(source, R.id.tv_height_detail, "field 'mTvHeightDetail'");
        target.mTvHeightDetail = finder.castView(view, R.id.tv_height_detail, "field 'mTvHeightDetail'");
        view = finder.findRequiredView(source, R.id.register_kedu_shengao, "field 'mRegisterKeduShengao'");
        target.mRegisterKeduShengao = finder.castView(view, R.id.register_kedu_shengao, "field 'mRegisterKeduShengao'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
        target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
        view = finder.findRequiredView(source, R.id.dp_date_picker, "field 'mDpDatePicker'");
        target.mDpDatePicker = finder.castView(view, R.id.dp_date_picker, "field 'mDpDatePicker'");
        view = finder.findRequiredView(source, R.id.tv_illness_type, "field 'mTvIllnessType'");
        target.mTvIllnessType = finder.castView(view, R.id.tv_illness_type, "field 'mTvIllnessType'");
        view = finder.findRequiredView(source, R.id.iv_show_type, "field 'mIvShowType'");
        target.mIvShowType = finder.castView(view, R.id.iv_show_type, "field 'mIvShowType'");
        view = finder.findRequiredView(source, R.id.fl_setdata_content, "field 'mFlSetdataContent'");
        target.mFlSetdataContent = finder.castView(view, R.id.fl_setdata_content, "field 'mFlSetdataContent'");
        // rl_illness_type is looked up for its click only and has no field on the target, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rl_illness_type, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the 17 fields that bind assigned so the activity holds no view references
     * afterwards; the click listeners set in bind stay attached.
     */
    @Override
    public void unbind(T target) {
        target.skip = null;
        target.write_data = null;
        target.girl_choice = null;
        target.man_choice = null;
        target.rg = null;
        target.mTvWidget = null;
        target.mTvWeightDetail = null;
        target.mRegisterKeduTizhong = null;
        target.mTvHeight = null;
        target.mTvHeightDetail = null;
        target.mRegisterKeduShengao = null;
        target.mTvTime = null;
        target.mTvBirthday = null;
        target.mDpDatePicker = null;
        target.mTvIllnessType = null;
        target.mIvShowType = null;
        target.mFlSetdataContent = null;
    }

}
