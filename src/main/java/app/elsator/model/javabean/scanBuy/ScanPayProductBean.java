/*
 * One goods line of a scan-to-buy order, with price and quantity kept as strings; it is
 * Serializable so it can be carried inside a serialized ScanPurchaseOrderBean.
 */
package app.elsator.model.javabean.scanBuy;

import java.io.Serializable;

/**
 * 扫码购订单里的一件商品
 */
public class ScanPayProductBean implements Serializable {

	private String picUrl;
	private String title;
	private String productSKU;
	private String promotionPrice;
	private String itemNum;

	public String getPicUrl() {
		return picUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getProductSKU() {
		return productSKU;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public String getItemNum() {
		return itemNum;
	}
}
