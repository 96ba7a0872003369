/*
 * Parses a page of voucher confirmation records. It checks the top-level Code itself rather than
 * through a base class, then reads total and the confirmSellRecordList array from the JSON string
 * in Result into VoucherRecordBean objects.
 */
package app.elsator.model.guider;

import app.elsator.model.javabean.couponVerify.VoucherRecordBean;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherRecordResult {
	private boolean success;
	private List<VoucherRecordBean> records;
	private int total;
	
	public VoucherRecordResult(JSONObject jsonObject) {
		String code = jsonObject.optString("Code");
		if(!StringUtils.isEmpty(code)) {
			// Only the exact code "000" counts as success. Any other or empty code leaves success
			// false and records null.
			if(code.equals("000")) {
				this.setSuccess(true);
				// Created before Result is parsed, so a malformed Result still yields an empty
				// list rather than null.
				records = new ArrayList<VoucherRecordBean>();
				String result = jsonObject.optString("Result");
				JSONObject jResult;
				try {
					jResult = new JSONObject(result);
					// Falls back to 0 when total is missing or not a number.
					total = jResult.optInt("total", 0);
					JSONArray array = jResult.optJSONArray("confirmSellRecordList");
					if (array != null) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonBean = array.getJSONObject(i);
							VoucherRecordBean bean = new VoucherRecordBean();
							bean.setCreated(jsonBean.optString("created"));
							bean.setExchageCode(jsonBean.optString("exchageCode"));
							bean.setExchageType(jsonBean.optString("exchageType"));
							bean.setRecordId(jsonBean.optString("recordId"));
							bean.setTitle(jsonBean.optString("title"));
							bean.setUserNick(jsonBean.optString("userNick"));
							bean.setPicUrl(jsonBean.optString("picUrl"));
							bean.setCouponValue(jsonBean.optString("couponValue"));
							records.add(bean);
						}
					}
				} catch (JSONException e) {
					// Records parsed before the error stay in the list.
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<VoucherRecordBean> getRecords() {
		return records;
	}

	public void setRecords(List<VoucherRecordBean> records) {
		this.records = records;
	}

	public int getTotal() {
		return total;
	}
	
}
