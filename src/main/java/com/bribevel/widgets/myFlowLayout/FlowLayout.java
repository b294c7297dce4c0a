/*
 * Places visible children left to right and starts a new line when the next child would pass the
 * content width; setSpace sets the gaps. onMeasure and onLayout apply the same wrap test
 * separately. Measuring adds up line heights to get the height, and layout places children using
 * their measured sizes. GONE children are skipped in both and take no space.
 */
package com.bribevel.widgets.myFlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 子View从左到右排列, 一行放不下时换行
 */
public class FlowLayout extends ViewGroup {
    private int mHorizontalSpace;
    private int mVerticalSpace;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param horizontalSpace 同一行子View的间距
     * @param verticalSpace   行距
     */
    public void setSpace(int horizontalSpace, int verticalSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        // Width available to one line, inside the padding.
        int maxLine = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The first child on a line never wraps, so a child wider than the line gets a line to
            // itself. With UNSPECIFIED width nothing wraps. Example: maxLine 300, space 10,
            // children 120 wide. After two children lineWidth is 250, and 250+10+120=380>300, so
            // the third child starts line two.
            if (lineWidth > 0 && !unbounded && lineWidth + mHorizontalSpace + w > maxLine) {
                height += lineHeight + mVerticalSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mHorizontalSpace : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
        }
        // Adds the last line's height and the vertical padding; no line spacing follows the last
        // line.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : widthSize;
        // With AT_MOST the view shrinks to its widest line plus padding, but never beyond the
        // limit.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = Math.min(widthSize, widest + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // x already holds the previous child's trailing space, so x + w > right is the same
            // test as lineWidth + space + w > content width in onMeasure.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
