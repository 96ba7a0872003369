/*
 * Reads a page of guider orders. total and the orderList string come from the JSON in Result, and
 * JsonAnalysis converts the list into GuiderOrderBean objects.
 */
package app.elsator.model.guiderorder;

import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.model.response.BaseResponse;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuiderOrderResult extends BaseResponse{
	
	private double amount = 0.00;
	private List<GuiderOrderBean> orders;
	private int total;
	
	

	public GuiderOrderResult(JSONObject jsonObject) {
		super(jsonObject);
		
		// Set before the success check, so a failed response, an empty Result or a missing
		// orderList all leave an empty list.
		this.orders = new ArrayList<GuiderOrderBean>();
		if (isSuccess()) {
			String result = jsonObject.optString("Result");
			if(!StringUtils.isEmpty(result)){
			try {
				JSONObject json = new JSONObject(result);
				
				// optInt gives 0 when total is absent.
				total = json.optInt("total");
				String str=json.optString("orderList");
				if(!StringUtils.isEmpty(str)){
				JsonAnalysis<GuiderOrderBean> api=new JsonAnalysis<GuiderOrderBean>();
				orders=api.toList(str, GuiderOrderBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		}
		
		
	}

	public int getTotal() {
		return total;
	}

	public List<GuiderOrderBean> getOrders() {
		return orders;
	}

	public double getAmount() {
		return amount;
	}

}
