/*
 * Fills the web screen's progress bar, WebView and container fields from the layout by resource
 * id, casting each to its field type, and unbind resets the same three fields to null. None of
 * these views gets a click listener here.
 */
package com.symenix.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.symenix.R;

public class HealthArticleDetailActivity$$ViewBinder<T extends HealthArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_bbs, "field 'mPbBbs'");
    target.mPbBbs = finder.castView(view, R.id.pb_bbs, "field 'mPbBbs'");
    view = finder.findRequiredView(source, R.id.wv_graph, "field 'mWvGraph'");
    target.mWvGraph = finder.castView(view, R.id.wv_graph, "field 'mWvGraph'");
    view = finder.findRequiredView(source, R.id.ll_webview_container, "field 'mLlWebviewContainer'");
    target.mLlWebviewContainer = finder.castView(view, R.id.ll_webview_container, "field 'mLlWebviewContainer'");
  }

  @Override public void unbind(T target) {
    target.mPbBbs = null;
    target.mWvGraph = null;
    target.mLlWebviewContainer = null;
  }
}
