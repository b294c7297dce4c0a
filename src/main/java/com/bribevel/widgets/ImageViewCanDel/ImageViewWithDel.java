/*
 * A FrameLayout that inflates an image with a delete button over it. It tints the image and
 * reports delete-button taps to one registered listener. The listener receives the whole widget
 * rather than the button.
 */
package com.bribevel.widgets.ImageViewCanDel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bribevel.widgets.R;

public class ImageViewWithDel extends FrameLayout implements View.OnClickListener {
    private OnImageDelClickListener mListener;

    public ImageViewWithDel(Context context) {
        super(context);
        this.initWidget();
    }

    public ImageViewWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initWidget();
    }

    public ImageViewWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initWidget();
    }

    /**
     * Each constructor calls this. Passing true attaches the inflated children directly to this
     * FrameLayout, so the findViewById calls below search them.
     */
    private void initWidget() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_view_imageview_with_del, this, true);
        mImageView = (ImageView) findViewById(R.id.iv_imagewithdel);
        // The image is always tinted with this fixed color filter, and the tint is reapplied only
        // here.
        mImageView.setColorFilter(Color.parseColor("#77000000"));
        mImageButton = (ImageButton) findViewById(R.id.ibtn_imageview_del);
        mImageButton.setOnClickListener(this);
    }

    /**
     * These fields are declared after initWidget but are assigned during construction, so they are
     * set before any getter runs.
     */
    private ImageView mImageView;
    private ImageButton mImageButton;

    /**
     * 让外界获取ImageView对象，以便于去设置其他属性
     */
    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Passing null clears the listener, and later delete taps are then ignored.
     */
    public void setOnImageDelClickListener(OnImageDelClickListener listener) {
        mListener = listener;
    }

    /**
     * Only the delete button is registered with this handler, so every click here is a delete
     * request.
     */
    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onImageDelClick(this);
        }
    }

    public interface OnImageDelClickListener {
        void onImageDelClick(ImageViewWithDel parent);
    }
}
