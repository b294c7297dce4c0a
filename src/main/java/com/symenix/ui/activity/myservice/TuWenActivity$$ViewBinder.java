/*
 * Binds five views of TuWenActivity by id: the two tab radio buttons, their radio group, and the
 * two content panes the tabs switch between. findRequiredView fails when an id is missing from the
 * layout, and castView converts each found view to its field's type. unbind sets all five fields
 * back to null so the activity releases the views.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.symenix.R;

public class TuWenActivity$$ViewBinder<T extends com.symenix.ui.activity.myservice.TuWenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tuWen_chat, "field 'tuWen_chat'");
    target.tuWen_chat = finder.castView(view, R.id.tuWen_chat, "field 'tuWen_chat'");
    view = finder.findRequiredView(source, R.id.tuWen_dangAn, "field 'tuWen_dangAn'");
    target.tuWen_dangAn = finder.castView(view, R.id.tuWen_dangAn, "field 'tuWen_dangAn'");
    view = finder.findRequiredView(source, R.id.tuWen_rg, "field 'tuWen_rg'");
    target.tuWen_rg = finder.castView(view, R.id.tuWen_rg, "field 'tuWen_rg'");
    // Two ids differ from their field names: tuWen_myDangAn fills tuWen_dangAnContent, and
    // tuWen_chat_content fills tuWen_chatContent.
    view = finder.findRequiredView(source, R.id.tuWen_myDangAn, "field 'tuWen_dangAnContent'");
    target.tuWen_dangAnContent = finder.castView(view, R.id.tuWen_myDangAn, "field 'tuWen_dangAnContent'");
    view = finder.findRequiredView(source, R.id.tuWen_chat_content, "field 'tuWen_chatContent'");
    target.tuWen_chatContent = finder.castView(view, R.id.tuWen_chat_content, "field 'tuWen_chatContent'");
  }

  @Override
  public void unbind(T target) {
    target.tuWen_chat = null;
    target.tuWen_dangAn = null;
    target.tuWen_rg = null;
    target.tuWen_dangAnContent = null;
    target.tuWen_chatContent = null;
  }
}
