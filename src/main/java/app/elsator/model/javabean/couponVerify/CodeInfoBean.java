/*
 * Mutable holder for a redeemable code's details: code type, title, the code, whether a receipt
 * and an amount must be entered, activation and store-ownership flags, and customer and guider
 * info. Every field has a getter and a setter, so a parser can fill it one item at a time. All
 * flags are ints, so a new instance starts at 0 in each, and a filler that wants -1 for "not
 * given" has to write it explicitly.
 */
package app.elsator.model.javabean.couponVerify;

import java.io.Serializable;

/**
 * 券码信息（GetInfoByCode 的 Result，由 CouponCaptureHandler 逐项填入）。
 * isNeedSmallTicket / isNeedAmount 为 -1 表示服务器未给出。
 */
public class CodeInfoBean implements Serializable {

	/**
	 * Serializable with no serialVersionUID declared, so the runtime derives one from the class
	 * shape, and adding or renaming a field changes it.
	 */
	private int codeType;
	private String title;
	private String exchageCode;
	/**
	 * An unset field holds 0, not -1, so a check for -1 only matches when the filler wrote that
	 * value.
	 */
	private int isNeedSmallTicket;
	private int isNeedAmount;
	/**
	 * An int flag with no initialiser, so 0 is both the unset value and whatever 0 means in the
	 * data.
	 */
	private int isActive;
	private int isBelongCurrentStore;
	private String customerName;
	private String guiderName;
	/**
	 * The guider id is a String, while the flags around it are ints.
	 */
	private String guiderId;
	/**
	 * Like the other flags, this reads 0 until it is set.
	 */
	private int isPartjobGuider;

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExchageCode() {
		return exchageCode;
	}

	public void setExchageCode(String exchageCode) {
		this.exchageCode = exchageCode;
	}

	public int getIsNeedSmallTicket() {
		return isNeedSmallTicket;
	}

	public void setIsNeedSmallTicket(int isNeedSmallTicket) {
		this.isNeedSmallTicket = isNeedSmallTicket;
	}

	public int getIsNeedAmount() {
		return isNeedAmount;
	}

	public void setIsNeedAmount(int isNeedAmount) {
		this.isNeedAmount = isNeedAmount;
	}

	public int getIsActive() {
		return isActive;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public int getIsBelongCurrentStore() {
		return isBelongCurrentStore;
	}

	public void setIsBelongCurrentStore(int isBelongCurrentStore) {
		this.isBelongCurrentStore = isBelongCurrentStore;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getGuiderName() {
		return guiderName;
	}

	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}

	public String getGuiderId() {
		return guiderId;
	}

	public void setGuiderId(String guiderId) {
		this.guiderId = guiderId;
	}

	public int getIsPartjobGuider() {
		return isPartjobGuider;
	}

	public void setIsPartjobGuider(int isPartjobGuider) {
		this.isPartjobGuider = isPartjobGuider;
	}
}
