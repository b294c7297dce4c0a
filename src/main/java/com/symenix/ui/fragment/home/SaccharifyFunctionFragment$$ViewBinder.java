/*
 * Binds four views from the fragment's inflated layout into its package-visible fields, and clears
 * them again on unbind. For each id, ButterKnife's finder looks the view up in the source and
 * fails if the view is absent. It then casts the view to the field's type, and the quoted text
 * only names the field in any error.
 */
package com.symenix.ui.fragment.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class SaccharifyFunctionFragment$$ViewBinder<T extends SaccharifyFunctionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_log, "field 'mRvLog'");
    target.mRvLog = (PullLoadMoreRecyclerView) finder.castView(view, R.id.rv_log, "field 'mRvLog'");
    view = (View) finder.findRequiredView(source, R.id.pb_bbs, "field 'mPbBbs'");
    target.mPbBbs = (ProgressBar) finder.castView(view, R.id.pb_bbs, "field 'mPbBbs'");
    view = (View) finder.findRequiredView(source, R.id.wv_graph, "field 'mWvGraph'");
    target.mWvGraph = (WebView) finder.castView(view, R.id.wv_graph, "field 'mWvGraph'");
    view = (View) finder.findRequiredView(source, R.id.ll_webview_container, "field 'mLlWebviewContainer'");
    target.mLlWebviewContainer = (FrameLayout) finder.castView(view, R.id.ll_webview_container, "field 'mLlWebviewContainer'");
  }

  @Override
  public void unbind(T target) {
    // Runs from the fragment's onDestroyView, so request callbacks that finish later see null
    // fields and skip their view updates.
    target.mRvLog = null;
    target.mPbBbs = null;
    target.mWvGraph = null;
    target.mLlWebviewContainer = null;
  }
}
