/*
 * Binds the fragment's four view fields from its layout and clears them again. bind looks up each
 * id with findRequiredView, whose description string is used in its failure message, and then
 * casts the view to the field's type. unbind sets the same four fields back to null, so the
 * fragment keeps no references to views after its view is torn down.
 */
package com.symenix.ui.fragment.home;

import android.view.View;

import com.symenix.R;

public class UserDrugLogGraphFragment$$ViewBinder<T extends com.symenix.ui.fragment.home.UserDrugLogGraphFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_log, "field 'mRvLog'");
    target.mRvLog = finder.castView(view, R.id.rv_log, "field 'mRvLog'");
    view = finder.findRequiredView(source, R.id.pb_bbs, "field 'mPbBbs'");
    target.mPbBbs = finder.castView(view, R.id.pb_bbs, "field 'mPbBbs'");
    view = finder.findRequiredView(source, R.id.wv_graph, "field 'mWvGraph'");
    target.mWvGraph = finder.castView(view, R.id.wv_graph, "field 'mWvGraph'");
    view = finder.findRequiredView(source, R.id.ll_webview_container, "field 'mLlWebviewContainer'");
    target.mLlWebviewContainer = finder.castView(view, R.id.ll_webview_container, "field 'mLlWebviewContainer'");
  }

  @Override public void unbind(T target) {
    target.mRvLog = null;
    target.mPbBbs = null;
    target.mWvGraph = null;
    target.mLlWebviewContainer = null;
  }
}
