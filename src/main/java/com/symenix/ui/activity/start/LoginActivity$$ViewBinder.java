/*
 * Connects LoginActivity's layout views to its fields and sends their clicks to its onClick. bind
 * looks up each id from the source, casts the view into the matching field, and gives the four
 * clickable views a debouncing listener that calls onClick. unbind clears the six fields. The
 * fields are readable only after bind has run.
 */
package com.symenix.ui.activity.start;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout. A
    // missing view therefore shows up at bind time, not later as a null field.
    view = finder.findRequiredView(source, R.id.user_phone, "field 'etUserPhone'");
    target.etUserPhone = finder.castView(view, R.id.user_phone, "field 'etUserPhone'");
    view = finder.findRequiredView(source, R.id.user_pwd, "field 'etUserPwd'");
    target.etUserPwd = finder.castView(view, R.id.user_pwd, "field 'etUserPwd'");
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.forget_pwd, "field 'tvForgetPwd'");
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.login, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "field 'btn_register' and method 'onClick'");
    target.btn_register = finder.castView(view, R.id.register, "field 'btn_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_try_once, "field 'mTvTryOnce' and method 'onClick'");
    target.mTvTryOnce = finder.castView(view, R.id.tv_try_once, "field 'mTvTryOnce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.etUserPhone = null;
    target.etUserPwd = null;
    target.tvForgetPwd = null;
    target.btn_login = null;
    target.btn_register = null;
    target.mTvTryOnce = null;
  }
}
