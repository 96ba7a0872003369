/*
 * Defines the result codes a share reports through onShareResult, from CODE_SUCCESS (0) to
 * CODE_DELEGATED (6), which ShareCenter sends before handing work to a wrapped platform.
 */
package welrevio.umengcenter.share;

/**
 * 分享回调接口
 * 
 */
public interface ShareCallback {

	public static final int CODE_SUCCESS = 0;
	public static final int CODE_NO_ENGINE = 1;
	public static final int CODE_FAILED = 2;
	public static final int CODE_CANCELLED = 3;
	public static final int CODE_OTHER_4 = 4;
	public static final int CODE_OTHER_5 = 5;
	public static final int CODE_DELEGATED = 6;

	/**
	 * 分享结果
	 * 
	 * @param code 结果编码
	 * @param platform 平台
	 */
	void onShareResult(int code, Platform platform);
}
