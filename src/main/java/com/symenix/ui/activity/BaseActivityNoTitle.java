/*
 * Base activity with no title bar. onCreate resolves the subclass's activity reference, makes the
 * status bar translucent, inflates the subclass's layout, binds views with ButterKnife, and then
 * calls init, which runs initView. Subclasses supply the layout id, the activity reference and the
 * view setup.
 */
package com.symenix.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.symenix.util.statusbar.SystemBarTintManager;

public abstract class BaseActivityNoTitle extends AppCompatActivity {

    protected Activity activity;
    protected SystemBarTintManager mTintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass's getActivity result is fetched only while the field is null. ButterKnife
        // binds against this reference, not necessarily against this.
        if (activity == null) {
            activity = getActivity();
        }

        setTranslucentStatus();

        // A layout id of 0 skips setContentView, so the ButterKnife bind that follows has no
        // layout of this class's making to search.
        if (setContentViewId() != 0) {
            setContentView(setContentViewId());
        }
        ButterKnife.bind(activity);
        init();
    }

    /**
     * 设置状态栏透明
     */
    protected void setTranslucentStatus() {
        // Below API 19 the translucent flag is left alone, but the tint manager is still created
        // and dark mode is still set to false.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarDarkMode(false, this);
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is set or cleared; every other window flag keeps its
        // value.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected void init() {
        initView();
    }

    protected abstract int setContentViewId();

    protected abstract void initView();

    protected abstract Activity getActivity();

}
