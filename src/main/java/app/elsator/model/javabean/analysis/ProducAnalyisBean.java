/*
 * Plain data holder for one item's figures on a product-analysis screen: its id, promotional
 * price, order, view and favourite counts, a pre-sale flag and a trade-type code. Values are
 * stored and returned as set, with no validation or derivation.
 */
package app.elsator.model.javabean.analysis;

import app.elsator.model.javabean.BaseBean;

/** 
 * 描述：商品分析页面的bean
 */
public class ProducAnalyisBean extends BaseBean{

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2488461562136482470L;
	private String localItemId;			//商品id
	/**
	 * Held as a double, so the price carries binary floating-point rounding rather than an exact
	 * decimal amount.
	 */
	private double promotionPrice;		//优惠后价格
	private int totalOrderCount;		//下单次数
	private int totalVisitorCount;		//浏览次数
	private int totalFavorCount;		//收藏次数
	/**
	 * An int flag rather than a boolean; only 0 and 1 are named in its comment, but the setter
	 * accepts any int.
	 */
	private int isPreSale;				//是否是预售商品 0：否 1：是
	private int itemTradeType;				//0：单品，1：套装，2：组合，3：加价购
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getLocalItemId() {
		return localItemId;
	}
	public void setLocalItemId(String localItemId) {
		this.localItemId = localItemId;
	}
	public double getPromotionPrice() {
		return promotionPrice;
	}
	public void setPromotionPrice(double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public int getTotalOrderCount() {
		return totalOrderCount;
	}
	public void setTotalOrderCount(int totalOrderCount) {
		this.totalOrderCount = totalOrderCount;
	}
	public int getTotalVisitorCount() {
		return totalVisitorCount;
	}
	public void setTotalVisitorCount(int totalVisitorCount) {
		this.totalVisitorCount = totalVisitorCount;
	}
	public int getTotalFavorCount() {
		return totalFavorCount;
	}
	public void setTotalFavorCount(int totalFavorCount) {
		this.totalFavorCount = totalFavorCount;
	}
	public int getIsPreSale() {
		return isPreSale;
	}
	public void setIsPreSale(int isPreSale) {
		this.isPreSale = isPreSale;
	}

	public int getItemTradeType() {
		return itemTradeType;
	}

	public void setItemTradeType(int itemTradeType) {
		this.itemTradeType = itemTradeType;
	}

	@Override
	public String toString() {
		return "ProducAnalyisBean{" +
				"localItemId='" + localItemId + '\'' +
				", promotionPrice=" + promotionPrice +
				", totalOrderCount=" + totalOrderCount +
				", totalVisitorCount=" + totalVisitorCount +
				", totalFavorCount=" + totalFavorCount +
				", isPreSale=" + isPreSale +
				", itemTradeType=" + itemTradeType +
				'}';
	}
}
