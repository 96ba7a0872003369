/*
 * Reads an offline store order page: the base class handles the common reply fields, then "Result"
 * is parsed as a JSON string for the total, the summed offline amount and "storeOrderList", which
 * JsonAnalysis maps to OffLinePerformanceBean records.
 */
package app.elsator.model.response.achievement;

import app.elsator.model.javabean.achievement.OffLinePerformanceBean;

import com.sylarix.module.common.JsonAnalysis;

import app.elsator.model.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineOrderResponse extends BaseResponse {

    private int total2;
    private double totalOutlineAmount;
    List<OffLinePerformanceBean> records = new ArrayList<>();

    public OfflineOrderResponse(JSONObject jsonObject) {
        super(jsonObject);

        try {
            // getString throws when "Result" is missing, leaving records as the empty list from
            // its initializer.
            JSONObject Result = new JSONObject(jsonObject.getString("Result"));
            this.total2 = Result.optInt("total");
            this.totalOutlineAmount = Result.optDouble("totalOutlineAmount");
            // A missing list throws here after both totals are already set, so they can hold
            // values while records stays empty.
            JSONArray storeOrderList = Result.getJSONArray("storeOrderList");
            JsonAnalysis dataView = new JsonAnalysis();
            this.records = dataView.parseList(storeOrderList.toString(), OffLinePerformanceBean.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getTotal2() {
        return total2;
    }

    public List<OffLinePerformanceBean> getRecords() {
        return records;
    }

    public double getTotalOutlineAmount() {
        return totalOutlineAmount;
    }
}
