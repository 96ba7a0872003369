/*
 * Plain data holder for one customer's profile, guider link, VIP level, spending and timestamps,
 * with getters and setters and no logic. Unlike CustomerBean it is not Serializable, so it cannot
 * go into an Intent or Bundle as a Serializable.
 */
package app.elsator.model.javabean;

/**
 * 顾客信息（GetCustomerInfoByMobile / ById 与 GetStoreCustomerInfo 的 Result）
 */
public class CustomerInfoBean {

	private int customerId;
	private String logo;
	private String mobile;
	private String nickName;
	/**
	 * isNeedAmount and isNeedSmallTicket are ints, 0 when never set; their other values are not
	 * interpreted in this class.
	 */
	private int isNeedAmount;
	private int isNeedSmallTicket;
	/**
	 * guiderId is a string, while customerId is an int.
	 */
	private String guiderId;
	private String guiderName;
	/**
	 * isPartjobGuider is an int flag that stays 0 when never set.
	 */
	private int isPartjobGuider;
	/**
	 * maxVIPLevel and currentVIPLevel are set independently; nothing here keeps the current level
	 * within the maximum.
	 */
	private int maxVIPLevel;
	private String customerName;
	private String remark;
	private String address;
	private int ordernum;
	private String gender;
	/**
	 * The field is birthDay but the accessors are getBirthday and setBirthday. Code that maps by
	 * field name sees "birthDay", while code that maps by accessor name sees "birthday".
	 */
	private String birthDay;
	private int currentVIPLevel;
	/**
	 * consumetotal and mconsumeptotal are doubles stored without rounding; formatting for display
	 * is left to readers.
	 */
	private double consumetotal;
	private double mconsumeptotal;
	/**
	 * lastLoginTime, lastPurchaseTime and custRegisterTime are stored as received strings. No date
	 * parsing happens here, so their format is whatever the sender used.
	 */
	private String lastLoginTime;
	private String lastPurchaseTime;
	private String custRegisterTime;

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getIsNeedAmount() {
		return isNeedAmount;
	}

	public void setIsNeedAmount(int isNeedAmount) {
		this.isNeedAmount = isNeedAmount;
	}

	public int getIsNeedSmallTicket() {
		return isNeedSmallTicket;
	}

	public void setIsNeedSmallTicket(int isNeedSmallTicket) {
		this.isNeedSmallTicket = isNeedSmallTicket;
	}

	public String getGuiderId() {
		return guiderId;
	}

	public void setGuiderId(String guiderId) {
		this.guiderId = guiderId;
	}

	public String getGuiderName() {
		return guiderName;
	}

	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}

	public int getIsPartjobGuider() {
		return isPartjobGuider;
	}

	public void setIsPartjobGuider(int isPartjobGuider) {
		this.isPartjobGuider = isPartjobGuider;
	}

	public int getMaxVIPLevel() {
		return maxVIPLevel;
	}

	public void setMaxVIPLevel(int maxVIPLevel) {
		this.maxVIPLevel = maxVIPLevel;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthDay;
	}

	public void setBirthday(String birthDay) {
		this.birthDay = birthDay;
	}

	public int getCurrentVIPLevel() {
		return currentVIPLevel;
	}

	public void setCurrentVIPLevel(int currentVIPLevel) {
		this.currentVIPLevel = currentVIPLevel;
	}

	public double getConsumetotal() {
		return consumetotal;
	}

	public void setConsumetotal(double consumetotal) {
		this.consumetotal = consumetotal;
	}

	public double getMconsumeptotal() {
		return mconsumeptotal;
	}

	public void setMconsumeptotal(double mconsumeptotal) {
		this.mconsumeptotal = mconsumeptotal;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getLastPurchaseTime() {
		return lastPurchaseTime;
	}

	public void setLastPurchaseTime(String lastPurchaseTime) {
		this.lastPurchaseTime = lastPurchaseTime;
	}

	public String getCustRegisterTime() {
		return custRegisterTime;
	}

	public void setCustRegisterTime(String custRegisterTime) {
		this.custRegisterTime = custRegisterTime;
	}
}
