/*
 * Parses a page of system messages. It decides success from the top-level Code itself, then reads
 * total and the EasyStoreMessageList array from the JSON string in Result into SysMessageBean
 * items.
 */
package app.elsator.model.sysmessage;

import app.elsator.model.javabean.message.SysMessageBean;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMessageListResult {
	private boolean success;
	private List<SysMessageBean> messages;
	private int total;
	
	public SysMessageListResult(JSONObject jsonObject) {
		// Created first, so every outcome, including a failed Code, returns a non-null list.
		messages = new ArrayList<SysMessageBean>();
		String code = jsonObject.optString("Code");
		if(!StringUtils.isEmpty(code)) {
			// Only the exact code "000" marks success.
			if("000".equals(code)) {
				this.setSuccess(true);
				String result = jsonObject.optString("Result");
				JSONObject jResult;
				try {
					jResult = new JSONObject(result);
					total = jResult.optInt("total");
					// getJSONArray throws when the key is missing or is not an array. The catch
					// then keeps total but leaves the list empty.
					JSONArray array = jResult.getJSONArray("EasyStoreMessageList");
					if(array.length() != 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jData = array.getJSONObject(i);
							SysMessageBean item = new SysMessageBean();
							item.setCreated(jData.optString("created"));
							item.setMessageFrom(jData.optString("messageFrom"));
							item.setMessageId(jData.optString("messageId"));
							// Unlike the other fields, a missing readed key gives null rather than
							// an empty string, so callers can tell an absent value from a blank
							// one.
							item.setReaded(jData.optString("readed", null));
							item.setTitle(jData.optString("title"));
							item.setAdviseWord(jData.optString("adviseWord"));
							item.setMessageType(jData.optString("messageType"));
							item.setReadStatus(jData.optString("readStatus"));
							item.setSendTime(jData.optString("sendTime"));
							item.setType(jData.optString("type"));
							messages.add(item);
						}
					}
				} catch (JSONException e) {
					// Items added before a bad entry remain in the list.
					e.printStackTrace();
				}
			}
		}
	}

	public List<SysMessageBean> getMessages() {
		return messages;
	}

	public int getTotal() {
		return total;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

}
