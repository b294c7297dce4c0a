/*
 * Wires SaveNewPwdActivity's views to its fields. bind finds each required view by id in source
 * and casts it into the matching field of target. For the two password checkboxes and the save
 * button, it also attaches a listener that passes the clicked view to target.onClick, which tells
 * them apart by id. unbind sets the same six fields back to null.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class SaveNewPwdActivity$$ViewBinder<T extends SaveNewPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_pswd, "field 'mEtOldPswd'");
    target.mEtOldPswd = finder.castView(view, R.id.et_old_pswd, "field 'mEtOldPswd'");
    // This one view backs both a field and the click method, so the description names both.
    // findRequiredView puts that text in its error when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_old_paswd_arrow, "field 'mIvOldPaswdArrow' and method 'onClick'");
    target.mIvOldPaswdArrow = finder.castView(view, R.id.iv_old_paswd_arrow, "field 'mIvOldPaswdArrow'");
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so a quick double tap on save does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_pswd, "field 'mEtNewPswd'");
    target.mEtNewPswd = finder.castView(view, R.id.et_new_pswd, "field 'mEtNewPswd'");
    view = finder.findRequiredView(source, R.id.iv_new_pswd_arrow, "field 'mIvNewPswdArrow' and method 'onClick'");
    target.mIvNewPswdArrow = finder.castView(view, R.id.iv_new_pswd_arrow, "field 'mIvNewPswdArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.savePwd, "field 'mSavePwd' and method 'onClick'");
    target.mSavePwd = finder.castView(view, R.id.savePwd, "field 'mSavePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
    target.mLoadingViewRootLayout = finder.castView(view, R.id.loading_view_root_layout, "field 'mLoadingViewRootLayout'");
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mEtOldPswd = null;
    target.mIvOldPaswdArrow = null;
    target.mEtNewPswd = null;
    target.mIvNewPswdArrow = null;
    target.mSavePwd = null;
    target.mLoadingViewRootLayout = null;
  }
}
