/*
 * Copies the share link to the system clipboard and reports success for COPY_URL at once, with no
 * round trip to any platform.
 */
package welrevio.umengcenter.share.engine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

/**
 * 复制链接：把分享链接放到剪贴板
 * 
 */
public class CopyUrlShareEngine implements ShareEngine {

	@Override
	public void share(Context context, ShareContent content, ShareCallback callback) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip's label is the share title and its text is the target URL.
		clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), content.getTargetUrl()));
		// Success is reported as soon as the clip is set; this engine never calls back with
		// failure or cancel.
		callback.onShareResult(ShareCallback.CODE_SUCCESS, Platform.COPY_URL);
	}
}
