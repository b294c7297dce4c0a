/*
 * Wires the question-description screen's layout views into the activity's fields and clears them
 * again. bind looks up each view by id through the finder, which fails with the quoted description
 * when a required view is missing. It casts each view into its matching field and attaches click
 * listeners to the image-picker tip, the send-to-doctor row and the skip view, all of which
 * forward to the activity's single onClick. unbind nulls the same twelve fields that bind filled.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class OrderQuestionDetialActivity$$ViewBinder<T extends OrderQuestionDetialActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached to the view just
        // found before the next lookup replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.rb_is_self, "field 'mIsSelf'");
        target.mIsSelf = finder.castView(view, R.id.rb_is_self, "field 'mIsSelf'");
        view = finder.findRequiredView(source, R.id.rb_not_self, "field 'mNotSelf'");
        target.mNotSelf = finder.castView(view, R.id.rb_not_self, "field 'mNotSelf'");
        view = finder.findRequiredView(source, R.id.rg_is_self, "field 'isSelfRl'");
        target.isSelfRl = finder.castView(view, R.id.rg_is_self, "field 'isSelfRl'");
        view = finder.findRequiredView(source, R.id.rb_sex_man, "field 'mRbSexMan'");
        target.mRbSexMan = finder.castView(view, R.id.rb_sex_man, "field 'mRbSexMan'");
        view = finder.findRequiredView(source, R.id.cb_sex_woman, "field 'mCbSexWoman'");
        target.mCbSexWoman = finder.castView(view, R.id.cb_sex_woman, "field 'mCbSexWoman'");
        view = finder.findRequiredView(source, R.id.et_age, "field 'mEtAge'");
        target.mEtAge = finder.castView(view, R.id.et_age, "field 'mEtAge'");
        view = finder.findRequiredView(source, R.id.et_symptom_describe, "field 'mEtSymptomDescribe'");
        target.mEtSymptomDescribe = finder.castView(view, R.id.et_symptom_describe, "field 'mEtSymptomDescribe'");
        // The description names both the field and the click method, so a missing view produces an
        // error that mentions both uses.
        view = finder.findRequiredView(source, R.id.iv_tip_select_image, "field 'mIvTipSelectImage' and method 'onClick'");
        target.mIvTipSelectImage = finder.castView(view, R.id.iv_tip_select_image, "field 'mIvTipSelectImage'");
        // The debouncing listener ignores rapid repeat clicks, so a double tap on the tip image
        // does not open two picker sheets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_uploaded_image_container, "field 'mLlUploadedImageContainer'");
        target.mLlUploadedImageContainer = finder.castView(view, R.id.ll_uploaded_image_container, "field 'mLlUploadedImageContainer'");
        view = finder.findRequiredView(source, R.id.rl_send_to_doctor, "field 'mRlSendToDoctor' and method 'onClick'");
        target.mRlSendToDoctor = finder.castView(view, R.id.rl_send_to_doctor, "field 'mRlSendToDoctor'");
        // The send row gets the same debounce, which keeps one tap from starting two upload
        // rounds.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tip_take_picture_text, "field 'mTvTipTakePictureText'");
        target.mTvTipTakePictureText = finder.castView(view, R.id.tv_tip_take_picture_text, "field 'mTvTipTakePictureText'");
        view = finder.findRequiredView(source, R.id.ll_user_info, "field 'mLlUserInfo'");
        target.mLlUserInfo = finder.castView(view, R.id.ll_user_info, "field 'mLlUserInfo'");
        // The skip view is looked up only to receive its listener; no field keeps it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.skip, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After this runs, the activity must not touch any of these views until bind is called again.
     */
    @Override
    public void unbind(T target) {
        target.mIsSelf = null;
        target.mNotSelf = null;
        target.isSelfRl = null;
        target.mRbSexMan = null;
        target.mCbSexWoman = null;
        target.mEtAge = null;
        target.mEtSymptomDescribe = null;
        target.mIvTipSelectImage = null;
        target.mLlUploadedImageContainer = null;
        target.mRlSendToDoctor = null;
        target.mTvTipTakePictureText = null;
        target.mLlUserInfo = null;
    }
}
