/*
 * Sends shares to a WeChat chat through Umeng's WEIXIN target and reports results as
 * Platform.WEIXIN.
 */
package welrevio.umengcenter.share.engine;

import com.umeng.socialize.bean.SHARE_MEDIA;

import welrevio.umengcenter.share.Platform;

/**
 * 微信分享
 * 
 */
public class WeixinShareEngine extends UmengShareEngine {
	public WeixinShareEngine() {
		super(Platform.WEIXIN, SHARE_MEDIA.WEIXIN);
	}
}
