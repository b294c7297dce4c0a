/*
 * Binds KidneyFunctionLogGraphFragment's four view fields to the views found by id in the given
 * source, and clears them again. The list, progress bar, web view and web view container are each
 * looked up, then cast to the field's declared type.
 */
package com.symenix.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.symenix.R;

public class KidneyFunctionLogGraphFragment$$ViewBinder<T extends com.symenix.ui.fragment.home.KidneyFunctionLogGraphFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: ButterKnife throws if the id is absent, and the quoted string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.rv_log, "field 'mRvLog'");
    target.mRvLog = finder.castView(view, R.id.rv_log, "field 'mRvLog'");
    view = finder.findRequiredView(source, R.id.pb_bbs, "field 'mPbBbs'");
    target.mPbBbs = finder.castView(view, R.id.pb_bbs, "field 'mPbBbs'");
    view = finder.findRequiredView(source, R.id.wv_graph, "field 'mWvGraph'");
    target.mWvGraph = finder.castView(view, R.id.wv_graph, "field 'mWvGraph'");
    view = finder.findRequiredView(source, R.id.ll_webview_container, "field 'mLlWebviewContainer'");
    target.mLlWebviewContainer = finder.castView(view, R.id.ll_webview_container, "field 'mLlWebviewContainer'");
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls every field that bind set, so fragment code that runs after unbinding must
    // null-check these views.
    target.mRvLog = null;
    target.mPbBbs = null;
    target.mWvGraph = null;
    target.mLlWebviewContainer = null;
  }
}
