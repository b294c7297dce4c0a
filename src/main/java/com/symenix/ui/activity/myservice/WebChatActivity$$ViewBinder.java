/*
 * Looks up the four views that WebChatActivity declares with @Bind, stores them in its fields, and
 * clears those fields again on unbind. Each lookup is required, so a layout without any one of
 * these ids fails at bind time. The quoted description names the field in that failure.
 */
package com.symenix.ui.activity.myservice;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.symenix.R;
import com.bribevel.widgets.myCustomViewPage.NoScrollViewPage;

public class WebChatActivity$$ViewBinder<T extends WebChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id in source, then casts it to the type of the field it is
    // assigned to.
    view = finder.findRequiredView(source, R.id.no_scroll_vp, "field 'mNoScrollVp'");
    target.mNoScrollVp = finder.castView(view, R.id.no_scroll_vp, "field 'mNoScrollVp'");
    view = finder.findRequiredView(source, R.id.rb_record, "field 'mRbRecord'");
    target.mRbRecord = finder.castView(view, R.id.rb_record, "field 'mRbRecord'");
    view = finder.findRequiredView(source, R.id.rb_talk, "field 'mRbTalk'");
    target.mRbTalk = finder.castView(view, R.id.rb_talk, "field 'mRbTalk'");
    view = finder.findRequiredView(source, R.id.rg_fragment_switch_button, "field 'mRgFragmentSwitchButton'");
    target.mRgFragmentSwitchButton = finder.castView(view, R.id.rg_fragment_switch_button, "field 'mRgFragmentSwitchButton'");
  }

  @Override public void unbind(T target) {
    target.mNoScrollVp = null;
    target.mRbRecord = null;
    target.mRbTalk = null;
    target.mRgFragmentSwitchButton = null;
  }
}
