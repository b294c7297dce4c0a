/*
 * Passes image display requests, with or without DisplayImageOptions, to the shared
 * universal-image-loader ImageLoader singleton, so callers such as RecyclerViewHolder do not touch
 * the loader directly.
 */
package com.bribevel.widgets.baseRecyclerViewAdapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载(universal-image-loader, 配置在Application里)
 */
public class ImageRequest {

    public static void displayImage(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }
}
