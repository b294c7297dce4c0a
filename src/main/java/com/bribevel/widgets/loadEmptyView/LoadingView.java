/*
 * Inflates a frame that holds a loading panel and an error panel and switches between them.
 * setLoadError chooses the error image and text by network availability, then shows the error
 * panel and the whole view. Setting any visibility other than VISIBLE resets to the loading panel,
 * so the next show starts on loading. Reload, home and contact clicks go to the optional
 * LoadingViewCallBack, and reload first switches back to loading.
 */
package com.bribevel.widgets.loadEmptyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.widgets.R;

/**
 * 加载页: 显示时为"正在加载"; setLoadError后为加载失败页(重新加载/返回首页/联系客服),
 * 点击由LoadingViewCallBack交给页面处理. 隐藏后再显示时回到"正在加载".
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {
    private final View mLoadingLayout;
    private final View mErrorLayout;
    private final ImageView mErrorImage;
    private final TextView mErrorText;
    private LoadingViewCallBack mCallBack;

    public interface LoadingViewCallBack {
        void onReload(LoadingView loadingView);

        void onGoToHomePage();

        void onContactService();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.bribevel_layout_loading_view, this, true);
        mLoadingLayout = findViewById(R.id.ll_loading_view_loading);
        mErrorLayout = findViewById(R.id.ll_loading_view_error);
        mErrorImage = (ImageView) findViewById(R.id.iv_loading_view_error);
        mErrorText = (TextView) findViewById(R.id.tv_loading_view_error);
        findViewById(R.id.tv_loading_view_reload).setOnClickListener(this);
        findViewById(R.id.tv_loading_view_home).setOnClickListener(this);
        findViewById(R.id.tv_loading_view_contact).setOnClickListener(this);
    }

    public void setOnLoadingViewCallBack(LoadingViewCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 显示加载失败页; 没有网络时提示检查网络
     */
    public void setLoadError(Context context) {
        // Network is checked when the error is shown. Offline gives the no_net image and the
        // check-network text; online gives net_error and the reload text.
        boolean netAvailable = DeviceUtil.isNetworkAvailable(context);
        mErrorImage.setImageResource(netAvailable ? R.mipmap.net_error : R.mipmap.no_net);
        mErrorText.setText(netAvailable ? "加载失败了,请重新加载" : "网络不给力,请检查网络设置");
        mLoadingLayout.setVisibility(GONE);
        mErrorLayout.setVisibility(VISIBLE);
        // Also makes this view visible, so setLoadError alone is enough to show the error page.
        setVisibility(VISIBLE);
    }

    private void showLoading() {
        mErrorLayout.setVisibility(GONE);
        mLoadingLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check covers any call made before the constructor has set the fields.
        if (visibility != VISIBLE && mLoadingLayout != null) {
            showLoading();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_loading_view_reload) {
            // Shows loading before calling onReload, so the page shows progress during the reload.
            // Passing this lets the callback call setLoadError again if the reload fails.
            showLoading();
            if (mCallBack != null) mCallBack.onReload(this);
        } else if (id == R.id.tv_loading_view_home) {
            if (mCallBack != null) mCallBack.onGoToHomePage();
        } else if (id == R.id.tv_loading_view_contact) {
            if (mCallBack != null) mCallBack.onContactService();
        }
    }
}
