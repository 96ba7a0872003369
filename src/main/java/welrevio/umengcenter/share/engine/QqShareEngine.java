/*
 * Sends shares to QQ through the Umeng engine and reports results as Platform.QQ.
 */
package welrevio.umengcenter.share.engine;

import com.umeng.socialize.bean.SHARE_MEDIA;

import welrevio.umengcenter.share.Platform;

/**
 * QQ分享
 * 
 */
public class QqShareEngine extends UmengShareEngine {
	public QqShareEngine() {
		super(Platform.QQ, SHARE_MEDIA.QQ);
	}
}
