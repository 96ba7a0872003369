/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction (the SDK hands the content to the
 * WeChat/QQ/Weibo apps, which are not here). share() records what was shared in a static list, which
 * tests read with ShareAction.getShared(), and answers the listener with success.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /** One share as it was handed to a platform. */
    public static class Shared {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String text;
        public final String url;
        public final String image;

        Shared(SHARE_MEDIA platform, String title, String text, String url, String image) {
            this.platform = platform;
            this.title = title;
            this.text = text;
            this.url = url;
            this.image = image;
        }

        @Override
        public String toString() {
            return platform + " title=" + title + " text=" + text + " url=" + url + " image=" + image;
        }
    }

    private static final List<Shared> shared = new ArrayList<Shared>();

    /**
     * Stored, never used; the Umeng SDK opens the platform's app from this activity.
     */
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The listener, when set, gets onStart then onResult, never onError or onCancel; in the Umeng
     * SDK a share can fail or be cancelled.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        String title = null;
        String description = text;
        String url = null;
        UMImage picture = image;
        if (web != null) {
            title = web.getTitle();
            description = web.getDescription();
            url = web.toUrl();
            picture = web.getThumbImage();
        }
        synchronized (shared) {
            shared.add(new Shared(platform, title, description, url, picture == null ? null : picture.toUrl()));
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }

    /** Everything shared so far, oldest first. */
    public static List<Shared> getShared() {
        synchronized (shared) {
            return new ArrayList<Shared>(shared);
        }
    }

    public static void clearShared() {
        synchronized (shared) {
            shared.clear();
        }
    }
}
