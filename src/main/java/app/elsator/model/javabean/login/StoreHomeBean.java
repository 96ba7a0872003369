package app.elsator.model.javabean.login;

import com.sylarix.androidframe.common.number.NumberUtils;

/**
 * 店铺主页数据（GetStoreHome 的 Result，由 StoreHomeResult 逐项填入）
 */
public class StoreHomeBean {

	private String businessLogo;
	private String businessName;
	private String storeName;
	private String storePicUrl;
	/**
	 * Performance and sales figures stay as server text, so callers show them directly and must
	 * parse them before doing any arithmetic.
	 */
	private String thisMonthAchieveMent;
	private int todayNewAddCustomer;
	private String todayOrderNum;
	private String todaySaleAmount;
	private String totalCustomerNum;
	private int unReadMsgNum;
	private String todayAchieveMent;
	private int unReadApplyUpdateMsgNum;
	private String todayCommission;
	private String thisMonthCommission;
	/**
	 * Commission switch as an int; isOpenCommission() treats exactly 1 as on, so 0, 2 or any other
	 * value reads as off.
	 */
	private int isOpenCommission;
	/** 可提现佣金：服务端给字符串，首页按数值比较 */
	private String enableWithdrawCommission;
	/** 冻结佣金：同上 */
	private String frozenWithdrawCommission;
	private int isStoreOpenRecruitGuider;
	private int isEnabledQRCode;
	/**
	 * Unlike the two int switches above, this one is kept and returned as the raw string, so
	 * callers compare its text rather than a number.
	 */
	private String isEnabledActivity;

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setStorePicUrl(String storePicUrl) {
		this.storePicUrl = storePicUrl;
	}

	public String getThisMonthAchieveMent() {
		return thisMonthAchieveMent;
	}

	public void setThisMonthAchieveMent(String thisMonthAchieveMent) {
		this.thisMonthAchieveMent = thisMonthAchieveMent;
	}

	public int getTodayNewAddCustomer() {
		return todayNewAddCustomer;
	}

	public void setTodayNewAddCustomer(int todayNewAddCustomer) {
		this.todayNewAddCustomer = todayNewAddCustomer;
	}

	public String getTodayOrderNum() {
		return todayOrderNum;
	}

	public void setTodayOrderNum(String todayOrderNum) {
		this.todayOrderNum = todayOrderNum;
	}

	public String getTodaySaleAmount() {
		return todaySaleAmount;
	}

	public void setTodaySaleAmount(String todaySaleAmount) {
		this.todaySaleAmount = todaySaleAmount;
	}

	public String getTotalCustomerNum() {
		return totalCustomerNum;
	}

	public void setTotalCustomerNum(String totalCustomerNum) {
		this.totalCustomerNum = totalCustomerNum;
	}

	public int getUnReadMsgNum() {
		return unReadMsgNum;
	}

	public void setUnReadMsgNum(int unReadMsgNum) {
		this.unReadMsgNum = unReadMsgNum;
	}

	public String getTodayAchieveMent() {
		return todayAchieveMent;
	}

	public void setTodayAchieveMent(String todayAchieveMent) {
		this.todayAchieveMent = todayAchieveMent;
	}

	public int getUnReadApplyUpdateMsgNum() {
		return unReadApplyUpdateMsgNum;
	}

	public void setUnReadApplyUpdateMsgNum(int unReadApplyUpdateMsgNum) {
		this.unReadApplyUpdateMsgNum = unReadApplyUpdateMsgNum;
	}

	public String getTodayCommission() {
		return todayCommission;
	}

	public void setTodayCommission(String todayCommission) {
		this.todayCommission = todayCommission;
	}

	public String getThisMonthCommission() {
		return thisMonthCommission;
	}

	public void setThisMonthCommission(String thisMonthCommission) {
		this.thisMonthCommission = thisMonthCommission;
	}

	public int getIsOpenCommission() {
		return isOpenCommission;
	}

	public boolean isOpenCommission() {
		return isOpenCommission == 1;
	}

	public void setIsOpenCommission(int isOpenCommission) {
		this.isOpenCommission = isOpenCommission;
	}

	public double getEnableWithdrawCommission() {
		return NumberUtils.toDouble(enableWithdrawCommission);
	}

	public void setEnableWithdrawCommission(String enableWithdrawCommission) {
		this.enableWithdrawCommission = enableWithdrawCommission;
	}

	/**
	 * Same conversion as getEnableWithdrawCommission, applied to the frozen amount.
	 */
	public double getFrozenWithdrawCommission() {
		return NumberUtils.toDouble(frozenWithdrawCommission);
	}

	public void setFrozenWithdrawCommission(String frozenWithdrawCommission) {
		this.frozenWithdrawCommission = frozenWithdrawCommission;
	}

	public int getIsStoreOpenRecruitGuider() {
		return isStoreOpenRecruitGuider;
	}

	public void setIsStoreOpenRecruitGuider(int isStoreOpenRecruitGuider) {
		this.isStoreOpenRecruitGuider = isStoreOpenRecruitGuider;
	}

	public int getIsEnabledQRCode() {
		return isEnabledQRCode;
	}

	public void setIsEnabledQRCode(int isEnabledQRCode) {
		this.isEnabledQRCode = isEnabledQRCode;
	}

	public String getIsEnabledActivity() {
		return isEnabledActivity;
	}

	public void setIsEnabledActivity(String isEnabledActivity) {
		this.isEnabledActivity = isEnabledActivity;
	}
}
