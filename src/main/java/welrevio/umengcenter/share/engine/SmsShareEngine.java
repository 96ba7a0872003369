/*
 * Sends shares by SMS through the Umeng engine and reports results as Platform.SMS.
 */
package welrevio.umengcenter.share.engine;

import com.umeng.socialize.bean.SHARE_MEDIA;

import welrevio.umengcenter.share.Platform;

/**
 * 短信分享
 * 
 */
public class SmsShareEngine extends UmengShareEngine {
	public SmsShareEngine() {
		super(Platform.SMS, SHARE_MEDIA.SMS);
	}
}
