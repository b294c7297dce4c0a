/*
 * Shows a web page inside the app, either from an HTML data URI or from a URL passed as an extra.
 * For article pages it adds the device's id to the URL as a clientId parameter and separately
 * reports a read of the article, with its id encrypted, through HomePageReq. Load progress drives
 * the loading view, a load error switches to the error view, and reload loads the same address
 * again. Both the title-bar back arrow and the system back key return RESULT_OK.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.EncryptUtil;
import com.bribevel.utils.WebViewUtils;
import com.symenix.R;
import com.symenix.api.req.HomePageReq;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.util.LogUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;

public class HealthArticleDetailActivity extends BaseActivity {

	private static final String TAG = "HealthArticleDetailActivity";
	@Bind(R.id.pb_bbs)
	ProgressBar mPbBbs;
	@Bind(R.id.wv_graph)
	WebView mWvGraph;

	@Bind(R.id.ll_webview_container)
	FrameLayout mLlWebviewContainer;
	private String mUrl;
	/**
	 * True when the page comes from the "htmlDataUri" extra held in mMUri rather than from mUrl;
	 * set once in initView and checked again on every load.
	 */
	private boolean mIsHtmlData;
	private String mMUri;

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_include_webview;
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("webviewHasTitle");
		// 设置标题的默认样式，该类实现了最基本的标题
		initTitle(title);
		mIsHtmlData = intent.getBooleanExtra("isShowHtmlData", false);
		if (mIsHtmlData) {

			mMUri = intent.getStringExtra("htmlDataUri");

		} else {
			mUrl = intent.getStringExtra("webViewUrl");

			boolean isArticle = intent.getBooleanExtra("isArticle", false);
			//加载文章页面时
			if (isArticle) {
				String deviceUniqueId = DeviceUtil.getDeviceUniqueId(this);
				try {
					// Appends with "&", so the incoming URL is expected to carry a query already,
					// e.g. ".../article?id=7" becomes ".../article?id=7&clientId=" plus the
					// encoded id. The read report is inside the try and runs only after encoding
					// succeeds; UTF-8 is a charset every Java platform must support.
					mUrl = mUrl+("&clientId=")+ URLEncoder.encode(deviceUniqueId, "utf-8");
					updateReader(intent);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		//加载url
		initWebView(mUrl);
	}


	/**
	 * 更新文章阅读数
	 *
	 * @param intent webview详情
	 */
	private void updateReader(Intent intent) {
		// The outcome of the read report is only logged; a failure does not affect the page being
		// shown.
		String articleId = intent.getStringExtra("key"); //文章id

		String encryptId = EncryptUtil.encrypt(articleId);//加密文章id

		HomePageReq.updateArticleReader(this, encryptId, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtil.d(TAG, "阅读数更改失败" + e);
			}

			@Override
			public void onResponse(String response, int id) {
				LogUtil.d(TAG, "阅读数更改成功" + response);
			}
		});
	}

	@Override
	protected void onReload() {
		super.onReload();
		initWebView(mUrl);
	}

	/**
	 * 去首页
	 */
	@Override
	protected void onGoToHomePage() {
		super.onGoToHomePage();
	}

	/**
	 * 联系客服
	 */
	@Override
	protected void onContactService() {
		super.onContactService();
	}

	/**
	 * 初始化WebView，加载URL
	 *
	 * @param url 图文详情
	 */
	private void initWebView(String url) {
		mLlWebviewContainer.setVisibility(View.VISIBLE);

		mWvGraph.setWebViewClient(new WebViewClient() {
			//重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Both checks are exact string matches, trailing slash included, and only
					// change the title; returning the superclass result keeps navigation inside
					// this WebView.
					if (url.equals("http://www.home-site.example/")) {
						titleBar.setTitle("首页-甜心助手");
					}
					if (url.equals("http://www.shop-site.example/")) {
						titleBar.setTitle("甜心助手无糖商城");
					}

				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
					// This overload is also reported for failed subresources, so one broken image
					// already switches to the error view.
					showLoadingErrorView();

			}
		});
		mWvGraph.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The loading view stays up until progress reports exactly 100.
				if (newProgress != 100) {

					showLoadingView(true);
				} else {
					dismissLoadingView(true);
				}
			}
		});
		if (mIsHtmlData) {
			WebViewUtils.openHtmeDataWithUri(mWvGraph, mMUri);
		} else {
			WebViewUtils.openUrl(mWvGraph, url);
		}
	}

	/**
	 * 初始化TitleBar
	 *
	 * @param title 标题,为null时不设置
	 */
	private void initTitle(String title) {

		titleBar.setLeftImageResource(R.mipmap.title_back);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		titleBar.setLeftText("返回");
		int color = getResources().getColor(R.color.white);
		titleBar.setLeftTextColor(color);
		// A null title keeps whatever title the bar already shows.
		if (title != null)
			titleBar.setTitle(title);
	}

	@Override
	protected void handleMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so it reaches the
		// caller.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}
