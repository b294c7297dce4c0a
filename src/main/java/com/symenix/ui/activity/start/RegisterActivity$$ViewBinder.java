/*
 * Connects RegisterActivity's views to its fields and clicks. bind looks up each required id and
 * casts the view into its field. It gives the code button, the show-password checkbox, the next
 * button and the agreement text a debouncing listener that calls onClick. The agreement text has
 * no field and is bound only for its click. unbind nulls the six fields and leaves the listeners
 * on the views.
 */
package com.symenix.ui.activity.start;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_user_phone, "field 'etUserPhone'");
    target.etUserPhone = finder.castView(view, R.id.register_user_phone, "field 'etUserPhone'");
    view = finder.findRequiredView(source, R.id.register_security_code, "field 'etSecurityCode'");
    target.etSecurityCode = finder.castView(view, R.id.register_security_code, "field 'etSecurityCode'");
    view = finder.findRequiredView(source, R.id.register_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.register_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_user_pwd, "field 'etUserPwd'");
    target.etUserPwd = finder.castView(view, R.id.register_user_pwd, "field 'etUserPwd'");
    view = finder.findRequiredView(source, R.id.register_show_pwd, "field 'imgShowPwd' and method 'onClick'");
    // The view is cast to the field's CheckBox type, so binding fails with a cast error if
    // register_show_pwd is any other kind of view.
    target.imgShowPwd = finder.castView(view, R.id.register_show_pwd, "field 'imgShowPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_next, "field 'tvRegisterNext' and method 'onClick'");
    target.tvRegisterNext = finder.castView(view, R.id.register_next, "field 'tvRegisterNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is required even without a field: a layout missing tv_user_agreament_tip makes
    // bind fail.
    view = finder.findRequiredView(source, R.id.tv_user_agreament_tip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing is cleared for the agreement text, because it has no field.
   */
  @Override public void unbind(T target) {
    target.etUserPhone = null;
    target.etSecurityCode = null;
    target.tvGetCode = null;
    target.etUserPwd = null;
    target.imgShowPwd = null;
    target.tvRegisterNext = null;
  }
}
