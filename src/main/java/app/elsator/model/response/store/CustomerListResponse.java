/*
 * Parses a customer page reply into a total and a list of CustomerBean. "Result" is read as a JSON
 * string, and each "customerList" entry gives an id, VIP level, logo URL, name, mobile, guider and
 * two consumption totals. The base success flag is not consulted.
 */
package app.elsator.model.response.store;

import app.elsator.model.javabean.CustomerBean;

import app.elsator.model.response.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListResponse extends BaseResponse {

    private int total5; // 客户总数
    private
    ArrayList<CustomerBean> customers;

    public CustomerListResponse(JSONObject jsonObject) {
        super(jsonObject);
        customers = new ArrayList<CustomerBean>();
        // optString gives "" when "Result" is missing, and new JSONObject("") throws, so such a
        // reply ends with total 0 and an empty customer list.
        String Result = jsonObject.optString("Result");
        try {
            JSONObject jsonObject1 = new JSONObject(Result);
            this.total5 = jsonObject1.optInt("total", 0);
            // A missing list is skipped without error; a non-object entry makes getJSONObject
            // throw, keeping only the customers read before it.
            JSONArray array = jsonObject1.optJSONArray("customerList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject2 = array.getJSONObject(i);
                    CustomerBean bean = new CustomerBean();
                    // Numeric fields fall back to 0 or 0.0 when missing.
                    bean.setCustomerId(jsonObject2.optInt("customerId"));
                    bean.setCurrentVIPLevel(jsonObject2.optInt(
                            "currentVIPLevel", 0));
                    bean.setCustomerLogo(jsonObject2.optString("picUrl"));
                    bean.setCustomerName(jsonObject2.optString("customerName"));
                    bean.setMobile(jsonObject2.optString("mobile"));
                    bean.setGuiderName(jsonObject2.optString("guiderName"));

                    bean.setMconsumeptotal(jsonObject2.optDouble(
                            "mconsumeptotal", 0.0));
                    bean.setConsumetotal(jsonObject2
                            .optDouble("consumetotal", 0.0));

                    customers.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<CustomerBean> getCustomers() {
        return customers;
    }

    public int getTotal() {
        return total5;
    }

}
