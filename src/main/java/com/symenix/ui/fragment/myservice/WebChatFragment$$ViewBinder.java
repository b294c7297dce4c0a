/*
 * Finds the required WebView by id in the fragment's layout and stores it in mWebView; unbind sets
 * the field back to null.
 */
package com.symenix.ui.fragment.myservice;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.symenix.R;

public class WebChatFragment$$ViewBinder<T extends WebChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view that is not a WebView, fails here with an error naming mWebView.
    view = (View) finder.findRequiredView(source, R.id.wv_web_chat, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.wv_web_chat, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
