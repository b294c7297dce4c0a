package com.symenix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.symenix.ui.widget.kedu.ScaleRulerView;

/**
 * The value ruler of the blood-sugar and glycated-haemoglobin screens: 0.1 per tick from 0 to 33.3,
 * starting at 5.6; it reports the value in tenths (56 for 5.6).
 */
public class MnScaleBar extends ScaleRulerView {

    public MnScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0.1f);
        initViewParam(5.6f, 33.3f, 0f);
    }

    /**
     * The listener hears the current value at once, then each change.
     */
    public void setOnScrollListener(final OnScrollListener listener) {
        setValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                listener.onScrollScale(Math.round(value * 10));
            }
        });
        listener.onScrollScale(Math.round(getValue() * 10));
    }

    public interface OnScrollListener {
        void onScrollScale(int scale);
    }
}
