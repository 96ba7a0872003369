/*
 * Callbacks reporting the saved image file, or that saving failed.
 */
package com.sylarix.androidframe.Component.imageLoader.listener;

import java.io.File;

/**
 * 图片保存监听器
 */
public interface FileLoadListener {

    void onFileSaved(File file);

    void onSaveFailed();
}
