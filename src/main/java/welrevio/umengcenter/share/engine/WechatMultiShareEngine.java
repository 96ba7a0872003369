/*
 * Shares through Umeng's WEIXIN target but reports every result as Platform.WECHAT_MULTI, not
 * WEIXIN.
 */
package welrevio.umengcenter.share.engine;

import com.umeng.socialize.bean.SHARE_MEDIA;

import welrevio.umengcenter.share.Platform;

/**
 * 微信多图分享（交给友盟分享到微信）
 * 
 */
public class WechatMultiShareEngine extends UmengShareEngine {
	public WechatMultiShareEngine() {
		super(Platform.WECHAT_MULTI, SHARE_MEDIA.WEIXIN);
	}
}
