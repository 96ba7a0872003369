package welrevio.umengcenter.share.runner;

import welrevio.umengcenter.share.Platform;

/**
 * 分享执行者：展示可分享的平台，选中后通过 PlatformCallback 通知
 * 
 */
public interface ShareRunner {
	/** 设置平台选择回调 */
	void setPlatformCallback(PlatformCallback callback);

	/**
	 * 展示平台
	 * 
	 * @param platforms 可分享的平台
	 */
	void run(Platform[] platforms);
}
