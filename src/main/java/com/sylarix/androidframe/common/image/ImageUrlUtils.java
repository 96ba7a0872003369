/*
 * Rewrites image URLs that contain either of two host strings so they request a square thumbnail
 * of the given size. Empty URLs and other hosts are returned unchanged, and getScaledUrl delegates
 * to getUrl.
 */
package com.sylarix.androidframe.common.image;

import android.content.Context;

import com.sylarix.androidframe.common.text.StringUtils;

/**
 * 图片地址：淘宝图床（alicdn / taobaocdn）的图按尺寸取缩略图，其它地址原样返回
 */
public class ImageUrlUtils {

    public static String getUrl(Context context, String url, int size) {
        if (StringUtils.isEmpty(url) || !(url.contains("alicdn.com") || url.contains("taobaocdn.com"))) {
            return url;
        }
        // 缩略图后缀 _200x200.jpg；已带过后缀的先去掉
        String base = url.replaceAll("_\\d+x\\d+\\.jpg$", "");
        // For example, ".../a.jpg" with size 200 becomes ".../a.jpg_200x200.jpg". A URL already
        // ending in "_100x100.jpg" loses that suffix first, so it becomes ".../a.jpg_200x200.jpg"
        // instead of stacking two suffixes.
        return base + "_" + size + "x" + size + ".jpg";
    }

    public static String getScaledUrl(Context context, String url, int size) {
        return getUrl(context, url, size);
    }
}
