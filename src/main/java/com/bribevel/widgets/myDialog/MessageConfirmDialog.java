/*
 * Builds and shows a modal confirmation dialog: a Builder collects title, message, button texts,
 * an optional custom view and a click listener, and build() passes them to the private
 * constructor, which inflates the layout and applies each non-empty setting once. onCreate then
 * sizes the window to 80% of the screen width. Clicks on the two buttons, or on any view
 * registered through withViewClickListener, arrive in onClick, which dismisses for the buttons and
 * forwards the clicked view plus any EditText contents to the single shared OnDialogClickListener.
 */
package com.bribevel.widgets.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bribevel.widgets.R;

/**
 * 自定义确认对话框
 */
public class MessageConfirmDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Inflated once per dialog in initDialog; every other view field is looked up inside it.
     */
    private View mDialogRootView;
    private FrameLayout mContentView; // 自定义内容区域
    private RelativeLayout mButtonContainer; // 按钮容器
    private Button mPositiveBtn, mNegativeBtn; // 确定和取消按钮
    // 确定和取消按钮id
    public static final int POSITIVE_BUTTON = R.id.btn_dialog_positive,
            NEGATIVE_BUTTON = R.id.btn_dialog_negative;
    private TextView mTitleTv;
    private TextView mMessageTv;
    private EditText mInputMessageEdt;
    /**
     * Single listener shared by both buttons and any view passed to withViewClickListener; the
     * last one set serves all of them.
     */
    private OnDialogClickListener mDialogClickListener;
    /**
     * Only ever assigned the text of mInputMessageEdt, so it stays null when the custom view is
     * not an EditText and otherwise holds the text read at the latest click.
     */
    private Object mExtraOutData;

    /**
     * Settings left unset keep the layout's defaults, because initDialog applies only non-empty
     * strings and non-null views.
     */
    public static class Builder {
        Context context;
        String title;
        String message;
        String posButtonText;
        String negButtonText;
        boolean backgroudTransparent; // 背景是否透明
        boolean isShowButton = true; // 是否显示button
        boolean cancelableOnTouchOutside = true;
        View customView;
        Integer customViewId;
        OnDialogClickListener dialogClickListener; // 对话框的点击事件

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Passing false hides the whole button container; the buttons still exist and still
         * receive the listener if one is set.
         */
        public Builder(Context context, boolean isShowButton) {
            this.context = context;
            this.isShowButton = isShowButton;
        }


        public MessageConfirmDialog build() {
            return new MessageConfirmDialog(this);
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the string through the builder's context right away, which both constructors
         * set.
         */
        public Builder title(int resId) {
            title(context.getResources().getString(resId));
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder posButtonText(String text) {
            this.posButtonText = text;
            return this;
        }

        public Builder negButtonText(String text) {
            this.negButtonText = text;
            return this;
        }

        public Builder customView(View view) {
            this.customView = view;
            return this;
        }

        public Builder customViewId(int resId) {
            this.customViewId = resId;
            return this;
        }


        public Builder cancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public Builder dialogClickListener(OnDialogClickListener dialogClickListener) {
            this.dialogClickListener = dialogClickListener;
            return this;
        }

        public Builder backgroundTransparent(boolean transparent) {
            this.backgroudTransparent = transparent;
            return this;
        }
    }

    // 在dialog显示之前回调它
    @Override
    protected void onCreate(Bundle savedInstance) {
        // Runs before the dialog is first shown, after the constructor has already set the content
        // view.
        super.onCreate(savedInstance);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Example: a 1080-pixel-wide screen gives 1080 * 0.80 = 864 pixels, and the cast drops any
        // fraction; the height keeps whatever the window attributes already held.
        params.width = (int) (d.widthPixels * 0.80); // 宽度为屏幕宽度的0.80
        window.setAttributes(params);
    }

    /**
     * Private, so instances come only from Builder.build(); the style resource is applied before
     * any views are inflated.
     */
    private MessageConfirmDialog(Builder builder) {
        super(builder.context, R.style.custom_dialog_style);
        initDialog(builder);
    }

    private void initDialog(Builder builder) {
        mDialogRootView = View.inflate(builder.context, R.layout.dialog_view_show_message_confirm, null);
        mContentView = (FrameLayout) mDialogRootView.findViewById(R.id.dialog_content_panel);
        mButtonContainer = (RelativeLayout) mDialogRootView.findViewById(R.id.rl_button_container);
        mPositiveBtn = (Button) mDialogRootView.findViewById(R.id.btn_dialog_positive);
        mNegativeBtn = (Button) mDialogRootView.findViewById(R.id.btn_dialog_negative);
        if (!builder.isShowButton) {
            mButtonContainer.setVisibility(View.GONE);
        }
        if (builder.backgroudTransparent) {
            Drawable bg = getContext().getResources().getDrawable(R.drawable.bg_dialog_transparent);
            mDialogRootView.setBackground(bg);
        }
        // title,text message
        if (!TextUtils.isEmpty(builder.title)) {
            // The title view is looked up only when a title is given and then made visible, so a
            // dialog without a title keeps whatever visibility the layout declares.
            if (mTitleTv == null)
                mTitleTv = (TextView) mDialogRootView.findViewById(R.id.tv_dialog_title);
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(builder.title);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            mMessageTv = (TextView) mDialogRootView.findViewById(R.id.tv_text_message);
            mMessageTv.setText(builder.message);
        }
        // 如果设置了按钮的文字，则替换默认文字
        if (!TextUtils.isEmpty(builder.posButtonText)) {
            mPositiveBtn.setText(builder.posButtonText);
        }
        if (!TextUtils.isEmpty(builder.negButtonText)) {
            mNegativeBtn.setText(builder.negButtonText);
        }
        // One builder flag drives both outside touches and the back key, so a dialog that ignores
        // outside touches also cannot be cancelled with back.
        setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        setCancelable(builder.cancelableOnTouchOutside);
        // 设置自定义view
        if (builder.customView != null || builder.customViewId != null)
            withCustomView(builder);
        // 设置button的监听事件
        if (builder.dialogClickListener != null) {
            // Without a listener the buttons get no click handling at all, so they neither dismiss
            // the dialog nor report anything.
            this.mDialogClickListener = builder.dialogClickListener;
            mPositiveBtn.setOnClickListener(this);
            mNegativeBtn.setOnClickListener(this);
        }
        // Set last so the root view is attached with all texts, visibility changes and the custom
        // view already applied.
        setContentView(mDialogRootView);
    }

    private void withCustomView(Builder builder) {
        View customView = null;
        if (builder.customView != null) {
            customView = builder.customView;
        }
        // When both a View and a layout id are given, the inflated layout replaces the View, so
        // the id takes priority.
        if (builder.customViewId != null) {
            customView = View.inflate(builder.context, builder.customViewId, null);
        }
        if (mContentView.getChildCount() > 0) {
            mContentView.removeAllViews();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Margins are in raw pixels, not density-independent units.
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        if (mContentView.getChildCount() > 0) {
            mContentView.removeAllViewsInLayout();
        }
        // 如果自定义view本身是EditText，保存它以便读取输入内容
        if (EditText.class.isInstance(customView)) {
            // Only a custom view that is itself an EditText is captured; an EditText nested inside
            // a layout is not read by onClick.
            mInputMessageEdt = (EditText) customView;
        }
        mContentView.addView(customView, layoutParams);
    }

    /**
     * Sets the dialog's OnClickListener on an arbitrary View, so that clicks on it
     * are forwarded to the given OnDialogClickListener.
     *
     * @param view     The View to listen on
     * @param listener A OnDialogClickListener
     * @return This dialog to allow for chaining of calls
     */
    public MessageConfirmDialog withViewClickListener(View view, OnDialogClickListener listener) {
        // Also replaces the listener the two buttons use, since they share mDialogClickListener;
        // unlike the buttons, clicks on this view do not dismiss the dialog.
        mDialogClickListener = listener;
        view.setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        if (btnId == POSITIVE_BUTTON) {
            // The dialog is dismissed first, then the listener receives the button and the input
            // text read at this moment, or null without an EditText.
            dismiss();
            if (mDialogClickListener != null) {
                if (mInputMessageEdt != null)
                    mExtraOutData = mInputMessageEdt.getText().toString();
                mDialogClickListener.onClick(mPositiveBtn, mExtraOutData);
            }
        } else if (btnId == NEGATIVE_BUTTON) {
            dismiss();
            if (mDialogClickListener != null) {
                if (mInputMessageEdt != null)
                    mExtraOutData = mInputMessageEdt.getText().toString();
                mDialogClickListener.onClick(mNegativeBtn, mExtraOutData);
            }
        } else if (mDialogClickListener != null) {
            // Any other registered view reports itself instead of a button, with the same input
            // text, and leaves the dialog open.
            if (mInputMessageEdt != null)
                mExtraOutData = mInputMessageEdt.getText().toString();
            mDialogClickListener.onClick(v, mExtraOutData);
        }
    }

    /**
     * 回调接口
     */
    public interface OnDialogClickListener {
        /**
         * v is the clicked button or view; dataOut is the EditText's text as a String, or null
         * when the custom view is not an EditText.
         */
        void onClick(View v, Object dataOut);
    }
}
