/*
 * Wraps a RecyclerView and a footer "loading" text, both built in code, inside a
 * SwipeRefreshLayout. A pull down sets isRefresh and calls onRefresh. Scrolling down to the end of
 * the list sets isLoadMore, shows the footer and calls onLoadMore. The two flags keep refresh and
 * load-more from running together and stop repeat loads until setPullLoadMoreCompleted clears
 * both. A caller sets a layout manager, for example through setLinearLayout, and an adapter before
 * the list can show rows.
 */
package com.bribevel.widgets.pullLoadMoreRecyclerView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevel.widgets.R;

/**
 * 下拉刷新, 滑到底部加载更多的RecyclerView.
 * 刷新/加载时isRefresh()/isLoadMore()为true, 直到调用setPullLoadMoreCompleted().
 */
public class PullLoadMoreRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView mRecyclerView;
    private final TextView mFooterView;
    private PullLoadMoreListener mPullLoadMoreListener;
    private boolean isRefresh;
    private boolean isLoadMore;
    private boolean mPushRefreshEnable = true;

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(getResources().getColor(R.color.theme_color));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView = new RecyclerView(context);
        // Height 0 with weight 1 gives the list all remaining space, and the footer keeps its own
        // height below it.
        content.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mFooterView = new TextView(context);
        mFooterView.setText("正在加载...");
        mFooterView.setGravity(Gravity.CENTER);
        // Converts 10dp to pixels.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setVisibility(GONE);
        content.addView(mFooterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made during load-more is cancelled: the spinner is hidden and onRefresh
                // is not called.
                if (isLoadMore) {
                    setRefreshing(false);
                    return;
                }
                isRefresh = true;
                if (mPullLoadMoreListener != null) {
                    mPullLoadMoreListener.onRefresh();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll that cannot go further down, while enabled and
                // while neither operation runs. isLoadMore is set before the callback, so more
                // scroll events during the load do not fire it again.
                if (dy > 0 && mPushRefreshEnable && !isRefresh && !isLoadMore
                        && !recyclerView.canScrollVertically(1)) {
                    isLoadMore = true;
                    mFooterView.setVisibility(VISIBLE);
                    if (mPullLoadMoreListener != null) {
                        mPullLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public boolean canChildScrollUp() {
        // The direct child is a LinearLayout, so the check asks the RecyclerView instead.
        // Pull-to-refresh then starts only when the list is at its top.
        return mRecyclerView.canScrollVertically(-1);
    }

    public void setLinearLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        // The layout's enabled state gates the pull gesture, so false turns off pull-down refresh.
        setEnabled(enable);
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setPushRefreshEnable(boolean enable) {
        // Read only by the scroll listener, so false does not cancel a load that is already
        // running.
        mPushRefreshEnable = enable;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * 结束刷新和加载更多
     */
    public void setPullLoadMoreCompleted() {
        // Clears both flags and both indicators, whichever operation was running.
        isRefresh = false;
        setRefreshing(false);
        isLoadMore = false;
        mFooterView.setVisibility(GONE);
    }

    public void scrollToBottom(int position) {
        // position is an adapter position; the list scrolls until that item is visible.
        mRecyclerView.scrollToPosition(position);
    }
}
