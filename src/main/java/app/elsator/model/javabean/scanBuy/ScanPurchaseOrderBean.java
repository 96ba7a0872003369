/*
 * The scanned buyer's order: buyer logo, nick and level, item count, total and product lines, all
 * as text; Serializable so the whole order, products included, can be passed on in one piece.
 */
package app.elsator.model.javabean.scanBuy;

import java.io.Serializable;
import java.util.List;

/**
 * 扫码购订单（GetStoreScanPurchaseOrderInfo 的 Result）；scanPurchaseCode 是扫到的码，由 CouponPresenterImpl 填入
 */
public class ScanPurchaseOrderBean implements Serializable {

	/**
	 * The only field with a setter; the remaining fields are read-only through this class.
	 */
	private String scanPurchaseCode;
	private String logo;
	private String nick;
	private String level;
	private String itemNum;
	private String totalAmount;
	/**
	 * Serializing this bean also serializes these products, so the list object must itself be
	 * serializable when that happens.
	 */
	private List<ScanPayProductBean> itemList;

	public String getScanPurchaseCode() {
		return scanPurchaseCode;
	}

	public void setScanPurchaseCode(String scanPurchaseCode) {
		this.scanPurchaseCode = scanPurchaseCode;
	}

	public String getLogo() {
		return logo;
	}

	public String getNick() {
		return nick;
	}

	public String getLevel() {
		return level;
	}

	public String getItemNum() {
		return itemNum;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public List<ScanPayProductBean> getItemList() {
		return itemList;
	}
}
