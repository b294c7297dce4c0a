package com.symenix.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar look of a screen whose status bar is translucent.
 */
public class SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
    }

    /**
     * dark true asks for dark status bar icons (for a light background), false for light ones.
     */
    public void setStatusBarDarkMode(boolean dark, Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
