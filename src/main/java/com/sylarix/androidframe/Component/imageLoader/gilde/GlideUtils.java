/*
 * Static helpers that wrap Glide requests to show images in an ImageView, fetch a Bitmap, clear
 * the disk cache, and copy a downloaded image into a chosen folder. The display methods share one
 * pattern. They replace zero arguments with defaults and turn color resource ids into color
 * values. Then they chain options on Glide.with(context).load(...) and finish with
 * into(imageView). An error image argument of 0 becomes either the marker from getNoPlaceholder or
 * the drawable from getDefaultPlaceholder, depending on the method. getFileExtension is shared by
 * the GIF check in displayImageWithListener and the file naming in saveImage.
 */
package com.sylarix.androidframe.Component.imageLoader.gilde;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.sylarix.androidframe.Component.imageLoader.listener.BitmapLoadListener;
import com.sylarix.androidframe.Component.imageLoader.listener.FileLoadListener;
import com.sylarix.androidframe.Component.imageLoader.listener.ImageLoadListener;
import com.sylarix.androidframe.R;
import com.sylarix.androidframe.common.display.DensityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * glide加载图片封装
 */
public abstract class GlideUtils {
    /**
     * 显示圆角图片
     *
     * @param url           要显示图片的地址
     * @param radius        圆角的角度，单位dp
     * @param imageView     要显示图片的控件
     * @param cornerType    圆角控制的角位置
     * @param centerCrop    是否设置为CenterCrop
     * @param errorImageRes 无图时显示的图片
     * @param borderWidth   边框宽度，单位dp
     * @param borderColor   边框颜色
     */
    protected static void displayRoundedImage(String url, int radius, ImageView imageView, RoundedCornersTransformation.CornerType cornerType, boolean centerCrop,
                                              int errorImageRes, float borderWidth, int borderColor) {
        // A radius of 0 counts as unset and becomes 3 dp, which DensityUtils.toPixels turns into
        // pixels before it reaches the transformation.
        if (radius == 0)
            radius = 3;// 默认圆角为3dp

        if (errorImageRes == 0)
            errorImageRes = getNoPlaceholder();// 默认不显示占位图

        // borderColor arrives as a color resource id and is replaced by the resolved color value.
        // A 0 means no resource, so it stays 0 and goes to the transformation unchanged.
        if(borderColor != 0){
            borderColor = ContextCompat.getColor(imageView.getContext(),borderColor);
        }

        // Glide applies the transformations in array order. With centerCrop the bitmap is cropped
        // to the view's shape first and the corners are rounded on the cropped result. The else
        // branch rounds without cropping first.
        if (centerCrop) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .bitmapTransform(new Transformation[]{
                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(imageView
                                    .getContext()),
                            new RoundedCornersTransformation(
                                    imageView.getContext(),
                                    DensityUtils.toPixels(imageView.getContext(), radius),
                                    0,
                                    cornerType,
                                    borderWidth,
                                    borderColor)})
                    .error(errorImageRes)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .bitmapTransform(new Transformation[]{
                            new RoundedCornersTransformation(
                                    imageView.getContext(),
                                    DensityUtils.toPixels(imageView.getContext(), radius),
                                    0,
                                    cornerType,
                                    borderWidth,
                                    borderColor)})
                    .error(errorImageRes)
                    .into(imageView);
        }
    }

    /**
     * 显示图片
     *
     * @param url           要显示图片的地址
     * @param imageView     要显示图片的控件
     * @param errorImageRes 无图时显示的图片
     */
    protected static void displayImage(String url, ImageView imageView, int errorImageRes, int borderColorRes) {
        // Here, unlike the other display methods, a missing error image falls back to a real
        // default drawable, which also serves as the placeholder while loading.
        if (errorImageRes == 0) {
            errorImageRes = getDefaultPlaceholder();// 默认占用为图片
        }

        int borderColor = 0;
        // Zero means no border color resource, and the resolved color, or 0, is handed to
        // CircleBorderTransformation.
        if(borderColorRes != 0){
            borderColor = ContextCompat.getColor(imageView.getContext(),borderColorRes);
        }

        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
        // dontAnimate shows the image without Glide's default fade-in.
        Glide.with(imageView.getContext())
                .load(url)
                .bitmapTransform(new Transformation[]{
                        new CircleBorderTransformation(
                                imageView
                                        .getContext(),
                                2,
                        borderColor)})
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(errorImageRes)
                .error(errorImageRes)
                .dontAnimate().into(imageView);
    }

    /**
     * 显示图片
     *
     * @param url           要显示图片的地址
     * @param imageView     要显示图片的控件
     * @param errorImageRes 无图时显示的图片
     * @param listener      图片加载监听器
     */
    protected static void displayImageWithListener(final String url, final ImageView imageView, int errorImageRes, final ImageLoadListener listener) {
        // Two listeners are needed because Glide types a listener by resource class. The GIF
        // request below yields a GifDrawable and the normal request yields a GlideDrawable. Both
        // listeners forward to the same ImageLoadListener callbacks.
        RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> loadListener
                = new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadFailed(imageView, url);
                }

                // Returning false lets Glide go on and set the error drawable on the target
                // itself.
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable>
                    target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadSuccess(imageView, url);
                }

                // Returning false lets Glide still put the loaded drawable into the ImageView, and
                // the caller is only told about it.
                return false;
            }
        };
        RequestListener<String, com.bumptech.glide.load.resource.gif.GifDrawable>
                gifLoadListener
                        = new RequestListener<String, com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed(imageView, url);
                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, String model, Target<com.bumptech.glide.load.resource.gif.GifDrawable>
                            target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadSuccess(imageView, url);
                        }

                        return false;
                    }
                };

        if (errorImageRes == 0) {
            errorImageRes = getNoPlaceholder();// 默认不显示占位图
        }

        // The extension decides the request type. For example, "images/banner.GIF" gives "gif" and
        // loads with asGif so the animation plays. A path with no dot gives "" and takes the
        // normal branch.
        String suffix = getFileExtension(url).toLowerCase();

        if (suffix.equals("gif")) {// 显示GIF图片
            Glide.with(imageView.getContext()).load(url).asGif().placeholder(errorImageRes).error(errorImageRes).dontAnimate().listener(gifLoadListener).into(imageView);
        } else {// 显示普通图片
            Glide.with(imageView.getContext()).load(url).placeholder(errorImageRes).error(errorImageRes).dontAnimate().listener(loadListener).into(imageView);
        }
    }

    /**
     * 显示资源图片
     *
     * @param resId     要显示图片资源
     * @param imageView 要显示图片的控件
     */
    protected static void displayResourceImage(int resId, ImageView imageView) {
        // asGif forces the resource to be decoded as a GIF.
        Glide.with(imageView.getContext()).load(resId).asGif().dontAnimate().into(imageView);
    }

    /**
     * 加载图片,获取图片bitmap对象
     *
     * @param context  上下文
     * @param imageUrl 要加载的图片地址
     * @param listener 图片加载监听器
     */
    protected static void loadBitmap(Context context, final String imageUrl, final BitmapLoadListener listener) {
        // SimpleTarget is built without a size, so Glide delivers the bitmap at its original
        // dimensions. listener must not be null because both callbacks call it directly.
        Glide.with(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(){
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                listener.onBitmapLoaded(imageUrl,resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onLoadFailed(imageUrl);
            }
        });
    }

    /**
     * 清空图片磁盘缓存
     *
     * @param context 上下文
     */
    protected static void clearDiskCache(final Context context) {
        // 在子线程中清除
        Thread thread = new Thread() {
            // The method returns at once and gives no signal when the cache has actually been
            // cleared.
            public void run() {
                //清除图片磁盘缓存
                Glide.get(context).clearDiskCache();
            };
        };

        thread.start();
    }

    /**
     * 获取文件后缀
     */
    private static String getFileExtension(String filePath) {
        String suffix = "";// 文件名后缀
        // 获取文件格式
        if (filePath != null && !filePath.equals("")) {
            // lastIndexOf takes the text after the final dot, so "/sdcard/photo.JPG" gives "jpg".
            // Null, empty or dot-free paths give "".
            int dotIndex = filePath.lastIndexOf(".");
            if (dotIndex != -1) {// 判断後缀名是否存在
                suffix = filePath.substring(dotIndex + 1).toLowerCase();// 获取文件后缀名
            }
        }
        return suffix;
    }

    /**
     * 获取不显示
     */
    private static int getNoPlaceholder() {
        // Callers substitute this for an error image argument of 0. Glide then receives it as the
        // error resource, and in displayImageWithListener also as the placeholder.
        return -1;
    }

    /**
     * 获取默认占位图
     */
    private static int getDefaultPlaceholder() {
        return R.drawable.img_default_customer;
    }

    /**
     * 保存图片
     * @param context 上下文
     * @param imagePath 图片路径
     * @param savePath 保存路径
     * @param fileName 文件名
     * @param listener 图片保存监听器
     */
    protected static void saveImage(Context context, String imagePath, String savePath, String fileName, FileLoadListener listener) {
        // An empty path fails at once. The listener must not be null, since every branch calls it.
        if (TextUtils.isEmpty(imagePath)) {
            listener.onSaveFailed();
        } else {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            // Integer.MIN_VALUE for width and height is Glide's original-size marker. get() blocks
            // until the file is in Glide's cache, so saveImage has to run on a background thread.
            // A failed or interrupted download throws and is reported in the catch.
            try{
                // 获取图片的缓存文件
                File imageFile = (File) Glide.with(context).load(imagePath).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                /* 保存图片 */
                if (imageFile != null && imageFile.exists()) {
                    // hasFolder stays true when the folder already exists.
                    boolean hasFolder = true;
                    File dir = new File(savePath);// 创建存储图像文件夹
                    if (!dir.exists()) {
                        // mkdirs creates any missing parent folders; if creation fails the save is
                        // skipped and reported as failed.
                        hasFolder = dir.mkdirs();
                    }

                    if (hasFolder) {
                        // 拼接成存储文件地址
                        String extension = getFileExtension(imageFile.getAbsolutePath());
                        String newPath = savePath + File.separator + fileName + (TextUtils.isEmpty(extension) ? "" : "." + extension);
                        File picFile = new File(newPath);

                        inputStream = new FileInputStream(imageFile);
                        outputStream = new FileOutputStream(picFile);

                        // The file is copied in 1024-byte chunks. read returns -1 at end of
                        // stream, which ends the loop.
                        byte[] data = new byte[1024];
                        int length;

                        while ((length = inputStream.read(data)) > 0) {
                            outputStream.write(data, 0, length);
                        }

                        /*
                         *  通知系统刷新图库，使图片即时显示在相册中
                         */
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri;

                        // 适配7.0及以上
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updateProvider", picFile);
                        } else {
                            uri = Uri.fromFile(picFile);
                        }

                        mediaScanIntent.setData(uri);
                        context.sendBroadcast(mediaScanIntent);

                        // The listener hears about the saved file only after the copy and the scan
                        // broadcast.
                        listener.onFileSaved(picFile);
                    } else {
                        listener.onSaveFailed();
                    }
                } else {
                    listener.onSaveFailed();
                }

            }catch (Exception e){
                // Any failure, from the download to the Uri lookup, ends here and is reported once
                // through onSaveFailed.
                e.printStackTrace();
                listener.onSaveFailed();
            }finally {
                // Streams are closed whether or not the copy finished, and both are null when no
                // copy started.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
