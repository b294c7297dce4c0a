/*
 * Extends the support SwipeRefreshLayout with a theme-coloured spinner, and inflates a default
 * empty view when the XML supplies no content child. OnPullRefreshListener is wrapped into the
 * standard refresh listener. setRefreshCompleted stops the spinner.
 */
package com.bribevel.widgets.mySwipeRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.bribevel.widgets.R;

/**
 * 空数据页: 显示"暂无数据", 下拉时回调监听者重新加载.
 * 布局里没有给子View时使用默认的空数据视图.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(getResources().getColor(R.color.theme_color));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 子View之一是下拉圆圈
        if (getChildCount() < 2) {
            // Fewer than two children means the XML gave no content, so the empty layout is
            // attached here.
            LayoutInflater.from(getContext()).inflate(R.layout.bribevel_layout_empty_view, this, true);
        }
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        // Null clears the refresh listener.
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public boolean isOnRefreshing() {
        return isRefreshing();
    }

    public void setRefreshCompleted() {
        setRefreshing(false);
    }
}
