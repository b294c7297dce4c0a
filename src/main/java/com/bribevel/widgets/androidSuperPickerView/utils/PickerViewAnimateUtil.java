package com.bribevel.widgets.androidSuperPickerView.utils;

import android.view.Gravity;

import com.bribevel.widgets.R;

public class PickerViewAnimateUtil {
    /**
     * Returned for every position except Gravity.BOTTOM; callers must check for it before using
     * the result as a resource.
     */
    private static final int INVALID = -1;

    /**
     * Get default animation resource for the given popup position.
     *
     * @param position  Popup position
     * @param isInAnimation Enter or exit animation flag
     * @return Animation resource
     */
    public static int getAnimationResource(int position, boolean isInAnimation) {
        switch (position) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            // 0 falls through to default, so it also yields INVALID.
            case 0:
            default:
                return INVALID;
        }
    }
}
