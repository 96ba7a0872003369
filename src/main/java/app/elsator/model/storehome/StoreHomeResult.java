/*
 * Fills a StoreHomeBean with the store dashboard figures found in the Result JSON string. These
 * cover names and pictures, today's and this month's sales, achievement and commission, customer
 * and unread message counts, and feature switches. Nothing is computed here; each value is copied
 * field by field.
 */
package app.elsator.model.storehome;

import app.elsator.model.javabean.login.StoreHomeBean;
import app.elsator.model.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺主页返回的实体类
 * 
 */
public class StoreHomeResult extends BaseResponse {
	private StoreHomeBean storeHome;

	public StoreHomeResult(JSONObject jsonObject) {
		super(jsonObject);
		if (isSuccess()) {
			String result = jsonObject.optString("Result");
			// Built before parsing, so invalid Result JSON leaves a bean with every field unset,
			// while a failed response leaves storeHome null.
			storeHome = new StoreHomeBean();
			try {
				JSONObject json = new JSONObject(result);
				storeHome.setBusinessLogo(json.optString("businessLogo"));
				storeHome.setBusinessName(json.optString("businessName"));
				storeHome.setStoreName(json.optString("storeName"));
				storeHome.setStorePicUrl(json.optString("storePicUrl"));
				storeHome.setThisMonthAchieveMent(json.optString("thisMonthAchieveMent"));
				// Counters and switches read with optInt become 0 when the key is missing or not
				// numeric. String fields read with optString become an empty string instead.
				storeHome.setTodayNewAddCustomer(json.optInt("todayNewAddCustomer"));
				storeHome.setTodayOrderNum(json.optString("todayOrderNum"));
				storeHome.setTodaySaleAmount(json.optString("todaySaleAmount"));
				storeHome.setTotalCustomerNum(json.optString("totalCustomerNum"));
				storeHome.setUnReadMsgNum(json.optInt("unReadMsgNum"));
				storeHome.setTodayAchieveMent(json.optString("todayAchieveMent"));
				storeHome.setUnReadApplyUpdateMsgNum(json.optInt("unReadApplyUpdateMsgNum"));
				storeHome.setTodayCommission(json.optString("todayCommission"));
				storeHome.setThisMonthCommission(json.optString("thisMonthCommission"));
				storeHome.setIsOpenCommission(json.optInt("isOpenCommission"));
				storeHome.setEnableWithdrawCommission(json.optString("enableWithdrawCommission"));
				storeHome.setFrozenWithdrawCommission(json.optString("frozenWithdrawCommission"));
				storeHome.setIsStoreOpenRecruitGuider(json.optInt("isStoreOpenRecruitGuider"));
				// The explicit 0 matches the default that optInt uses anyway.
				storeHome.setIsEnabledQRCode(json.optInt("isEnabledQRCode",0));
				storeHome.setIsEnabledActivity(json.optString("isEnabledActivity"));
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

	}

	public StoreHomeBean getStoreHome() {
		return storeHome;
	}

}
