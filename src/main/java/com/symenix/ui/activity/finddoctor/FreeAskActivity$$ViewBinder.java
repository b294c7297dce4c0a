/*
 * Binds FreeAskActivity for ButterKnife: bind puts et_ask_content into mEtAskContent and routes
 * clicks on tv_commit_ask to target.onClick, and unbind clears the field. findRequiredView throws
 * when the id is missing from the layout, and the quoted string names the field or method in that
 * error.
 */
package com.symenix.ui.activity.finddoctor;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symenix.R;

public class FreeAskActivity$$ViewBinder<T extends FreeAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_ask_content, "field 'mEtAskContent'");
    target.mEtAskContent = (EditText) finder.castView(view, R.id.et_ask_content, "field 'mEtAskContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_commit_ask, "method 'onClick'");
    // A debouncing listener ignores further clicks until the next main-thread frame, so a fast
    // double tap triggers only one post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtAskContent = null;
  }
}
