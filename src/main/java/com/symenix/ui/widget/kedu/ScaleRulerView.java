/*
 * Turns horizontal drags into whole-tick changes of a value clamped to a tick range, and draws the
 * ticks around the current one under a fixed centre marker. The value is stored as an integer tick
 * times a float step. initViewParam sets the range and the start, onTouchEvent moves the tick and
 * notifies the listener, and onDraw reads the same tick.
 */
package com.symenix.ui.widget.kedu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler: the value under the centre line changes by one step per tick as the ruler is
 * dragged; a long tick with its number every ten steps.
 */
public class ScaleRulerView extends View {

    private final float mStep;
    private int mMinTick;
    private int mMaxTick = 100;
    private int mTick;
    private final float mGap;
    private float mLastX;
    private float mDrag;
    private OnValueChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 1f);
    }

    protected ScaleRulerView(Context context, AttributeSet attrs, float step) {
        super(context, attrs);
        mStep = step;
        float density = getResources().getDisplayMetrics().density;
        mGap = 8 * density;
        mPaint.setStrokeWidth(density);
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param defaultValue the value first shown, kept within min and max
     */
    public void initViewParam(float defaultValue, float maxValue, float minValue) {
        // Ticks are rounded so that a quotient such as 5.6 / 0.1 lands on 56 even if the float
        // result is a hair away from it.
        mMinTick = Math.round(minValue / mStep);
        mMaxTick = Math.round(maxValue / mStep);
        mTick = Math.max(mMinTick, Math.min(mMaxTick, Math.round(defaultValue / mStep)));
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    protected float getValue() {
        return mTick * mStep;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = x;
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole ticks are taken and the remainder stays in mDrag. With a 16 px gap,
                // 40 px to the left gives 2 ticks and keeps 8. The int cast truncates toward zero,
                // so -20 px gives -1 and keeps -4.
                mDrag += mLastX - x;
                mLastX = x;
                int ticks = (int) (mDrag / mGap);
                if (ticks != 0) {
                    mDrag -= ticks * mGap;
                    int tick = Math.max(mMinTick, Math.min(mMaxTick, mTick + ticks));
                    // At either end the clamped tick equals the current one, so no redraw or
                    // callback happens.
                    if (tick != mTick) {
                        mTick = tick;
                        invalidate();
                        if (mListener != null) {
                            mListener.onValueChange(getValue());
                        }
                    }
                }
                break;
            default:
                // Up, cancel and any other action hand interception back to the parent that DOWN
                // blocked.
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float cx = w / 2f;
        // Enough ticks to reach past the half-width, plus one: at 540 px and a 16 px gap that is
        // 34 per side, then cut to the range.
        int half = (int) (cx / mGap) + 1;
        mPaint.setColor(Color.GRAY);
        for (int t = Math.max(mMinTick, mTick - half); t <= Math.min(mMaxTick, mTick + half); t++) {
            float x = cx + (t - mTick) * mGap;
            boolean big = t % 10 == 0;
            canvas.drawLine(x, 0, x, h * (big ? 0.5f : 0.3f), mPaint);
            if (big) {
                canvas.drawText(String.valueOf(Math.round(t * mStep)), x, h * 0.5f + mPaint.getTextSize() * 1.2f, mPaint);
            }
        }
        mPaint.setColor(Color.rgb(0x3C, 0xB3, 0x71));
        canvas.drawLine(cx, 0, cx, h * 0.6f, mPaint);
    }

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }
}
