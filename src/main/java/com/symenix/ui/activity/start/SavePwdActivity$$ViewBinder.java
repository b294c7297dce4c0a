/*
 * Binds the password-reset screen's views for ButterKnife. bind looks up three required views in
 * the source by id, casts them into the target's fields, and gives the show-password checkbox and
 * the save button debounced click listeners that both forward to target.onClick. unbind clears the
 * same three fields so the activity no longer holds the views.
 */
package com.symenix.ui.activity.start;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class SavePwdActivity$$ViewBinder<T extends com.symenix.ui.activity.start.SavePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.savePwd_userPhone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.savePwd_userPhone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.savePwd__show_pwd, "field 'showPwd' and method 'onClick'");
    target.showPwd = finder.castView(view, R.id.savePwd__show_pwd, "field 'showPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.savePwd, "field 'savePwd' and method 'onClick'");
    target.savePwd = finder.castView(view, R.id.savePwd, "field 'savePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userPhone = null;
    target.showPwd = null;
    target.savePwd = null;
  }
}
