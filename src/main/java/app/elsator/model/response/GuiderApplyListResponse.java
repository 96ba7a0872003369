/*
 * Reads a page of guider upgrade applications. On success the Result string is parsed again for
 * the total count and the darenGuiderApplyList array, which JsonAnalysis maps to
 * GuiderApplyUpdateBean objects.
 */
package app.elsator.model.response;

import app.elsator.model.javabean.customerUpgrade.GuiderApplyUpdateBean;

import com.sylarix.module.common.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuiderApplyListResponse extends BaseResponse {
	List<GuiderApplyUpdateBean> guiders = new ArrayList<>();
	private int total;

	public GuiderApplyListResponse(JSONObject jsonData) {
		super(jsonData);
		try {
			if (isSuccess()) {
				// getString and getJSONArray throw when their key is missing. The catch then
				// leaves guiders as the empty list set above, though total may already hold the
				// value read.
				JSONObject resultJson = new JSONObject(jsonData.getString("Result"));
				total = resultJson.optInt("total");
				JSONArray darenGuidersArray = resultJson.getJSONArray("darenGuiderApplyList");
				JsonAnalysis<GuiderApplyUpdateBean> mLoadDataHanlder1 = new JsonAnalysis<GuiderApplyUpdateBean>();
				guiders = mLoadDataHanlder1.parseList(darenGuidersArray.toString(), GuiderApplyUpdateBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getTotal() {
		return total;
	}

	public List<GuiderApplyUpdateBean> getGuiders() {
		return guiders;
	}
}
