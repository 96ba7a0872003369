/*
 * Mutable holder for one share request, read by the share engines and rewritten by ShareCenter
 * when an image processor succeeds. Every field starts unset (null, false or 0) and has a plain
 * getter and setter.
 */
package welrevio.umengcenter.share;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享内容
 * 
 */
public class ShareContent {

	private boolean shareEnabled;
	/** 标题 */
	private String title;
	/** 内容 */
	private String content;
	/** 目标链接 */
	private String targetUrl;
	/** 图片描述 */
	private String imageDesc;
	/** 分享类型 */
	private int type;
	/** 图片路径 */
	private String imagePath;
	/** 图片处理器 */
	private ImageProcessor imageProcessor;
	/** 扩展数据 */
	private List<Object> extras;
	private boolean bitmapShare;

	public boolean isShareEnabled() {
		return shareEnabled;
	}

	public void setShareEnabled(boolean shareEnabled) {
		this.shareEnabled = shareEnabled;
	}

	/** 图片路径 */
	public String getImagePath() {
		return imagePath;
	}

	/** 图片路径 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/** 图片处理器 */
	public ImageProcessor getImageProcessor() {
		return imageProcessor;
	}

	/** 图片处理器 */
	public void setImageProcessor(ImageProcessor imageProcessor) {
		// ShareCenter consults it only for QQ, QZONE, SINA, WEIXIN and WEIXIN_CIRCLE; other
		// platforms share without it.
		this.imageProcessor = imageProcessor;
	}

	/**
	 * 扩展数据
	 * 
	 * @return 扩展数据
	 */
	public List<Object> getExtras() {
		// Null until the first addExtra call, so callers must handle a null list.
		return extras;
	}

	/**
	 * 添加扩展数据
	 * 
	 * @param e
	 *            扩展数据
	 */
	public void addExtra(Object e) {
		// The list is created on first use and keeps insertion order and duplicates.
		if (extras == null) {
			extras = new ArrayList<Object>();
		}
		extras.add(e);
	}

	/**
	 * 标题
	 * 
	 * @return 标题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 标题
	 * 
	 * @param title
	 *            标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isBitmapShare() {
		return bitmapShare;
	}

	public void setBitmapShare(boolean bitmapShare) {
		this.bitmapShare = bitmapShare;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getImageDesc() {
		return imageDesc;
	}

	/**
	 * ShareCenter sets this from a successful image result and at the same time blanks targetUrl,
	 * title and content.
	 */
	public void setImageDesc(String imageDesc) {
		this.imageDesc = imageDesc;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Lists only the four text fields; type, image path, processor, extras and the two flags
		// are left out.
		return String.format("title:%s;content:%s;targetUrl:%s;imageDesc:%s",
				title, content, targetUrl, imageDesc);
	}

}
