/*
 * Wires UpdatePhoneActivity's three view fields to their layout views by id, sends clicks on the
 * get-code view to the activity's onClick, and clears those fields again in unbind.
 */
package com.symenix.ui.activity.mycenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.findPwd_userPhone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.findPwd_userPhone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.findPwd__inputCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.findPwd__inputCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.findPwd_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.findPwd_get_code, "field 'tvGetCode'");
    // The listener goes on the same view that becomes tvGetCode. DebouncingOnClickListener drops
    // rapid repeat clicks before it calls onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.userPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
  }
}
