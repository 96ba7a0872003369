/*
 * Reads a page of store upgrade applications. When Code is 000, the Result string is parsed again
 * for the total and the applyUpdateList array, which JsonAnalysis maps to StoreApplyUpdateBean
 * objects.
 */
package app.elsator.model.response;

import app.elsator.model.javabean.customerUpgrade.StoreApplyUpdateBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreApplyListResponse extends BaseResponse {
	List<StoreApplyUpdateBean> storeApplies = new ArrayList<>();
	private int total;

	public StoreApplyListResponse(JSONObject jsonData) {
		super(jsonData);
		try {
			String code = jsonData.optString("Code");
			// Reads Code straight from the JSON, which is the same value and the same test that
			// isSuccess applies to the field BaseResponse stored.
			if (!StringUtils.isEmpty(code) && "000".equals(code)) {
				JSONObject resultJson = new JSONObject(jsonData.getString("Result"));
				total = resultJson.optInt("total");
				// A missing applyUpdateList throws after total is set, so getTotal can be non-zero
				// while getStoreApplies stays empty.
				JSONArray array = resultJson.getJSONArray("applyUpdateList");
				JsonAnalysis<StoreApplyUpdateBean> mLoadDataHanlder1 = new JsonAnalysis<StoreApplyUpdateBean>();
				storeApplies = mLoadDataHanlder1.parseList(array.toString(), StoreApplyUpdateBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getTotal() {
		return total;
	}

	public List<StoreApplyUpdateBean> getStoreApplies() {
		return storeApplies;
	}
}
