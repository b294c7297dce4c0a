/*
 * Connects a SettingSet screen's views to its fields and click handler. bind looks up each
 * required view by id in the source, casts and stores five of them in the target's fields, and
 * forwards clicks on the two name fields and the new-phone, new-password and exit-login views to
 * target.onClick. unbind drops the field references. bind must run before the target reads those
 * fields.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;
import com.symenix.ui.widget.CircleImageView;

public class SettingSet$$ViewBinder<T extends SettingSet> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field or method in that error, so a renamed layout id surfaces at bind time rather
    // than as a later null.
    view = finder.findRequiredView(source, R.id.user_Picture, "field 'userPicture'");
    target.userPicture = finder.castView(view, R.id.user_Picture, "field 'userPicture'");
    view = finder.findRequiredView(source, R.id.user_Name, "field 'userName' and method 'onClick'");
    target.userName = finder.castView(view, R.id.user_Name, "field 'userName'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_reName, "field 'userReName' and method 'onClick'");
    target.userReName = finder.castView(view, R.id.user_reName, "field 'userReName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_Phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_Phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_Pwd, "field 'userPwd'");
    target.userPwd = finder.castView(view, R.id.user_Pwd, "field 'userPwd'");
    // These three views are bound only for their click listeners; no field on the target keeps
    // them.
    view = finder.findRequiredView(source, R.id.setting_newPhone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_newPwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_exitLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five field references are cleared; the click listeners stay attached to the views
    // and still point at the target.
    target.userPicture = null;
    target.userName = null;
    target.userReName = null;
    target.userPhone = null;
    target.userPwd = null;
  }
}
