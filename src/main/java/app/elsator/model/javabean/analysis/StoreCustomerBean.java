/*
 * Read-only row for a customer in analysis or filter results, with identity, VIP level, contact,
 * spend total, order count and assigned guider.
 */
package app.elsator.model.javabean.analysis;

/**
 * 顾客分析、顾客筛选结果列表的一行（customerAnalysisList 的元素）
 */
public class StoreCustomerBean {

	/**
	 * An int id, so a missing key reads as 0.
	 */
	private int customerId;
	private String picUrl;
	private String customerName;
	private int currentVIPLevel;
	private String mobile;
	/**
	 * A numeric double, so a missing value reads as 0.0 rather than null.
	 */
	private double consumetotal;
	private int totalOrderCount;
	private String guiderName;

	public int getCustomerId() {
		return customerId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getCustomerName() {
		return customerName;
	}

	public int getCurrentVIPLevel() {
		return currentVIPLevel;
	}

	public String getMobile() {
		return mobile;
	}

	public double getConsumetotal() {
		return consumetotal;
	}

	public int getTotalOrderCount() {
		return totalOrderCount;
	}

	public String getGuiderName() {
		return guiderName;
	}
}
