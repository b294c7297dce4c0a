/*
 * Both open methods apply the same settings and client to the WebView and then load the given URL,
 * so calling either again resets the client.
 */
package com.bribevel.utils;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView加载
 */
public class WebViewUtils {

    @SuppressLint("SetJavaScriptEnabled")
    private static void init(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages that use localStorage or sessionStorage work.
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // A wide viewport together with overview mode scales the page to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        // 链接在本WebView内打开
        webView.setWebViewClient(new WebViewClient());
    }

    public static void openUrl(WebView webView, String url) {
        init(webView);
        webView.loadUrl(url);
    }

    /**
     * 打开本地html, 如 file:///android_asset/UserAgreement.html
     */
    public static void openHtmeDataWithUri(WebView webView, String uri) {
        init(webView);
        webView.loadUrl(uri);
    }
}
