/*
 * Parses a customer reply. BaseResponse reads Code and Message, then on success the Result field,
 * itself a JSON string, is parsed again and copied into a CustomerInfoBean. The type argument
 * picks the field set: 0 fills a short profile with guider and amount flags, 1 fills a detailed
 * profile with VIP levels, spend totals and visit times. getCustomer returns null when the reply
 * failed, Result is empty or Result is not valid JSON.
 */
package app.elsator.model.response;

import app.elsator.model.javabean.CustomerInfoBean;

import com.sylarix.androidframe.common.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoResponse extends BaseResponse {
	private CustomerInfoBean customer;

	public CustomerInfoResponse(JSONObject object, int type) {
		super(object);
		if (isSuccess()) {
			String allInfoStr = object.optString("Result");
			if (!StringUtils.isEmpty(allInfoStr)) {
				try {
					JSONObject allInfoJson = new JSONObject(allInfoStr);
					// The bean is created only after Result parses, so a JSONException leaves
					// customer null. A type other than 0 or 1 yields a bean with no fields set.
					customer = new CustomerInfoBean();
					if (type == 0) {
						customer.setCustomerId(allInfoJson.optInt("customerId"));
						customer.setLogo(allInfoJson.optString("logo"));
						customer.setMobile(allInfoJson.optString("mobile"));
						customer.setNickName(allInfoJson.optString("nickName"));
						customer.setIsNeedAmount(allInfoJson.optInt("isNeedAmount", 0));
						customer.setIsNeedSmallTicket(allInfoJson.optInt("isNeedSmallTicket"));
						customer.setGuiderId(allInfoJson.optString("guiderId"));
						customer.setGuiderName(allInfoJson.optString("guiderName"));
						customer.setIsPartjobGuider(allInfoJson.optInt("isPartjobGuider", 0));
					} else if (type == 1) {
						customer.setMaxVIPLevel(allInfoJson.optInt("maxVIPLevel"));
						customer.setCustomerName(allInfoJson.optString("customerName"));
						// Type 1 stores picUrl through setLogo, the same setter that type 0 fills
						// from logo.
						customer.setLogo(allInfoJson.optString("picUrl"));
						// optString, like the opt calls around it, gives an empty remark when
						// "remark" is absent, so the later fields are still read.
						customer.setRemark(allInfoJson.optString("remark"));
						customer.setNickName(allInfoJson.optString("nickName"));
						customer.setAddress(allInfoJson.optString("address"));
						customer.setOrdernum(allInfoJson.optInt("ordernum"));
						customer.setGender(allInfoJson.optString("gender"));
						customer.setBirthday(allInfoJson.optString("birthDay"));
						customer.setCurrentVIPLevel(allInfoJson.optInt("currentVIPLevel"));
						// When the key is missing, optDouble with no fallback gives NaN, not 0,
						// unlike optInt, which gives 0.
						customer.setConsumetotal(allInfoJson.optDouble("consumetotal"));
						customer.setMconsumeptotal(allInfoJson.optDouble("mconsumeptotal"));
						customer.setMobile(allInfoJson.optString("mobile"));
						customer.setLastLoginTime(allInfoJson.optString("lastLoginTime"));
						customer.setLastPurchaseTime(allInfoJson.optString("lastPurchaseTime"));
						customer.setCustRegisterTime(allInfoJson.optString("custRegisterTime"));
						customer.setGuiderName(allInfoJson.optString("guiderName"));
						customer.setGuiderId(allInfoJson.optString("guiderId"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public CustomerInfoBean getCustomer() {
		return customer;
	}
}
