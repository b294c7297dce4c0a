/*
 * Connects the four view fields of a SugarIllnessLogGraph to views in its layout, then clears them
 * again. bind looks up each id in the source with findRequiredView and casts the result to the
 * field's type with castView. unbind sets the same fields back to null, so the target holds no
 * views after its view is torn down.
 */
package com.symenix.ui.fragment.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;

public class SugarIllnessLogGraph$$ViewBinder<T extends SugarIllnessLogGraph> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.mRvLog = null;
    target.mPbBbs = null;
    target.mWvGraph = null;
    target.mLlWebviewContainer = null;
  }
}
