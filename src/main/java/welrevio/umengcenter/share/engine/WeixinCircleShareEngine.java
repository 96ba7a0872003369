/*
 * Sends shares to WeChat Moments through Umeng's WEIXIN_CIRCLE target and reports results as
 * Platform.WEIXIN_CIRCLE.
 */
package welrevio.umengcenter.share.engine;

import com.umeng.socialize.bean.SHARE_MEDIA;

import welrevio.umengcenter.share.Platform;

/**
 * 微信朋友圈分享
 * 
 */
public class WeixinCircleShareEngine extends UmengShareEngine {
	public WeixinCircleShareEngine() {
		super(Platform.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_CIRCLE);
	}
}
