/*
 * Keeps a row of star images whose first mCountSelected are shown on, rebuilt from scratch by the
 * constructor and by each setCountNum call. Each star's click handler captures its own 1-based
 * position, so a tap both redraws the row and reports that count.
 */
package com.symenix.ui.widget.start;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars (five unless set); tapping star n selects the first n and tells the listener.
 */
public class XLHRatingBar extends LinearLayout {

    private int mCountNum = 5;
    private int mCountSelected;
    private OnRatingChangeListener mListener;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        build();
    }

    public void setCountNum(int countNum) {
        mCountNum = countNum;
        build();
    }

    public void setCountSelected(int countSelected) {
        mCountSelected = countSelected;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < countSelected
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    private void build() {
        // Dropping the old stars first means repeated builds never stack extra rows.
        removeAllViews();
        for (int i = 0; i < mCountNum; i++) {
            final int count = i + 1;
            ImageView star = new ImageView(getContext());
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told even when the tapped count equals the current one.
                    setCountSelected(count);
                    if (mListener != null) {
                        mListener.onChange(XLHRatingBar.this, count);
                    }
                }
            });
            addView(star);
        }
        // Reapplies the kept selection to the new stars; a selection above the new count just
        // lights them all.
        setCountSelected(mCountSelected);
    }

    public interface OnRatingChangeListener {
        void onChange(XLHRatingBar ratingBar, int countSelected);
    }
}
