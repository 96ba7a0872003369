/*
 * Sends shares to Qzone through the Umeng engine and reports results as Platform.QZONE.
 */
package welrevio.umengcenter.share.engine;

import com.umeng.socialize.bean.SHARE_MEDIA;

import welrevio.umengcenter.share.Platform;

/**
 * QQ空间分享
 * 
 */
public class QzoneShareEngine extends UmengShareEngine {
	public QzoneShareEngine() {
		super(Platform.QZONE, SHARE_MEDIA.QZONE);
	}
}
