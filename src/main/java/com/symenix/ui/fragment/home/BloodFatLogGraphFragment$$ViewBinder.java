/*
 * Copies four views from the fragment's layout into its fields by resource id and clears them
 * again. bind looks up each view as required and casts it to the field's declared type. unbind
 * nulls the same four fields, so the fragment keeps no view references once its view is gone.
 */
package com.symenix.ui.fragment.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class BloodFatLogGraphFragment$$ViewBinder<T extends BloodFatLogGraphFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field that a failed lookup or cast refers to.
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
    // The same four fields that bind set; each must be null-checked before use after this runs.
    target.mRvLog = null;
    target.mPbBbs = null;
    target.mWvGraph = null;
    target.mLlWebviewContainer = null;
  }
}
