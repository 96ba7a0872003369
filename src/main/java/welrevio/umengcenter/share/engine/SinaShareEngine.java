/*
 * Sends shares to Sina Weibo through the Umeng engine and reports results as Platform.SINA.
 */
package welrevio.umengcenter.share.engine;

import com.umeng.socialize.bean.SHARE_MEDIA;

import welrevio.umengcenter.share.Platform;

/**
 * 新浪微博分享
 * 
 */
public class SinaShareEngine extends UmengShareEngine {
	public SinaShareEngine() {
		super(Platform.SINA, SHARE_MEDIA.SINA);
	}
}
