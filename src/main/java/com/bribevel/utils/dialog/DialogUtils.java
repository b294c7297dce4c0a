/*
 * Wraps a view that the caller has built in an AlertDialog with a rounded white background, and
 * sends clicks on chosen child views to one listener. Each show method stores the listener, looks
 * up its controls by id inside the view, registers this object as their click handler, then builds
 * and shows a new dialog. Clicks do not close the dialog. The listener tells controls apart by
 * v.getId() and calls dismissDialog, which closes the most recently shown dialog and needs a show
 * call first.
 */
package com.bribevel.utils.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribevel.utils.R;

/**
 * 圆角dialog
 */
public class DialogUtils implements View.OnClickListener {

    /**
     * These hold only the controls found by the last show call and are used only to register click
     * handling.
     */
    private Button mBtnCancle, mBtnSure, mBtnOther;
    private TextView mTextCancle, mTextSure, mTextOther;
    private View view;
    private Context context;
    private AlertDialog dialog;
    private RelativeLayout mRelativeOther;
    private LinearLayout mLinearOther;
    /**
     * Each show call replaces this, and onClick forwards to the listener set last.
     */
    private DialogUtils.DialogListener listener;


    /**
     * The view becomes the dialog's content only when one of the show methods runs.
     */
    public DialogUtils(Context context, View view) {
        this.context = context;
        this.view = view;

    }

    public void showBtnOneDialog(int intbtnOther, DialogUtils.DialogListener listener) {
        this.listener = listener;
        // Each id must exist inside view. Otherwise findViewById returns null and
        // setOnClickListener throws NullPointerException.
        mBtnOther = (Button) view.findViewById(intbtnOther);
        mBtnOther.setOnClickListener(this);
        initDialog();
    }

    public void showBtnTwoDialog(int btnCancle, int btnSure, DialogUtils.DialogListener listener) {
        this.listener = listener;
        mBtnCancle = (Button) view.findViewById(btnCancle);
        mBtnSure = (Button) view.findViewById(btnSure);
        mBtnCancle.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        initDialog();
    }

    public void showBtnThreeDialog(int btnCancle, int btnSure, int btnOther, DialogUtils.DialogListener listener) {
        this.listener = listener;
        mBtnCancle = (Button) view.findViewById(btnCancle);
        mBtnSure = (Button) view.findViewById(btnSure);
        mBtnOther = (Button) view.findViewById(btnOther);

        mBtnCancle.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mBtnOther.setOnClickListener(this);
        initDialog();
    }

    /**
     * Same flow as the button variants, but for TextViews used as clickable labels.
     */
    public void showTextThreeDialog(int textCancle, int textSure, int textOther, DialogUtils.DialogListener listener) {
        this.listener = listener;
        mTextCancle = (TextView) view.findViewById(textCancle);
        mTextSure = (TextView) view.findViewById(textSure);
        mTextOther = (TextView) view.findViewById(textOther);

        mTextCancle.setOnClickListener(this);
        mTextSure.setOnClickListener(this);
        mTextOther.setOnClickListener(this);
        initDialog();
    }


    public void showTextTwoDialog(int textCancle, int textSure, DialogUtils.DialogListener listener) {
        this.listener = listener;
        mTextCancle = (TextView) view.findViewById(textCancle);
        mTextSure = (TextView) view.findViewById(textSure);
        mTextCancle.setOnClickListener(this);
        mTextSure.setOnClickListener(this);
        initDialog();
    }

    public void showTextOneDialog(int textOther, DialogUtils.DialogListener listener) {
        this.listener = listener;
        mTextOther = (TextView) view.findViewById(textOther);

        mTextOther.setOnClickListener(this);
        initDialog();
    }

    /**
     * A whole RelativeLayout serves as the single clickable area.
     */
    public void showRelativeOneDialog(int relativeOther, DialogUtils.DialogListener listener) {
        this.listener = listener;
        mRelativeOther = (RelativeLayout) view.findViewById(relativeOther);

        mRelativeOther.setOnClickListener(this);
        initDialog();
    }

    /**
     * The LinearLayout version of the single clickable area.
     */
    public void showLinearOneDialog(int linearOther, DialogUtils.DialogListener listener) {
        this.listener = listener;
        mLinearOther = (LinearLayout) view.findViewById(linearOther);

        mLinearOther.setOnClickListener(this);
        initDialog();
    }


    /**
     * Each call creates a new dialog and overwrites the field, so dismissDialog only reaches the
     * latest one.
     */
    private void initDialog() {
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
        // The background is set after show, and it replaces the default dialog background so the
        // rounded drawable shows.
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.corners_small_white);// 背景
    }

    /**
     * Every registered view leads here, and listener has always been set by the show call that
     * registered it.
     */
    public void onClick(View v) {
        listener.onClick(v);
    }

    public void dismissDialog() {
        // Throws NullPointerException if no show method has run yet, because dialog is still null.
        dialog.dismiss();
    }


    /**
     * Callback that receives the clicked view, whose id tells which control was pressed.
     */
    public interface DialogListener {
        void onClick(View v);
    }


}
