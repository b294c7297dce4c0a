/*
 * Connects the views of ApplyRefundActivity's layout to its fields and its click handler. bind
 * looks up each view by id through the finder and casts it into the matching field. The commit
 * button, the service phone text and the reason container each get a DebouncingOnClickListener
 * that forwards to target.onClick. unbind later clears the six fields that bind set; the reason
 * container has no field, so there is nothing of it to clear.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class ApplyRefundActivity$$ViewBinder<T extends ApplyRefundActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only to name the field or method in the error raised when
        // the id is absent or the cast fails.
        view = finder.findRequiredView(source, R.id.tv_refund_project_detail, "field 'mTvRefundProjectDetail'");
        target.mTvRefundProjectDetail = finder.castView(view, R.id.tv_refund_project_detail, "field 'mTvRefundProjectDetail'");
        view = finder.findRequiredView(source, R.id.tv_refund_money_detail, "field 'mTvRefundMoneyDetail'");
        target.mTvRefundMoneyDetail = finder.castView(view, R.id.tv_refund_money_detail, "field 'mTvRefundMoneyDetail'");
        view = finder.findRequiredView(source, R.id.et_input_reason, "field 'mEtInputReason'");
        target.mEtInputReason = finder.castView(view, R.id.et_input_reason, "field 'mEtInputReason'");
        view = finder.findRequiredView(source, R.id.tv_commit_apply, "field 'mTvCommitApply' and method 'onClick'");
        target.mTvCommitApply = finder.castView(view, R.id.tv_commit_apply, "field 'mTvCommitApply'");
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a fast double tap on commit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_refund_apply_container, "field 'mFlRefundApplyContainer'");
        target.mFlRefundApplyContainer = finder.castView(view, R.id.fl_refund_apply_container, "field 'mFlRefundApplyContainer'");
        view = finder.findRequiredView(source, R.id.tv_platorm_service_phone, "field 'mTvPlatormServicePhone' and method 'onClick'");
        target.mTvPlatormServicePhone = finder.castView(view, R.id.tv_platorm_service_phone, "field 'mTvPlatormServicePhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This view is bound only for its click and has no field in the activity.
        view = finder.findRequiredView(source, R.id.rl_reason_container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the activity release its views after unbinding; the click
        // listeners set in bind are not removed here.
        target.mTvRefundProjectDetail = null;
        target.mTvRefundMoneyDetail = null;
        target.mEtInputReason = null;
        target.mTvCommitApply = null;
        target.mFlRefundApplyContainer = null;
        target.mTvPlatormServicePhone = null;
    }
}
