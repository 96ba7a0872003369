/*
 * Callbacks reporting whether loading an image URL into an ImageView succeeded or failed.
 */
package com.sylarix.androidframe.Component.imageLoader.listener;

import android.widget.ImageView;

/**
 * 图片加载监听器
 */
public interface ImageLoadListener {

    void onLoadSuccess(ImageView imageView, String imageUrl);

    void onLoadFailed(ImageView imageView, String imageUrl);
}
