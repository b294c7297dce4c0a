/*
 * Builds a bottom sheet in code: a grey column of white rows for the choices, then a gap and a
 * cancel row, shown in a dialog at the bottom of the screen that spans its full width. Builder
 * creates the views and the dialog, so it must run first, because addSheetItem,
 * setOnCancelListener and show all use them. Choosing a row dismisses the dialog. The cancel row,
 * like back or an outside tap, cancels it instead, so only those reach the cancel listener.
 */
package com.symenix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevel.utils.DeviceUtil;

/**
 * A sheet of choices at the bottom of the screen with a cancel row: new ActionSheetDialog(ctx)
 * .Builder().addSheetItem(...).show(). A tapped item closes the sheet and gets its 1-based index.
 */
public class ActionSheetDialog {

    private final Context mContext;
    /**
     * mDialog and mItems stay null until Builder runs.
     */
    private Dialog mDialog;
    private LinearLayout mItems;

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog Builder() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        mItems = new LinearLayout(mContext);
        mItems.setOrientation(LinearLayout.VERTICAL);
        root.addView(mItems);
        TextView cancel = row("取消", Color.BLACK);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // It calls cancel rather than dismiss, so the listener given to
                // setOnCancelListener runs.
                mDialog.cancel();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        lp.topMargin = dp(8);
        root.addView(cancel, lp);

        mDialog = new Dialog(mContext);
        // With no title, the sheet's views fill the window.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window is full width and only as tall as the rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // The index comes from how many items are already in the column: the first item added gets
        // 1, the third gets 3.
        final int index = mItems.getChildCount() + 1;
        TextView item = row(text, color.color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(index);
                // The listener runs before the dismiss, and dismissing does not fire the cancel
                // listener.
                mDialog.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // A gap of one raw pixel under each row lets the grey root show through as a separator
        // line.
        lp.bottomMargin = 1;
        mItems.addView(item, lp);
        return this;
    }

    /**
     * Called when the sheet is closed without a choice (cancel row, back, outside).
     */
    public ActionSheetDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    /**
     * Sizes given in dp go through DeviceUtil.dp2px with this context.
     */
    private int dp(int dp) {
        return DeviceUtil.dp2px(mContext, dp);
    }

    public enum SheetItemColor {
        BULE(Color.rgb(0x03, 0x7B, 0xFF));

        final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
