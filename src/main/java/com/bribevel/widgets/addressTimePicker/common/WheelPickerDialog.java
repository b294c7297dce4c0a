/*
 * Abstract dialog anchored to the bottom at full width. Its constructor inflates the layout and
 * routes the cancel and confirm views to onClick. Subclasses add NumberPicker wheels with addWheel
 * and fill them with setWheelValues. A click always dismisses first, then calls onConfirm for
 * confirm or onCancelClick for anything else.
 */
package com.bribevel.widgets.addressTimePicker.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bribevel.widgets.R;
import com.bribevel.widgets.androidSuperPickerView.utils.PickerViewAnimateUtil;

/**
 * 底部弹出的滚轮选择框: 若干个滚轮, 上方"取消"和"确定"
 */
public abstract class WheelPickerDialog extends Dialog implements View.OnClickListener {
    private final View mContentView;
    private final LinearLayout mWheelContainer;

    public WheelPickerDialog(Context context) {
        super(context, R.style.custom_dialog_style);
        mContentView = View.inflate(context, R.layout.bribevel_dialog_wheel_picker, null);
        mWheelContainer = (LinearLayout) mContentView.findViewById(R.id.ll_wheel_picker_container);
        mContentView.findViewById(R.id.tv_wheel_picker_cancel).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_wheel_picker_confirm).setOnClickListener(this);
        setContentView(mContentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // opening the keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 gives every wheel an equal share of the row, so two wheels each
        // get half.
        mWheelContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * 换掉滚轮的选项, 选中位置保持在范围内
     */
    protected static void setWheelValues(NumberPicker wheel, String[] values) {
        int old = wheel.getValue();
        // Clearing the old labels first keeps the old array from being checked against the new
        // range while min and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        // Example: old index 5 with 3 new values gives max 2 and index 2; an empty array gives
        // range 0..0 with one blank label.
        wheel.setValue(Math.min(old, wheel.getMaxValue()));
    }

    protected abstract void onConfirm();

    protected void onCancelClick(View view) {
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show so the content view is attached when the slide-in animation
        // runs.
        mContentView.startAnimation(AnimationUtils.loadAnimation(getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_wheel_picker_confirm) {
            onConfirm();
        } else {
            onCancelClick(v);
        }
    }
}
