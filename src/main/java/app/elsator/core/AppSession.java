/*
 * Keeps session state for the whole process in static members. These cover the server and H5 base
 * addresses chosen at class load from string resources, the social platform keys, and the
 * logged-in customer read from the local storeInfo table. Small settings such as the login
 * account, role, guide flag and business merchant number are kept in shared preferences through
 * PreferenceUtils. The field initializers and the static block read resources through
 * App.getContext(), so the class must not load before App.onCreate sets the context. Login state
 * comes from the customer's role and the id that matches that role. checkLogin reads the database
 * only when no customer is cached.
 */
package app.elsator.core;

import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;

import app.elsator.R;
import app.elsator.model.javabean.CustomerBean;
import app.elsator.model.javabean.CustomerInfoBean;

import com.sylarix.androidframe.common.preference.PreferenceUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.LogUtils;

public class AppSession {
	public static String serverUrl;

	// App key
	public final static String appId = App.getContext().getString(R.string.APP_ID);
	public final static String weChatSecret = App.getContext().getString(R.string.WEICHAT_SECRET);

	public final static String qqAppKey = App.getContext().getString(R.string.QQ_APP_KEY);

	public final static String qzAppId = App.getContext().getString(R.string.QZ_APP_ID);

	public final static String xlAppKey = App.getContext().getString(R.string.XL_APPKEY);
	public final static String xlSecret = App.getContext().getString(R.string.XL_SECRET);

	private static String h5Url;
	private static final String h5UrlKey = "ldy_seller_h5_url";
	private static final String logTag = AppSession.class.getName();
	public static CustomerBean customer = null;

	/** Umeng message alias type key */
	public static final String umengAliasTypeTaobao = "kUMessageAliasTypeTaobao";

	public static CustomerInfoBean customerInfo = null;

	static {
		// API_SETTING "1" uses server_url and "3" uses server_url_test. "2" and any other value
		// fall back to the fixed address.
		if("1".equals(App.getContext().getString(R.string.API_SETTING))){
			serverUrl = App.getContext().getString(R.string.server_url);
		} else if("2".equals(App.getContext().getString(R.string.API_SETTING))){
			serverUrl = "http://shopserver.mall.example/easySupport";
		} else if("3".equals(App.getContext().getString(R.string.API_SETTING))){
			serverUrl = App.getContext().getString(R.string.server_url_test);
		} else {
			serverUrl = "http://shopserver.mall.example/easySupport";
		}

		// H5_SETTING follows the same scheme: "1" uses the default resource, "3" the test
		// resource, and anything else the fixed address.
		if("1".equals(App.getContext().getString(R.string.H5_SETTING))){
			h5Url = App.getContext().getString(R.string.default_h5_url);
		} else if("2".equals(App.getContext().getString(R.string.H5_SETTING))){
			h5Url = "http://h5.mall.example";
		} else if("3".equals(App.getContext().getString(R.string.H5_SETTING))){
			h5Url = App.getContext().getString(R.string.default_h5_url_test);
		} else {
			h5Url = "http://h5.mall.example";
		}
	}

	/**
	 * An empty value leaves the stored preference unchanged.
	 */
	public static void saveH5Url(String h5Url) {
		if (!StringUtils.isEmpty(h5Url))
			PreferenceUtils.putString(App.getContext(),  h5UrlKey, h5Url);
	}

	/**
	 * Returns the address chosen in the static block; it does not read the preference written by
	 * saveH5Url.
	 */
	public static String getH5Url() {
		return h5Url;
	}

	public static String getLogoUrl() {
		return getH5Url() + "/resources/images/logo_144_android.png";
	}

	public static String getAboutUrl() {
		// The URL ends with "version=" and no value is added here.
		return getH5Url() + "/aboutLdyBusiness?version=";
	}

	public static String getAppVersion() {
		return App.getContext().getResources().getString(R.string.APP_VERSION);
	}

	/**
	 * Sets customer to null first, so an empty table leaves it null and the method returns false.
	 * "limit 0,1" means offset 0 and count 1, so the loop body runs at most once and keeps the row
	 * with the lowest storeId. The cursor is closed before the login state is derived through
	 * isLoggedIn.
	 */
	public static boolean loadCustomer(Context context){
		LogUtils.debug(logTag, "get customer");
		customer = null;
		String sql = " select * from storeInfo order by storeId limit 0,1 ";

		Cursor cursor = LocalDataManager.getInstance(context).getDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			customer = new CustomerBean();
			customer.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
			customer.setShopId(cursor.getString(cursor.getColumnIndex("shopid")));
			customer.setUserNick(cursor.getString(cursor.getColumnIndex("usernick")));
			customer.setTopUserId(cursor.getString(cursor.getColumnIndex("topuserid")));
			customer.setName(cursor.getString(cursor.getColumnIndex("name")));
			customer.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
			customer.setGender(cursor.getString(cursor.getColumnIndex("gender")));
			customer.setRefreshToken(cursor.getString(cursor.getColumnIndex("refreshtoken")));
			customer.setAccessToken(cursor.getString(cursor.getColumnIndex("accesstoken")));
			customer.setCode(cursor.getString(cursor.getColumnIndex("code")));
			customer.setSession(cursor.getString(cursor.getColumnIndex("session")));
			customer.setLogourl(cursor.getString(cursor.getColumnIndex("logourl")));
			customer.setAuthenticated(cursor.getString(cursor.getColumnIndex("authenticated")));
			LogUtils.debug(logTag, "Authenticated:" + customer.getAuthenticated());
			customer.setShopFrom(cursor.getString(cursor.getColumnIndex("shopFrom")));
			customer.setTmallShopName(cursor.getString(cursor.getColumnIndex("tmallShopName")));
			customer.setCustomerId(cursor.getInt(cursor.getColumnIndex("customerId")));
			customer.setCustomerLogo(cursor.getString(cursor.getColumnIndex("customerLogo")));
			customer.setCustomerName(cursor.getString(cursor.getColumnIndex("customerName")));
			customer.setIsShareTips(cursor.getString(cursor.getColumnIndex("isShareTips")));
			customer.setPassword(cursor.getString(cursor.getColumnIndex("password")));

			customer.setStoreId(cursor.getString(cursor.getColumnIndex("storeId")));
			customer.setStoreName(cursor.getString(cursor.getColumnIndex("storeName")));
			customer.setStoreNo(cursor.getString(cursor.getColumnIndex("storeNo")));
			customer.setStorePicUrl(cursor.getString(cursor.getColumnIndex("storePicUrl")));
			customer.setBusinessId(cursor.getString(cursor.getColumnIndex("businessId")));
			customer.setBusinessLogo(cursor.getString(cursor.getColumnIndex("businessLogo")));
			customer.setBusinessName(cursor.getString(cursor.getColumnIndex("businessName")));
			customer.setBusinessCode(cursor.getString(cursor.getColumnIndex("businessCode")));
			customer.setChannelId(cursor.getString(cursor.getColumnIndex("channelId")));
			customer.setChannelName(cursor.getString(cursor.getColumnIndex("channelName")));
			// The integer column is turned into its decimal text because this setter takes a
			// String.
			customer.setLoginRole(cursor.getInt(cursor.getColumnIndex("loginRole")) + "");
			LogUtils.debug(logTag, " ===== storeId:" + customer.getStoreId());
		}
		if (!cursor.isClosed())
			cursor.close();
		return isLoggedIn();
	}
	
	/**
	 * Picks the id by role: 0 uses storeId, 1 uses businessId, and anything else uses channelId,
	 * including 2 and the column default -1. For example, role 1 with an empty businessId returns
	 * false even when storeId is set.
	 */
	public static boolean isLoggedIn(){
		if(customer != null){
			String rID = "";
			if(customer.getLoginRole() == 0){
				rID = customer.getStoreId();
			}else if(1 == customer.getLoginRole()){
				rID = customer.getBusinessId();
			} else {
				rID = customer.getChannelId();
			}
			return !StringUtils.isEmpty(rID);
		}
		return false;
	}
	
	/**
	 * Reads the database only when nothing is cached. After that, changes to storeInfo are not
	 * seen until loadCustomer is called again.
	 */
	public static boolean checkLogin() {
		if (customer == null)
			loadCustomer(App.getContext());
		return isLoggedIn();
	}

	public static CustomerInfoBean getCustomerInfo() {
		return customerInfo;
	}

	public static void setCustomerInfo(CustomerInfoBean customerInfo) {
		AppSession.customerInfo = customerInfo;
	}

	public static void setOpenStoreCommission(boolean isOpenStoreCommission) {
		PreferenceUtils.putBoolean(App.getContext(), "IS_OPEN_STORE_COMMISSION", isOpenStoreCommission);
	}

	public static boolean isOpenStoreCommission() {
		// Returns false until setOpenStoreCommission has stored a value.
		return PreferenceUtils.getBoolean(App.getContext(), "IS_OPEN_STORE_COMMISSION", false);
	}

	/**
	* 是否是渠道商用户登录
	*/
	public static boolean isChannelLogin () {
		// Role codes match the storeInfo column: 0 store, 1 business, 2 channel. Each check
		// returns false while customer is null.
		return (customer != null && customer.getLoginRole() == 2);
	}
	
	/**
	* 是否是商家用户登录
	*/
	public static boolean isBusinessLogin () {
		return (customer != null && customer.getLoginRole() == 1);
	}
	
	/**
	* 是否是店铺用户登录
	*/
	public static boolean isStoreLogin () {
		return (customer != null && customer.getLoginRole() == 0);
	}

	/**
	 * 保存当前登录的用户登录账号
	 */
	public static void saveLoginAccount(String accountNumber){
		PreferenceUtils.putString(App.getContext(), "LOGIN_ACCOUNT", accountNumber);
	}

	/**
	 * 获取保存的登录账号
	 */
	public static String getLoginAccount(){
		return PreferenceUtils.getString(App.getContext(), "LOGIN_ACCOUNT");
	}
	
	/**
	 * 保存当前用户使用的登录角色
	 */
	public static void saveLoginRole(int role){
		PreferenceUtils.putInt(App.getContext(), "loginRole", role);
	}
	
	/**
	 * 获取当前用户使用的登录角色 0:店铺，1:商家，2:渠道商
	 */
	public static int getLoginRole(){
		// Reads the role saved through saveLoginRole, not the role of the cached customer row.
		return PreferenceUtils.getInt(App.getContext(), "loginRole");
	}

	/**
	 * Puts the stored merchant number into the field and moves the cursor to its end. A null field
	 * or an empty stored value leaves the field unchanged.
	 */
	public static void fillBusinessMch(EditText editText){
		String str = AppSession.getBusinessMch();
		if(editText != null && !StringUtils.isEmpty(str)){
			editText.setText(str);
			editText.setSelection(str.length());
		}
	}

	public static void fillLoginAccount(EditText editText){
		String str = AppSession.getLoginAccount();
		if(editText != null && !StringUtils.isEmpty(str)){
			editText.setText(str);
			editText.setSelection(str.length());
		}
	}

	/**
	 * 保存用户是否从品牌版中退出
	 */
	public static void setBrandSellerLogout(Context context, boolean isBrandLogout){
		PreferenceUtils.putBoolean(context, "IS_BRAND_SELLER_LOGOUT", isBrandLogout);
	}

	/**
	 * 获取品牌版是否退出
	 */
	public static boolean isBrandSellerLogout(Context context){
		return PreferenceUtils.getBoolean(context, "IS_BRAND_SELLER_LOGOUT", false);
	}
	/**
	 * 是否首次打开app，即是否引导页
	 */
	public static boolean shouldShowGuide(){
		// The default is true, so the guide shows until setGuideShown(false) is stored.
		boolean guide = false;
		try {
			guide = PreferenceUtils.getBoolean(App.getContext(), "isGuide", true);
		} catch (Exception e) {
			e.printStackTrace();
			// After a read failure the flag is stored as false, so this call and later calls
			// return false.
			setGuideShown(false);
		}
		return guide;
	}

	/**
	 * 设置已显示引导页
	 */
	public static void setGuideShown(boolean isGuide){
		PreferenceUtils.putBoolean(App.getContext(), "isGuide", isGuide);
	}

	/**
	 * 获取打开订单页的入口商家商户号
	 */
	public static String getBusinessMch() {
		// Returns an empty string when nothing was saved.
		return PreferenceUtils.getString(App.getContext(), "EXTRA_BUSINESS_MCH", "");
	}

	/**
	 * 保存打开订单页的入口商家商户号
	 */
	public static void saveBusinessMch(String businessMch) {
		PreferenceUtils.putString(App.getContext(), "EXTRA_BUSINESS_MCH", businessMch);
	}

	public static String getDefaultShopLogo() {
		return "http://media.example/2016/fd5c3397-0906-4eef-ae95-51b8b12e0eb6.png@150w_150h_90Q.png";
	}

	/**
	 * 当前登录用户（customer）的角色和各角色的id
	 */
	public static class UserSession {
		/**
		 * These read through the static customer with no null check, so a customer must be loaded
		 * first or a NullPointerException is thrown.
		 */
		public static int getLoginRole() {
			return customer.getLoginRole();
		}

		public static String getStoreId() {
			return customer.getStoreId();
		}

		public static String getBusinessId() {
			return customer.getBusinessId();
		}

		public static String getChannelId() {
			return customer.getChannelId();
		}
	}
}
