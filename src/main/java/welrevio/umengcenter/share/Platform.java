package welrevio.umengcenter.share;

/**
 * 分享平台
 * 
 */
public enum Platform {
	/** 微信多图 */
	WECHAT_MULTI,
	/** QQ */
	QQ,
	/** QQ空间 */
	QZONE,
	/** 微信 */
	WEIXIN,
	/** 微信朋友圈 */
	WEIXIN_CIRCLE,
	/** 二维码 */
	QRCODE,
	/** 新浪微博 */
	SINA,
	/** 短信 */
	SMS,
	/** 复制链接 */
	COPY_URL
}
