/*
 * Holds one row view and caches its child views by id, so repeated binding does not call
 * findViewById each time. Its setters (text, images, backgrounds, visibility, checked state, tags,
 * listeners) all return this and can be chained. Image URIs load through universal-image-loader,
 * either directly or through ImageRequest. Item click and long-click listeners get the holder's
 * layout position as it is when the event happens.
 */
package com.bribevel.widgets.baseRecyclerViewAdapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 通用ViewHolder: 按id缓存子View, 并把条目的点击/长按交给监听者(带条目位置)
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder implements HoldAble {

    /**
     * Id to child view cache, filled lazily by getView. RecyclerView reuses the holder for other
     * positions, but the item view stays the same, so cached children remain valid.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public interface OnRecyclerViewItemClickListener {
        void onRecyclerViewItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        void onRecyclerViewItemLongClick(View view, int position);
    }

    public void setOnRecyclerViewItemClickListener(final OnRecyclerViewItemClickListener listener) {
        // Null removes the item click listener. The position is read on each click with
        // getLayoutPosition rather than captured at bind time, so it stays right after items move.
        itemView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecyclerViewItemClick(v, getLayoutPosition());
            }
        });
    }

    public void setOnRecyclerViewItemLongClickListener(final OnRecyclerViewItemLongClickListener listener) {
        itemView.setOnLongClickListener(listener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onRecyclerViewItemLongClick(v, getLayoutPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getView(int viewId) {
        // On a cache miss the view is found with findViewById and stored. The unchecked cast means
        // a wrong T only fails with ClassCastException where the caller assigns it.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    @Override
    public RecyclerViewHolder setBackgroundColor(int viewId, int colorId) {
        // colorId is a color resource id resolved through the item view's resources. setTextColor,
        // by contrast, takes a color value.
        getView(viewId).setBackgroundColor(itemView.getResources().getColor(colorId));
        return this;
    }

    @Override
    public RecyclerViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    @Override
    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    @Override
    public RecyclerViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    @Override
    @Deprecated
    public RecyclerViewHolder setBackgroundDrawable(int viewId, Drawable background) {
        getView(viewId).setBackgroundDrawable(background);
        return this;
    }

    @Override
    public RecyclerViewHolder setBackground(int viewId, Drawable drawable) {
        getView(viewId).setBackground(drawable);
        return this;
    }

    @Override
    public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    @Override
    public RecyclerViewHolder setImageUri(int viewId, String uri, int width, int height) {
        // Decodes the image for the given width by height target through ImageViewAware, with
        // default options and no listeners.
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware((ImageView) getView(viewId)),
                null, new ImageSize(width, height), null, null);
        return this;
    }

    @Override
    public RecyclerViewHolder setImageUri(int viewId, String uri) {
        ImageRequest.displayImage(uri, (ImageView) getView(viewId));
        return this;
    }

    @Override
    public RecyclerViewHolder setImageUri(int viewId, String uri, int placeholderDrawableId) {
        // One placeholder drawable serves while loading, on failure and for an empty URI. The
        // loaded image is cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderDrawableId).showImageOnFail(placeholderDrawableId)
                .showImageForEmptyUri(placeholderDrawableId).cacheInMemory(true).cacheOnDisk(true).build();
        ImageRequest.displayImage(uri, (ImageView) getView(viewId), options);
        return this;
    }

    @Override
    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    @Override
    public RecyclerViewHolder setText(int viewId, int strId) {
        ((TextView) getView(viewId)).setText(strId);
        return this;
    }

    @Override
    public RecyclerViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    @Override
    public RecyclerViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    @Override
    public RecyclerViewHolder setEnabled(int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }

    @Override
    public boolean isChecked(int viewId) {
        // The view must implement Checkable, as CheckBox does; any other view makes the cast throw
        // ClassCastException.
        return ((Checkable) getView(viewId)).isChecked();
    }

    @Override
    public RecyclerViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    @Override
    public RecyclerViewHolder toggle(int viewId) {
        ((Checkable) getView(viewId)).toggle();
        return this;
    }

    @Override
    public RecyclerViewHolder setViewTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    @Override
    public RecyclerViewHolder setViewTag(int viewId, int key, Object tag) {
        // key must be a resource id, as View.setTag(int, Object) requires.
        getView(viewId).setTag(key, tag);
        return this;
    }

    @Override
    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // This listener goes on a child view and is separate from the item click listener set
        // through setOnRecyclerViewItemClickListener.
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
