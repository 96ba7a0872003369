/*
 * Serializable bean with four plain properties and no logic. Fields never set stay 0 or null,
 * since nothing is validated.
 */
package app.elsator.model.javabean;

import java.io.Serializable;

/**
 * 通用的bean：搜索历史的一行（ID、searchText），也是商品分析bean的父类（title、picUrl）
 */
public class BaseBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable after compatible fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String content;
	private String title;
	private String picUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
