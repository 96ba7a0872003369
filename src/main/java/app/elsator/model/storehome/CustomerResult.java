/*
 * Copies the JSON string in Result of a successful response onto one CustomerBean that holds
 * business and store identifiers, names and pictures.
 */
package app.elsator.model.storehome;

import app.elsator.model.javabean.CustomerBean;
import app.elsator.model.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerResult extends BaseResponse{
	
	private CustomerBean customer;
	
	public CustomerResult(JSONObject jsonObject) {
		super(jsonObject);
		if (isSuccess()) {
			 // Created before parsing. If Result is not valid JSON, the getter returns a bean with
			 // no fields set; on a failed response it returns null.
			 customer=new CustomerBean();
			try {
				JSONObject result=new JSONObject(jsonObject.optString("Result"));
				customer.setBusinessId(result.optString("businessId"));
				customer.setBusinessLogo(result.optString("businessLogo"));
				customer.setBusinessName(result.optString("businessName"));
				customer.setStorePicUrl(result.optString("storePicUrl"));
				customer.setStoreId(result.optString("storeId"));
				customer.setStoreName(result.optString("storeName"));
				customer.setStoreNo(result.optString("storeNo"));
				
				setCustomer(customer);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public CustomerBean getCustomer() {
		return customer;
	}

	public void setCustomer(CustomerBean customer) {
		this.customer = customer;
	}
}
