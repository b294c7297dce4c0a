/*
 * Binds UpdatePhoneCommitActivity's three view fields by id. Clicks on both the get-code view and
 * the commit view go to one onClick, which tells them apart by view id.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class UpdatePhoneCommitActivity$$ViewBinder<T extends UpdatePhoneCommitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.findPwd_userPhone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.findPwd_userPhone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.findPwd__inputCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.findPwd__inputCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.findPwd_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.findPwd_get_code, "field 'tvGetCode'");
    // This listener sits on the view stored as tvGetCode. Debouncing drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The commit view gets a listener but is never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.updatePhone_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three fields are nulled. Both listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.userPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
  }
}
