/*
 * Draws a full grey ring, then a coloured arc that starts at the top and runs clockwise for the
 * set fraction of the circle. Stroke width is a twelfth of the shorter side and is worked out on
 * every draw, so the ring scales with the view.
 */
package com.bribevel.widgets.myMagicProgressCircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度: 灰色底环上从顶部顺时针画出percent(0~1)的彩色弧
 */
public class MagicProgressCircle extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mPercent;

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercent(float percent) {
        // Clamped to 0..1: 1.5 draws the full circle and -0.2 draws no arc. invalidate schedules
        // the redraw.
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        mPaint.setStrokeWidth(stroke);
        float half = stroke / 2;
        // The stroke is centred on the path, so the oval is inset by half the stroke to keep the
        // thick ring inside the padding.
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#2DB7B5"));
        // -90 degrees is the top, and a positive sweep runs clockwise. For example, 0.25 sweeps 90
        // degrees.
        canvas.drawArc(mRect, -90, 360 * mPercent, false, mPaint);
    }
}
