package welrevio.umengcenter.share.engine;

import android.content.Context;

import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

/**
 * 分享引擎：把分享内容交给一个平台
 * 
 */
public interface ShareEngine {
	/**
	 * 分享
	 * 
	 * @param context 上下文
	 * @param content 分享内容
	 * @param callback 分享结果回调
	 */
	void share(Context context, ShareContent content, ShareCallback callback);
}
