/*
 * Mutable holder for one guider application record: applicant name and mobile, record id, status
 * code and rejection reason, each with a getter and a setter.
 */
package app.elsator.model.javabean.customerUpgrade;

/**
 * 达人导购申请（darenGuiderApplyList 元素）；applyStatus 2 为已拒绝
 */
public class GuiderApplyUpdateBean {

	private String darenGuiderName;
	private String darenGuiderMobile;
	/**
	 * A missing key reads as 0, which cannot be told apart from a real id of 0.
	 */
	private int recordId;
	/**
	 * A missing key reads as 0. Only 2 marks a rejection, so 0 and other values are not the
	 * rejected state.
	 */
	private int applyStatus;
	private String rejectReason;

	public String getDarenGuiderName() {
		return darenGuiderName;
	}

	public void setDarenGuiderName(String darenGuiderName) {
		this.darenGuiderName = darenGuiderName;
	}

	public String getDarenGuiderMobile() {
		return darenGuiderMobile;
	}

	public void setDarenGuiderMobile(String darenGuiderMobile) {
		this.darenGuiderMobile = darenGuiderMobile;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
}
