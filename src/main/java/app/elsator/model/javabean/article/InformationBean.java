/*
 * Read-only holder for one store article: its id and type, title, picture, summary, target stores,
 * active window and creation time. Every field is a String, so absent keys read as null and dates
 * stay unparsed.
 */
package app.elsator.model.javabean.article;

/**
 * 门店资讯的一篇文章（GetStoreArticleList 的 articleList 元素）
 */
public class InformationBean {

	private String itemWikipediaId;
	private String itemWikipediaType;
	private String title;
	private String picUrl;
	private String summary;
	/**
	 * One String despite the plural name, not a List.
	 */
	private String storeNameList;
	/**
	 * The start and end of the active window are both kept as raw strings.
	 */
	private String activeStartTime;
	private String activeEndTime;
	private String created;

	public String getItemWikipediaId() {
		return itemWikipediaId;
	}

	public String getItemWikipediaType() {
		return itemWikipediaType;
	}

	public String getTitle() {
		return title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSummary() {
		return summary;
	}

	public String getStoreNameList() {
		return storeNameList;
	}

	public String getActiveStartTime() {
		return activeStartTime;
	}

	public String getActiveEndTime() {
		return activeEndTime;
	}

	public String getCreated() {
		return created;
	}
}
