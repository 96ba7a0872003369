/*
 * Turns a coupon usage reply into PerformanceBean records plus a total count and an offline
 * amount. Parsing only happens when the base class reports success. "Result" is a JSON string
 * holding "total", "totalOutlineAmount" and "storeOrderList", and each list entry supplies a
 * record id, coupon info, time, store name, receipt and spent money. The public setters let
 * callers overwrite these values afterwards, and amount is set only through its setter.
 */
package app.elsator.model.response.store;

import app.elsator.model.javabean.PerformanceBean;

import app.elsator.model.response.BaseResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponRecordResponse extends BaseResponse {

    private int total4 = 0; // 总数
    private double outlineAmount = 0; // 销售总额
    private BigDecimal amount;
    private List<PerformanceBean> records;

    public CouponRecordResponse(JSONObject jsonObject) {
        super(jsonObject);
        // Created before the success check, so getRecords never returns null after construction,
        // even for a failed reply.
        this.records = new ArrayList<>();
        if (this.isSuccess()) {
            try {
                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("Result").toString());
                this.total4 = jsonObject1.optInt("total", 0);
                // Both totals fall back to 0 when the key is missing, unlike optDouble without a
                // default, which gives NaN.
                this.outlineAmount = jsonObject1.optDouble("totalOutlineAmount", 0.00);
                JSONArray array = jsonObject1.optJSONArray("storeOrderList");

                if (array != null && array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        PerformanceBean record = new PerformanceBean();
                        // getJSONObject throws on a non-object entry and ends the loop; records
                        // then keeps the entries read before it.
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        String recordId = jsonObject2.optString("recordId"); // 流水ID
                        String couponId = jsonObject2.optString("useCouponInfo"); // 使用的优惠券信息
                        String orderTime = jsonObject2.optString("time"); // 时间
                        String verifyUser = jsonObject2.optString("storeName"); // 店铺名称
                        String CouponName = jsonObject2.optString("smallTicket"); // 小票
                        Double SalesOnOnline = jsonObject2.optDouble("consumpMoney");
                        String mobile_no = jsonObject2.optString("mobile"); //手机号

                        record.setRecordId(recordId);
                        record.setUseCouponInfo(couponId);
                        record.setTime(orderTime);
                        record.setStoreName(verifyUser);
                        record.setSmallTicket(CouponName);
                        // optDouble returns NaN for a missing or non-numeric "consumpMoney";
                        // skipping the setter leaves the bean's own default instead of NaN.
                        if (Double.isNaN(SalesOnOnline)) {
                            // do nothing
                        } else {
                            record.setConsumpMoney(SalesOnOnline);
                        }
                        records.add(record);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public int getTotal4() {
        return total4;
    }

    /**
     * Named setTotal but writes total4, the same field getTotal4 reads.
     */
    public void setTotal(int total) {
        this.total4 = total;
    }

    public double getOutlineAmount() {
        return outlineAmount;
    }

    public void setOutlineAmount(double outlineAmount) {
        this.outlineAmount = outlineAmount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public List<PerformanceBean> getRecords() {
        return records;
    }

    public void setRecords(List<PerformanceBean> records) {
        this.records = records;
    }
}
