/*
 * Binds FindPwdActivity's phone and code inputs and its two clickable text views. Clicks on both
 * text views go to the single target.onClick, which tells them apart by view id. unbind clears all
 * four fields.
 */
package com.symenix.ui.activity.start;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.findPwd_userPhone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.findPwd_userPhone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.findPwd__inputCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.findPwd__inputCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.findPwd_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.findPwd_get_code, "field 'tvGetCode'");
    // DebouncingOnClickListener filters quickly repeated clicks before forwarding them, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.findPwd_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.findPwd_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.userPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvNext = null;
  }
}
