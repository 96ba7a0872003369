/*
 * Callbacks reporting a decoded bitmap, or a failure, for an image URL.
 */
package com.sylarix.androidframe.Component.imageLoader.listener;

import android.graphics.Bitmap;

/**
 * 图片bitmap加载监听器
 */
public interface BitmapLoadListener {

    void onBitmapLoaded(String imageUrl, Bitmap bitmap);

    void onLoadFailed(String imageUrl);
}
