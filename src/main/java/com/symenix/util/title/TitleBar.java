/*
 * Builds a vertical stack in code: a status-bar spacer of zero or status-bar height, a relative
 * bar of fixed height, and a one-pixel divider that stays hidden until coloured. Setters reach the
 * stored child views directly. onMeasure forces the total height from the same parts, which is why
 * setImmersive calls requestLayout after changing the spacer.
 */
package com.symenix.util.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.ScreenUtils;

/**
 * Title bar built in code: an optional status-bar spacer (immersive), a 48dp bar with the left
 * image/text, the centred title (or a custom view) and the actions on the right, and a divider.
 */
public class TitleBar extends LinearLayout {

    private static final int BAR_DP = 48;
    private final View mStatusBar;
    private final TextView mLeftText;
    private final LinearLayout mCenter;
    private final TextView mTitleText;
    private final LinearLayout mRight;
    private final View mDivider;
    private int mStatusHeight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mStatusBar = new View(context);
        // Added first with height 0, so a later setImmersive can resize its existing layout
        // params.
        addView(mStatusBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        RelativeLayout bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(BAR_DP)));

        mLeftText = textView(context, 15, Color.WHITE);
        mLeftText.setCompoundDrawablePadding(dp(4));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(mLeftText, lp);

        mRight = new LinearLayout(context);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(mRight, rp);

        // Added last, so it draws over the left and right views. Being centred in the whole bar, a
        // long title can overlap them.
        mCenter = new LinearLayout(context);
        mCenter.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        cp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(mCenter, cp);
        mTitleText = textView(context, 18, Color.WHITE);
        mCenter.addView(mTitleText);

        mDivider = new View(context);
        mDivider.setVisibility(GONE);
        // One pixel, not dp, matching the 1 added in onMeasure.
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private TextView textView(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine();
        // Shared look of the left, title and action labels: single line, vertically centred, with
        // 12dp padding on either side.
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private int dp(int dp) {
        return DeviceUtil.dp2px(getContext(), dp);
    }

    /**
     * The height is always the spacer, the bar and the divider, whatever the layout params ask.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 72 px status height and a 144 px bar give 217 with the divider visible and 216
        // without.
        int height = mStatusHeight + dp(BAR_DP) + (mDivider.getVisibility() == VISIBLE ? 1 : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Immersive: the bar starts below a spacer as tall as the status bar, which it colours.
     */
    public void setImmersive(boolean immersive) {
        mStatusHeight = immersive ? ScreenUtils.getStatusHeight(getContext()) : 0;
        // The spacer gets its height through its params, and requestLayout then runs onMeasure,
        // which reads mStatusHeight.
        mStatusBar.getLayoutParams().height = mStatusHeight;
        requestLayout();
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }

    public void setTitle(int resId) {
        mTitleText.setText(resId);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    /**
     * Replaces the title text by the given view.
     */
    public void setCustomTitle(View view) {
        // mTitleText leaves the layout, so later setTitle calls change a view that is no longer
        // shown.
        mCenter.removeAllViews();
        mCenter.addView(view);
    }

    public void setLeftImageResource(int resId) {
        // The resource goes to the left compound drawable, beside any left text.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(CharSequence text) {
        mLeftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftClickListener(OnClickListener l) {
        mLeftText.setOnClickListener(l);
    }

    public void setDividerColor(int colorRes) {
        // Takes a color resource id and resolves it; showing the divider adds one pixel to the
        // measured height.
        mDivider.setBackgroundColor(getResources().getColor(colorRes));
        mDivider.setVisibility(VISIBLE);
    }

    /**
     * Adds the action at the right end; a tap calls its performAction.
     */
    public void addAction(final Action action) {
        // A TextAction's label and color are used with no drawable; an ImageAction keeps null text
        // and white.
        TextView view = textView(getContext(), 15, action.color);
        view.setText(action.text);
        view.setCompoundDrawablesWithIntrinsicBounds(action.drawable, 0, 0, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Actions line up left to right in the order they are added, the newest at the far right.
        mRight.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Fields are package-private and set only by the two subclasses' constructors; color starts
     * white so image actions need none.
     */
    public static abstract class Action {
        String text;
        int drawable;
        int color = Color.WHITE;

        /**
         * Receives the tapped label view.
         */
        public abstract void performAction(View view);
    }

    public static abstract class TextAction extends Action {
        public TextAction(String text, int color) {
            this.text = text;
            this.color = color;
        }
    }

    public static abstract class ImageAction extends Action {
        public ImageAction(int drawable) {
            this.drawable = drawable;
        }
    }
}
