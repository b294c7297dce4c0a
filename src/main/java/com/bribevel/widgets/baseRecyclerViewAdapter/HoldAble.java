package com.bribevel.widgets.baseRecyclerViewAdapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

/**
 * View-holder operations keyed by view id. Setters return the holder so calls can be chained.
 * setBackgroundColor takes a color resource id, while setTextColor takes a resolved color int.
 */
public interface HoldAble {

    /**
     * Will return the ConvertView.
     *
     * @return The ConvertView within the holder class.
     */
    View getConvertView();

    /**
     * Will return the view given the id.
     *
     * @param viewId The id of the view to be returned.
     * @return The view of the specified ID or null
     */
    <T extends View> T getView(int viewId);

    /**
     * Will set background color of a view.
     *
     * @param viewId The view id.
     * @param colorId The color resource id.
     */
    HoldAble setBackgroundColor(int viewId, @ColorRes int colorId);

    /**
     * Will set background of a view.
     *
     * @param viewId The view id.
     * @param resId The resource id of a drawable to be the background.
     */
    HoldAble setBackgroundResource(int viewId, @DrawableRes int resId);

    /**
     * Will set the image of an ImageView from a resource id.
     *
     * @param viewId The view that should change.
     * @param resId The image resource id.
     */
    HoldAble setImageResource(int viewId, @DrawableRes int resId);

    /**
     * Will set the image of an ImageView from a drawable.
     */
    HoldAble setImageDrawable(int viewId, Drawable drawable);

    /**
     * Will set the background drawable of a view.
     */
    @Deprecated
    HoldAble setBackgroundDrawable(int viewId, Drawable background);

    /**
     * Counterpart of the deprecated setBackgroundDrawable that takes the same kind of Drawable
     * argument.
     */
    HoldAble setBackground(int viewId, Drawable drawable);

    /**
     * Sets the image from a Bitmap already held in memory.
     */
    HoldAble setImageBitmap(int viewId, Bitmap bitmap);

    /**
     * Will display an image from the given uri with the given dimensions.
     *
     * @param viewId The view id of the image view to be used.
     * @param uri The uri of the image.
     */
    HoldAble setImageUri(int viewId, String uri, int width, int height);
    /**
     * Same as the sized overload, but with no width or height given.
     */
    HoldAble setImageUri(int viewId, String uri);

    /**
     * placeholderDrawableId must be a drawable resource id, per its annotation.
     */
    HoldAble setImageUri(int viewId, String uri, @DrawableRes int placeholderDrawableId);

    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param text The text to put in the text view.
     */
    HoldAble setText(int viewId, CharSequence text);
    /**
     * strId is a string resource id; the CharSequence overload takes literal text.
     */
    HoldAble setText(int viewId, @StringRes int strId);

    /**
     * Will set the text color of a TextView.
     *
     * @param viewId The view id.
     * @param textColor The text color (not a resource id).
     */
    HoldAble setTextColor(int viewId, @ColorInt int textColor);

    /**
     * Will set the view visibility
     *
     * @param viewId The view id
     * @param visibility The visibility code. (View.GONE, View.INVISIBLE, or
     *            View.VISIBLE)
     */
    HoldAble setVisibility(int viewId, int visibility);

    /**
     * Will set the enabled property of the view
     *
     * @param viewId The view id
     * @param enable True to set the state to enabled, false for disabled
     */
    HoldAble setEnabled(int viewId, boolean enable);
    /**
     * Returns a boolean rather than the holder, so it ends a call chain.
     */
    boolean isChecked(int viewId);

    /**
     * Chainable, unlike isChecked.
     */
    HoldAble setChecked(int viewId, boolean checked);

    /**
     * Toggle the toggleable views.
     *
     * @param viewId The id of the view
     */
    HoldAble toggle(int viewId);

    /**
     * Link the view tag to an object
     *
     * @param viewId The view Id
     * @param tag The object to associate to the view
     */
    HoldAble setViewTag(int viewId, Object tag);

    /**
     * Set the view tag with a particular key
     */
    HoldAble setViewTag(int viewId, int key, Object tag);

    /**
     * Set click listener
     */
    HoldAble setOnClickListener(int viewId, View.OnClickListener listener);
}
