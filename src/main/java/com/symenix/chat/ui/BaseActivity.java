/*
 * Base screen that builds each activity's view tree in code and switches between loading, content,
 * empty and error states. onCreate applies the translucent status bar, wraps the subclass layout
 * under an optional title bar, binds views with ButterKnife and then calls initView. The state
 * views are found by fixed ids in the subclass layout, and every show or dismiss method tolerates
 * any of them being absent. Messages posted to mBaseHandler are routed to the subclass's
 * handleMessage while the activity is alive and are cleared in onDestroy.
 */
package com.symenix.chat.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import api.ApiConstant;

import butterknife.ButterKnife;

import com.bribevel.utils.ParseException;
import com.symenix.util.statusbar.SystemBarTintManager;
import com.symenix.util.title.TitleBar;
import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.bribevel.widgets.loadEmptyView.UserInterface;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.symenix.chat.R;
import com.symenix.chat.util.NetResultData;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity implements NetResultData, ApiConstant, UserInterface {
    protected SystemBarTintManager mTintManager;
    protected TitleBar titleBar;
    protected View mContentView;
    protected View mDataRootView;
    protected LoadingView mLoadingView;
    protected SwipeRefreshLayout mEmptyView;
    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;
    /**
     * Created during construction, so it binds to the looper of the thread building the activity;
     * it holds this activity only weakly.
     */
    protected BaseHandler mBaseHandler = new BaseHandler(this);

    private Activity activity;

    /**
     * The returned activity is the one views are inflated for and ButterKnife binds; it is fetched
     * once, in onCreate.
     */
    protected abstract Activity getActivity();

    /**
     * Layout resource for the body; return 0 to show only the title bar.
     */
    protected abstract int setContentViewId();

    protected abstract boolean hasTitleBar();

    protected abstract void handleMessage(Message msg);

    protected abstract void initView() throws ParseException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the window flag is set before the content, views must exist before
        // ButterKnife binds them, and initView runs last so bound fields are ready.
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        setTranslucentStatus();
        onContentView();

        ButterKnife.bind(activity);
        init();
    }

    public void onContentView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.editext_bg));
        if (hasTitleBar()) {
            titleBar = new TitleBar(getApplicationContext());
            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            titleBar.setTitle(R.string.app_name);
            titleBar.setTitleColor(getResources().getColor(R.color.mainTab_text_unselect));
            titleBar.setTitleColor(getResources().getColor(R.color.white));
            titleBar.setImmersive(true);
            layout.addView(titleBar);
        }

        if (setContentViewId() != 0) {
            // Inflated against the wrapper with attachToRoot false so its layout params come from
            // the LinearLayout, and then added explicitly.
            View view = inflater.inflate(setContentViewId(), layout, false);
            layout.addView(view);
        }
        setContentView(layout);

        mFadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        // These ids are optional; when the subclass layout lacks one the field stays null and the
        // state methods below skip it.
        mLoadingView = (LoadingView) findViewById(R.id.loading_view_root_layout);
        mContentView = findViewById(R.id.content_view_data_layout);
        mEmptyView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mDataRootView = findViewById(R.id.content_view_root_layout);

        if (mLoadingView != null) {
            mLoadingView.setOnLoadingViewCallBack(new LoadingView.LoadingViewCallBack() {
                @Override
                public void onReload(LoadingView loadingView) {
                    BaseActivity.this.onReload();
                }

                @Override
                public void onGoToHomePage() {

                }

                @Override
                public void onContactService() {

                }
            });
        }
    }


    protected void init() {
        // A ParseException from initView is logged and swallowed, so onCreate still completes with
        // a partly initialised screen.
        try {
            initView();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    protected void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists from KITKAT (API 19), so older devices keep an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent bit and leaves the other window flags as they were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置屏幕透明度
     */
    protected void backgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0, fully transparent, to 1, opaque; for example 0.5f draws the
        // whole window half transparent over what lies behind it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onDestroy() {
        // A null token removes every pending message and runnable, so none reaches handleMessage
        // after destruction.
        mBaseHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void onReload() {
    }


    @Override
    public void showContentView(boolean animate) {

        // Without a content view this only hides the loading view.
        if (mContentView == null) {
            dismissLoadingView(animate);
            return;
        }

        if (mLoadingView == null) {
            // 如果 mLoadingView 为空，则表示我们直接设置为显示内容并返回
            mContentView.setVisibility(View.VISIBLE);
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            return;
        }

        // Fades play only for views that actually change visibility; without animation any running
        // animation is cleared so the switch is immediate.
        if (animate) {
            if (mLoadingView.isShown()) {
                mLoadingView.startAnimation(mFadeOutAnimation);
            }

            if (!mContentView.isShown()) {
                mContentView.startAnimation(mFadeInAnimation);
            }
        } else {
            mLoadingView.clearAnimation();
            mContentView.clearAnimation();
        }

        mLoadingView.setVisibility(View.GONE);

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }

        if (!mContentView.isShown()) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingView(boolean animate) {
        // Does nothing when there is no loading view or it is already visible, so repeated calls
        // do not restart the fade.
        if (mLoadingView == null) {
            return;
        }

        if (mLoadingView.isShown()) {
            return;
        }

        if (animate) {
            mLoadingView.startAnimation(mFadeInAnimation);
        } else {
            mLoadingView.clearAnimation();
        }

        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView(boolean animate) {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }

        // With no empty view, content and loading are both hidden and nothing is shown; with no
        // loading view, the empty view appears without animation.
        if (mEmptyView == null) {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
            return;
        }

        if (mLoadingView == null) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        if (animate) {
            if (mLoadingView.isShown()) {
                mLoadingView.startAnimation(mFadeOutAnimation);
            }
            if (!mEmptyView.isShown()) {
                mEmptyView.startAnimation(mFadeInAnimation);
            }
        } else {
            mLoadingView.clearAnimation();
            mEmptyView.clearAnimation();
        }

        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);

    }

    @Override
    public void showLoadingErrorView() {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }

        if (mLoadingView == null) {
            return;
        }

        // Content and empty views are hidden first so only the error shows; the loading view
        // switches to its error state and gets this activity as the UserInterface callback.
        mLoadingView.setLoadError(this);
    }

    /**
     * 默认返回false，表示第一次进入的时候不显示mDataRootView；如果需要，子类可以覆盖这个方法
     */
    @Override
    public boolean showContentViewWhenFirstEnter() {
        return false;
    }

    /**
     * 默认返回false，表示第一次进入的时候不显示mLoadingView；如果需要，子类可以覆盖这个方法
     */
    @Override
    public boolean showLoadingViewWhenFirstEnter() {
        return false;
    }

    @Override
    public void dismissLoadingView(boolean animate) {
        if (mLoadingView == null) {
            return;
        }
        // isShown also returns false when an ancestor is hidden, and in that case the view is left
        // untouched.
        if (!mLoadingView.isShown()) {
            return;
        }
        if (animate) {
            mLoadingView.startAnimation(mFadeOutAnimation);
        } else {
            mLoadingView.clearAnimation();
        }
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * 继承Handler内部类阻止内存泄露，通过弱引用，把对应的Activity传入
     */
    public static class BaseHandler extends Handler {
        WeakReference<BaseActivity> activityReference;

        BaseHandler(BaseActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

}
