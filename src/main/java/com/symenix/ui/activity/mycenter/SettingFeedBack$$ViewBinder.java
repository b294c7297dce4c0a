/*
 * Wires SettingFeedBack's feedback field, phone field and submit text to their fields. Taps on the
 * submit text call target.onClick with no argument, through a debouncing listener. unbind nulls
 * the three fields again; the listener stays on the view.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class SettingFeedBack$$ViewBinder<T extends SettingFeedBack> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'mEtFeedback'");
    target.mEtFeedback = finder.castView(view, R.id.et_feedback, "field 'mEtFeedback'");
    view = finder.findRequiredView(source, R.id.et_tele_phone, "field 'mEtTelePhone'");
    target.mEtTelePhone = finder.castView(view, R.id.et_tele_phone, "field 'mEtTelePhone'");
    view = finder.findRequiredView(source, R.id.tv_commite_feedback, "field 'mTvCommiteFeedback' and method 'onClick'");
    target.mTvCommiteFeedback = finder.castView(view, R.id.tv_commite_feedback, "field 'mTvCommiteFeedback'");
    // Repeat taps are dropped until the first one is handled, so one tap sends one submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtFeedback = null;
    target.mEtTelePhone = null;
    target.mTvCommiteFeedback = null;
  }
}
