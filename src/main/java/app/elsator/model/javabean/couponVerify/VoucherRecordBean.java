/*
 * Mutable holder for one redemption record: title, code, user nick, coupon value and creation
 * time. Each is a String with a setter, so a parser can fill the record one item at a time.
 */
package app.elsator.model.javabean.couponVerify;

/**
 * 一条核销记录（GetConfirmSellRecordList 的 confirmSellRecordList 一项，由 VoucherRecordResult 逐项填入）
 */
public class VoucherRecordBean {

	private String recordId;
	private String title;
	private String exchageCode;
	private String exchageType;
	private String userNick;
	private String picUrl;
	/**
	 * The coupon value is text, so parse it before any arithmetic.
	 */
	private String couponValue;
	/**
	 * The creation time is kept as the raw string from the data.
	 */
	private String created;

	public void setRecordId(String recordId) {
		this.recordId = recordId;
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

	public void setExchageType(String exchageType) {
		this.exchageType = exchageType;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}
}
