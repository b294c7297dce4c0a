/*
 * A SwitchCompat subclass with only the attribute constructor, so it is meant for XML layouts.
 */
package com.bribevel.switchlibrary;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
