/*
 * Serializable holder for a logged-in user's profile, tokens and the store, business and channel
 * identities, plus customer spending fields. Only two methods compute. getLoginRole parses the
 * stored role string into an int, and getRoleId uses that role to choose which of storeId,
 * businessId or channelId identifies the user.
 */
package app.elsator.model.javabean;

import java.io.Serializable;

/**
 * 登录用户（GetNewLogin 的 Result、storeInfo 表的一行），也用作门店顾客列表的一行
 */
public class CustomerBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable after compatible fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * userId and customerId are ints, while shopId, storeId, businessId and channelId are strings,
	 * each as set by callers.
	 */
	private int userId;
	private String shopId;
	private String userNick;
	private String topUserId;
	private String name;
	private String mobile;
	private String gender;
	/**
	 * refreshToken and accessToken are plain strings; nothing in this class refreshes or checks
	 * them.
	 */
	private String refreshToken;
	private String accessToken;
	private String code;
	private String session;
	private String logourl;
	private String authenticated;
	private String shopFrom;
	private String tmallShopName;
	private int customerId;
	private String customerLogo;
	private String customerName;
	private String isShareTips;
	/**
	 * Held as an ordinary field, so it is included whenever this object is serialized.
	 */
	private String password;
	private String storeId;
	private String storeName;
	private String storeNo;
	private String storePicUrl;
	private String businessId;
	private String businessLogo;
	private String businessName;
	private String businessCode;
	private String channelId;
	private String channelName;
	private String guiderName;
	/**
	 * currentVIPLevel, consumetotal and mconsumeptotal default to 0 when never set.
	 */
	private int currentVIPLevel;
	private double consumetotal;
	private double mconsumeptotal;
	/** 登录角色 0:店铺，1:商家，2:渠道商；没有时为 -1 */
	private String loginRole;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getTopUserId() {
		return topUserId;
	}

	public void setTopUserId(String topUserId) {
		this.topUserId = topUserId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public String getAuthenticated() {
		return authenticated;
	}

	public void setAuthenticated(String authenticated) {
		this.authenticated = authenticated;
	}

	public String getShopFrom() {
		return shopFrom;
	}

	public void setShopFrom(String shopFrom) {
		this.shopFrom = shopFrom;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerLogo() {
		return customerLogo;
	}

	public void setCustomerLogo(String customerLogo) {
		this.customerLogo = customerLogo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getIsShareTips() {
		return isShareTips;
	}

	public void setIsShareTips(String isShareTips) {
		this.isShareTips = isShareTips;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public String getStorePicUrl() {
		return storePicUrl;
	}

	public void setStorePicUrl(String storePicUrl) {
		this.storePicUrl = storePicUrl;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessLogo() {
		return businessLogo;
	}

	public void setBusinessLogo(String businessLogo) {
		this.businessLogo = businessLogo;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getGuiderName() {
		return guiderName;
	}

	public void setGuiderName(String guiderName) {
		this.guiderName = guiderName;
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

	/**
	 * Returns -1 for a null or empty role string, for example a bean whose role was never set.
	 */
	public int getLoginRole() {
		// The emptiness check runs before trim. A string of only spaces gets past it, trims to "",
		// and parseInt then throws NumberFormatException.
		if (loginRole == null || loginRole.length() == 0) {
			return -1;
		}
		// Surrounding spaces are removed first, so " 2" gives 2; a non-numeric string throws
		// NumberFormatException.
		return Integer.parseInt(loginRole.trim());
	}

	public void setLoginRole(String loginRole) {
		this.loginRole = loginRole;
	}

	/**
	 * The id of the login role, the push alias: 0 the store's, 1 the business's, any other the channel's.
	 */
	public String getRoleId() {
		// The role is parsed again on every call, so a malformed loginRole makes this method throw
		// as well.
		int role = getLoginRole();
		// Role 0 gives storeId and role 1 gives businessId. Every other value, including -1 for a
		// missing role and 2, gives channelId.
		return role == 0 ? storeId : role == 1 ? businessId : channelId;
	}
}
