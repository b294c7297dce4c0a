/*
 * Connects the doctor detail activity to its layout. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. For the seven clickable views
 * it also attaches a listener that forwards to the target's single onClick. unbind sets the same
 * 23 fields back to null. Because one onClick receives every click, the activity must tell the
 * views apart by id, and the ids given listeners here have to match the ids in its @OnClick
 * annotation.
 */
package com.symenix.ui.activity.finddoctor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.symenix.R;
import com.symenix.ui.widget.CircleImageView;

/**
 * Typed on T so one binder serves the activity and any subclass of it. It writes the target's
 * package-private fields directly, so those fields cannot be made private.
 */
public class TuiJianDoctorDetailActivity$$ViewBinder<T extends TuiJianDoctorDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source, and the quoted text names
        // the field and method in that error. A layout without this view therefore fails at bind
        // time rather than later with a null field.
        view = finder.findRequiredView(source, R.id.item_tuiJianDoctorImg, "field 'mItemTuiJianDoctorImg' and method 'onClick'");
        // castView checks the found view against the field type and names the field in its error
        // when they do not match, for example if the layout declares a plain ImageView here.
        target.mItemTuiJianDoctorImg = (CircleImageView) finder.castView(view, R.id.item_tuiJianDoctorImg, "field 'mItemTuiJianDoctorImg'");
        // The debouncing listener drops a further click that arrives before the earlier one has
        // been handled, so a fast double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to the same target.onClick, which tells them apart
                // with view.getId().
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_tuiJianDoctorName, "field 'mItemTuiJianDoctorName' and method 'onClick'");
        target.mItemTuiJianDoctorName = (TextView) finder.castView(view, R.id.item_tuiJianDoctorName, "field 'mItemTuiJianDoctorName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_tuiJianDoctorType, "field 'mItemTuiJianDoctorType' and method 'onClick'");
        target.mItemTuiJianDoctorType = (TextView) finder.castView(view, R.id.item_tuiJianDoctorType, "field 'mItemTuiJianDoctorType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are only looked up and cast; no listener is attached.
        view = finder.findRequiredView(source, R.id.tv_response_quickly_rate, "field 'mTvResponseQuicklyRate'");
        target.mTvResponseQuicklyRate = (TextView) finder.castView(view, R.id.tv_response_quickly_rate, "field 'mTvResponseQuicklyRate'");
        view = finder.findRequiredView(source, R.id.tv_service_quality, "field 'mTvServiceQuality'");
        target.mTvServiceQuality = (TextView) finder.castView(view, R.id.tv_service_quality, "field 'mTvServiceQuality'");
        view = finder.findRequiredView(source, R.id.tv_doctor_introduce, "field 'mTvDoctorIntroduce'");
        target.mTvDoctorIntroduce = (TextView) finder.castView(view, R.id.tv_doctor_introduce, "field 'mTvDoctorIntroduce'");
        view = finder.findRequiredView(source, R.id.tv_telephone_cost, "field 'mTvTelephoneCost'");
        target.mTvTelephoneCost = (TextView) finder.castView(view, R.id.tv_telephone_cost, "field 'mTvTelephoneCost'");
        // Setting a click listener also makes the layout clickable. The phone, private-doctor and
        // image-text panels therefore accept taps from bind onward, until the activity's detail
        // loading turns clickability off for services that are not open.
        view = finder.findRequiredView(source, R.id.phone_service, "field 'mPhoneService' and method 'onClick'");
        target.mPhoneService = (LinearLayout) finder.castView(view, R.id.phone_service, "field 'mPhoneService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tele_service_state_tag, "field 'mTvTeleServiceStateTag'");
        target.mTvTeleServiceStateTag = (TextView) finder.castView(view, R.id.tv_tele_service_state_tag, "field 'mTvTeleServiceStateTag'");
        view = finder.findRequiredView(source, R.id.tv_private_cost, "field 'mTvPrivateCost'");
        target.mTvPrivateCost = (TextView) finder.castView(view, R.id.tv_private_cost, "field 'mTvPrivateCost'");
        view = finder.findRequiredView(source, R.id.privateDoctor_service, "field 'mPrivateDoctorService' and method 'onClick'");
        target.mPrivateDoctorService = (LinearLayout) finder.castView(view, R.id.privateDoctor_service, "field 'mPrivateDoctorService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_private_service_state_tag, "field 'mTvPrivateServiceStateTag'");
        target.mTvPrivateServiceStateTag = (TextView) finder.castView(view, R.id.tv_private_service_state_tag, "field 'mTvPrivateServiceStateTag'");
        view = finder.findRequiredView(source, R.id.tv_image_text_cost, "field 'mTvImageTextCost'");
        target.mTvImageTextCost = (TextView) finder.castView(view, R.id.tv_image_text_cost, "field 'mTvImageTextCost'");
        view = finder.findRequiredView(source, R.id.tuWen_service, "field 'mTuWenService' and method 'onClick'");
        target.mTuWenService = (LinearLayout) finder.castView(view, R.id.tuWen_service, "field 'mTuWenService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_image_text_service_state_tag, "field 'mTvImageTextServiceStateTag'");
        target.mTvImageTextServiceStateTag = (TextView) finder.castView(view, R.id.tv_image_text_service_state_tag, "field 'mTvImageTextServiceStateTag'");
        view = finder.findRequiredView(source, R.id.tv_user_comment, "field 'mTvUserComment'");
        target.mTvUserComment = (TextView) finder.castView(view, R.id.tv_user_comment, "field 'mTvUserComment'");
        view = finder.findRequiredView(source, R.id.rv_user_comment, "field 'mRvUserComment'");
        target.mRvUserComment = (RecyclerView) finder.castView(view, R.id.rv_user_comment, "field 'mRvUserComment'");
        view = finder.findRequiredView(source, R.id.rl_user_comment_account, "field 'mRlUserCommentAccount' and method 'onClick'");
        target.mRlUserCommentAccount = (RelativeLayout) finder.castView(view, R.id.rl_user_comment_account, "field 'mRlUserCommentAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The data layout and the flow layout are bound for the activity to fill. FlowLayout comes
        // from the widgets library, so a layout using another view class for this id fails in
        // castView.
        view = finder.findRequiredView(source, R.id.content_view_data_layout, "field 'mContentViewDataLayout'");
        target.mContentViewDataLayout = (LinearLayout) finder.castView(view, R.id.content_view_data_layout, "field 'mContentViewDataLayout'");
        view = finder.findRequiredView(source, R.id.fl_user_impress, "field 'mFlUserImpress'");
        target.mFlUserImpress = (FlowLayout) finder.castView(view, R.id.fl_user_impress, "field 'mFlUserImpress'");
        // The three is-full notices are bound without listeners; the activity only toggles their
        // visibility.
        view = finder.findRequiredView(source, R.id.tv_tele_server_is_full, "field 'mTvTeleServerIsFull'");
        target.mTvTeleServerIsFull = (TextView) finder.castView(view, R.id.tv_tele_server_is_full, "field 'mTvTeleServerIsFull'");
        view = finder.findRequiredView(source, R.id.tv_private_doctor_server_is_full, "field 'mTvPrivateDoctorServerIsFull'");
        target.mTvPrivateDoctorServerIsFull = (TextView) finder.castView(view, R.id.tv_private_doctor_server_is_full, "field 'mTvPrivateDoctorServerIsFull'");
        view = finder.findRequiredView(source, R.id.tv_imagetxt_server_is_full, "field 'mTvImagetxtServerIsFull'");
        target.mTvImagetxtServerIsFull = (TextView) finder.castView(view, R.id.tv_imagetxt_server_is_full, "field 'mTvImagetxtServerIsFull'");
    }

    /**
     * Clears each field set in bind, in the same order, so the activity holds no view references
     * after unbinding. The click listeners set in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mItemTuiJianDoctorImg = null;
        target.mItemTuiJianDoctorName = null;
        target.mItemTuiJianDoctorType = null;
        target.mTvResponseQuicklyRate = null;
        target.mTvServiceQuality = null;
        target.mTvDoctorIntroduce = null;
        target.mTvTelephoneCost = null;
        target.mPhoneService = null;
        target.mTvTeleServiceStateTag = null;
        target.mTvPrivateCost = null;
        target.mPrivateDoctorService = null;
        target.mTvPrivateServiceStateTag = null;
        target.mTvImageTextCost = null;
        target.mTuWenService = null;
        target.mTvImageTextServiceStateTag = null;
        target.mTvUserComment = null;
        target.mRvUserComment = null;
        target.mRlUserCommentAccount = null;
        target.mContentViewDataLayout = null;
        target.mFlUserImpress = null;
        target.mTvTeleServerIsFull = null;
        target.mTvPrivateDoctorServerIsFull = null;
        target.mTvImagetxtServerIsFull = null;
    }
}
