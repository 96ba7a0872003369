/*
 * Single shared image loader whose public methods all pass into two inherited calls. Most go to
 * displayImageWithListener with a placeholder and an optional listener. Avatars and logos go to
 * the four-argument displayImage.
 */
package com.sylarix.androidframe.Component.imageLoader;

import android.widget.ImageView;

import com.sylarix.androidframe.Component.imageLoader.gilde.GlideUtils;
import com.sylarix.androidframe.Component.imageLoader.listener.ImageLoadListener;

/**
 * 图片加载入口，基于glide封装(GlideUtils)
 * <p>
 * 占位图资源传0或-1表示不显示占位图；头像/用户logo显示为圆形，无图时显示默认头像。
 */
public class ImageLoader extends GlideUtils {

    private static ImageLoader instance;

    private ImageLoader() {
    }

    /**
     * Created lazily on first use; synchronized so that two threads cannot create two instances.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 显示图片
     *
     * @param url            要显示图片的地址
     * @param placeholderRes 加载中及无图时显示的图片
     * @param imageView      要显示图片的控件
     */
    public void displayImage(String url, int placeholderRes, ImageView imageView) {
        displayImageWithListener(url, imageView, placeholderRes, null);
    }

    /**
     * 显示图片，不显示占位图
     */
    public void displayImage(String url, ImageView imageView) {
        displayImageWithListener(url, imageView, 0, null);
    }

    /**
     * display, displayImageWithDefault, displayWithDefault and loadImage are plain aliases of
     * displayImage with the same arguments.
     */
    public void display(String url, int placeholderRes, ImageView imageView) {
        displayImage(url, placeholderRes, imageView);
    }

    public void display(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    /**
     * 显示图片，加载中及无图时显示默认图片
     */
    public void displayImageWithDefault(String url, int defaultRes, ImageView imageView) {
        displayImage(url, defaultRes, imageView);
    }

    public void displayWithDefault(String url, int defaultRes, ImageView imageView) {
        displayImage(url, defaultRes, imageView);
    }

    public void loadImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    /**
     * 显示圆形头像，无图时显示默认头像
     */
    public void displayAvatar(String url, ImageView imageView) {
        // displayAvatar and displayLogo make the identical call, so they behave the same.
        displayImage(url, imageView, 0, 0);
    }

    /**
     * 显示圆形logo，无图时显示默认头像
     */
    public void displayLogo(String url, ImageView imageView) {
        displayImage(url, imageView, 0, 0);
    }

    /**
     * 显示图片(支持GIF)，加载结果通知监听器
     */
    public void displayImageWithListener(String url, ImageView imageView, ImageLoadListener listener) {
        // Passes 0 as the placeholder, so nothing is shown while loading.
        displayImageWithListener(url, imageView, 0, listener);
    }
}
