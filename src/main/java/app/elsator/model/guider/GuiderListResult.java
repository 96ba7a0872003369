/*
 * Builds a guider list from a response whose Result field holds a JSON string with a guiderList
 * array, copying four string fields of each entry into a GuiderBean.
 */
package app.elsator.model.guider;

import app.elsator.model.javabean.GuiderBean;
import app.elsator.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiderListResult extends BaseResponse {
	
	private int total;
	private List<GuiderBean> guiders;
	
	/**
	 * guiders stays null when the base response reports failure or when Result is not valid JSON,
	 * because the list is created only after that parse succeeds.
	 */
	public GuiderListResult(JSONObject jsonObject) {
		super(jsonObject);
		if(isSuccess()) {
			String result = jsonObject.optString("Result");
			JSONObject jResult;
			try {
				jResult = new JSONObject(result);
				JSONArray arr = jResult.optJSONArray("guiderList");
				// Created before the loop. If the array is missing, the loop does not run
				// and the list stays empty.
				guiders = new ArrayList<GuiderBean>();
				for (int i = 0; arr != null && i < arr.length(); i++) {
					// getJSONObject throws for an entry that is not an object. The catch then
					// stops the loop, and the guiders added so far are kept.
					JSONObject jData = arr.getJSONObject(i);
					GuiderBean item = new GuiderBean();
					item.setGuiderId(jData.optString("guiderId"));
					item.setGuiderLogo(jData.optString("guiderLogo"));
					item.setGuiderName(jData.optString("guiderName"));
					item.setIsBelongGuider(jData.optString("isBelongGuider"));
					guiders.add(item);
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}
	}

	public List<GuiderBean> getGuiders() {
		return guiders;
	}

	public int getTotal() {
		return total;
	}

}
