/*
 * Mutable holder for one customer VIP-upgrade application: the guider and customer names, the
 * current and requested levels, the status, the stated reason and any rejection reason, plus
 * customer and record ids.
 */
package app.elsator.model.javabean.customerUpgrade;

/**
 * 顾客升级申请（applyUpdateList 元素）；applyUpdateStatus 1 为已同意
 */
public class StoreApplyUpdateBean {

	private String guiderName;
	private String realName;
	/**
	 * The current level is an int while applyUpdateVIPLevel is a String, so comparing them needs
	 * parsing. For example, "3" parses to 3 and is compared against a current level of 2.
	 */
	private int currentVIPLevel;
	private String applyUpdateVIPLevel;
	/**
	 * A missing key reads as 0, and only 1 is the approved state, so 0 is not approved.
	 */
	private int applyUpdateStatus;
	private String reason;
	private String rejectReason;
	/**
	 * Both ids are ints and read as 0 when absent.
	 */
	private int customerId;
	private int recordId;

	public String getGuiderName() {
		return guiderName;
	}

	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getCurrentVIPLevel() {
		return currentVIPLevel;
	}

	public void setCurrentVIPLevel(int currentVIPLevel) {
		this.currentVIPLevel = currentVIPLevel;
	}

	public String getApplyUpdateVIPLevel() {
		return applyUpdateVIPLevel;
	}

	public void setApplyUpdateVIPLevel(String applyUpdateVIPLevel) {
		this.applyUpdateVIPLevel = applyUpdateVIPLevel;
	}

	public int getApplyUpdateStatus() {
		return applyUpdateStatus;
	}

	public void setApplyUpdateStatus(int applyUpdateStatus) {
		this.applyUpdateStatus = applyUpdateStatus;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * 拒绝理由（审核记录中显示）
	 */
	public String isRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}
}
