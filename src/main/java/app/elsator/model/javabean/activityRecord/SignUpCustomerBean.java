/*
 * One row of an activity sign-up list: either a customer row with name, mobile and status, or a
 * section header that carries only a title. The no-arg constructor is for field binding, and the
 * one-arg constructor builds a header row.
 */
package app.elsator.model.javabean.activityRecord;

/**
 * 活动报名顾客（GetBusinessActivityCustomerList 的 customerList 一项）；status 1 为未签到。
 * 列表里的分组标题行也用它（只有 headerTitle）。
 */
public class SignUpCustomerBean {

	private String customerName;
	private String mobile;
	/**
	 * Primitive int, so a missing key reads as 0, not as the not-checked-in value 1.
	 */
	private int status;

	/**
	 * 分组标题行（"已签到人数( n )" 等）才有，顾客行为 null
	 */
	private String headerTitle;

	public SignUpCustomerBean() {
	}

	public SignUpCustomerBean(String headerTitle) {
		this.headerTitle = headerTitle;
	}

	public String getHeaderTitle() {
		return headerTitle;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getMobile() {
		return mobile;
	}

	public int getStatus() {
		return status;
	}
}
