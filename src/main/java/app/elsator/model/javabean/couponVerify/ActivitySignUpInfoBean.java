/*
 * Read-only holder for the sign-up details behind an activity code: the activity, the customer,
 * counts as preformatted tips, address and status. Every field is a String, including the flags
 * and the VIP level, so absent keys read as null and comparisons use equals. It is Serializable
 * but declares no serialVersionUID, so the runtime derives one from the class shape, and any
 * change to a field changes it.
 */
package app.elsator.model.javabean.couponVerify;

import java.io.Serializable;

/**
 * 活动报名信息（GetActivtyDetailByCode 的 Result，Gson 按字段名读取）
 */
public class ActivitySignUpInfoBean implements Serializable {

	private String activityId;
	private String logoUrl;
	private String customerName;
	private String vipLevel;
	private String name;
	private String mobile;
	private String sex;
	private String picUrl;
	private String title;
	private String startTime;
	private String endTime;
	private String signUpNumTips;
	private String signNumTips;
	private String address;
	/**
	 * The status is text, shown to users through statusTips.
	 */
	private String status;
	private String statusTips;
	/**
	 * The colour is kept as text, and parsing it with Color.parseColor throws on null or malformed
	 * values.
	 */
	private String color;
	/**
	 * A String flag, so test it with equals rather than as a number.
	 */
	private String isSign;

	public String getActivityId() {
		return activityId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSex() {
		return sex;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getSignUpNumTips() {
		return signUpNumTips;
	}

	public String getSignNumTips() {
		return signNumTips;
	}

	public String getAddress() {
		return address;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusTips() {
		return statusTips;
	}

	public String getColor() {
		return color;
	}

	public String getIsSign() {
		return isSign;
	}
}
