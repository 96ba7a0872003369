/*
 * Holds one performance detail: store, record, amount and type, the customer, order ids, and the
 * goods as instances of the inner GoodsBean. toString prints every field for logging. The inner
 * GoodsBean is a non-static inner class, so each instance needs an enclosing
 * AchievementDetailBean.
 */
package app.elsator.model.javabean.achievement;

import java.util.List;

/**
 * 业绩详情（线下业绩 GetGuiderOutlineArchievementDetail 的 Result，线上业绩由 OnlineAchievementDetailBean 转换而来）；
 * archievementType "1" 为退款单
 */
public class AchievementDetailBean {

	private String storeName;
	private String recordId;
	/**
	 * The amount is a string; arithmetic or comparison needs parsing first.
	 */
	private String archievementAmount;
	private String archievementType;
	private String customerId;
	private String customerName;
	/**
	 * moneyId, goodsId and tid are all strings, stored as given.
	 */
	private String moneyId;
	private String goodsId;
	private String tid;
	/**
	 * Inside this class the simple name GoodsBean refers to the inner class, which shadows
	 * achievement.GoodsBean in the same package. The two types are not interchangeable.
	 */
	private List<GoodsBean> itemList;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getArchievementAmount() {
		return archievementAmount;
	}

	public void setArchievementAmount(String archievementAmount) {
		this.archievementAmount = archievementAmount;
	}

	public String getArchievementType() {
		return archievementType;
	}

	public void setArchievementType(String archievementType) {
		this.archievementType = archievementType;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getMoneyId() {
		return moneyId;
	}

	public void setMoneyId(String moneyId) {
		this.moneyId = moneyId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public List<GoodsBean> getItemList() {
		return itemList;
	}

	public void setItemList(List<GoodsBean> itemList) {
		this.itemList = itemList;
	}

	@Override
	public String toString() {
		// itemList is printed with the list's own toString. The inner GoodsBean does not override
		// toString, so each item appears as a class name and hash code.
		return "AchievementDetailBean{" +
				"storeName='" + storeName + '\'' +
				", recordId='" + recordId + '\'' +
				", archievementAmount='" + archievementAmount + '\'' +
				", archievementType='" + archievementType + '\'' +
				", customerId='" + customerId + '\'' +
				", customerName='" + customerName + '\'' +
				", moneyId='" + moneyId + '\'' +
				", goodsId='" + goodsId + '\'' +
				", tid='" + tid + '\'' +
				", itemList=" + itemList +
				'}';
	}

	/**
	 * 业绩关联的商品
	 */
	public class GoodsBean {

		/**
		 * Every item field here, including num, itemNum and the prices, is a string, unlike the
		 * int and double fields of GoodsInfoBean.
		 */
		private String num;
		private String itemNum;
		private String picPath;
		private String title;
		private String productSKU;
		private String productPrice;
		private String originalPrice;

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getItemNum() {
			return itemNum;
		}

		public void setItemNum(String itemNum) {
			this.itemNum = itemNum;
		}

		public String getPicPath() {
			return picPath;
		}

		public void setPicPath(String picPath) {
			this.picPath = picPath;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getProductSKU() {
			return productSKU;
		}

		public void setProductSKU(String productSKU) {
			this.productSKU = productSKU;
		}

		public String getProductPrice() {
			return productPrice;
		}

		public void setProductPrice(String productPrice) {
			this.productPrice = productPrice;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}
	}
}
