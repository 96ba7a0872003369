package welrevio.umengcenter.share;

/**
 * 图片处理器：分享到封装的平台之前，把分享内容生成为图片
 * 
 */
public interface ImageProcessor {

	/**
	 * 设置要分享到的平台
	 * 
	 * @param platform 平台
	 */
	void setPlatform(Platform platform);

	/**
	 * 生成图片
	 * 
	 * @param callback 处理结果回调
	 */
	void process(ImageProcessCallback callback);

	/**
	 * 图片处理结果回调
	 */
	interface ImageProcessCallback {
		/**
		 * @param isSuccess 是否成功
		 * @param imageDesc 生成的图片
		 */
		void onResult(boolean isSuccess, String imageDesc);
	}
}
