package welrevio.umengcenter.share.runner;

import welrevio.umengcenter.share.Platform;

/**
 * 平台选择回调
 * 
 */
public interface PlatformCallback {
	/**
	 * 选中了平台
	 * 
	 * @param item 平台
	 */
	void onPlatformSelected(Platform item);
}
