/*
 * Builds one Umeng ShareAction per share, for the media type the subclass constructor passes in.
 * It sends a web page when the target URL is non-empty, otherwise an image when there is one, and
 * otherwise plain text. Umeng's outcomes come back later through the listener and are turned into
 * ShareCallback codes, tagged with the subclass's Platform.
 */
package welrevio.umengcenter.share.engine;

import android.app.Activity;
import android.content.Context;

import com.sylarix.androidframe.common.text.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

/**
 * 通过友盟分享到一个平台的分享引擎
 * 
 * 有链接时分享网页（标题、内容、缩略图），否则有图片时分享图片，否则分享文字
 * 
 */
public abstract class UmengShareEngine implements ShareEngine {
	private final Platform platform;
	private final SHARE_MEDIA media;

	protected UmengShareEngine(Platform platform, SHARE_MEDIA media) {
		this.platform = platform;
		this.media = media;
	}

	@Override
	public void share(Context context, ShareContent content, final ShareCallback callback) {
		// The context must be an Activity because ShareAction is built from one; any other Context
		// fails this cast with ClassCastException.
		ShareAction action = new ShareAction((Activity) context).setPlatform(media);
		if (!StringUtils.isEmpty(content.getTargetUrl())) {
			UMWeb web = new UMWeb(content.getTargetUrl());
			web.setTitle(content.getTitle());
			web.setDescription(content.getContent());
			// An empty image description leaves the web card without a thumbnail instead of
			// building an image from nothing.
			if (!StringUtils.isEmpty(content.getImageDesc())) {
				web.setThumb(new UMImage(context, content.getImageDesc()));
			}
			action.withMedia(web);
		} else if (!StringUtils.isEmpty(content.getImageDesc())) {
			action.withMedia(new UMImage(context, content.getImageDesc()));
		} else {
			action.withText(content.getContent());
		}
		action.setCallback(new UMShareListener() {
			// onStart reports nothing; only success, error and cancel reach the callback, each
			// tagged with this engine's platform.
			@Override
			public void onStart(SHARE_MEDIA share_media) {
			}

			@Override
			public void onResult(SHARE_MEDIA share_media) {
				callback.onShareResult(ShareCallback.CODE_SUCCESS, platform);
			}

			@Override
			public void onError(SHARE_MEDIA share_media, Throwable throwable) {
				callback.onShareResult(ShareCallback.CODE_FAILED, platform);
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media) {
				callback.onShareResult(ShareCallback.CODE_CANCELLED, platform);
			}
		}).share();
	}
}
