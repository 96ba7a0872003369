/*
 * Reads one system message from the value that getStringResult returns for the message key and
 * copies its fields into a SysMessageDetailBean.
 */
package app.elsator.model.sysmessage;

import app.elsator.model.javabean.message.SysMessageDetailBean;
import app.elsator.model.response.BaseResponse;

import com.sylarix.androidframe.common.text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMessageDetailResult extends BaseResponse {
	
	private SysMessageDetailBean detail;
	
	public SysMessageDetailResult(JSONObject jsonObject) {
		super(jsonObject);
		JSONObject jResult;
		if (isSuccess()) {
			try {
				String result = getStringResult("message");
				// detail stays null when the response failed or that value is empty, so callers
				// must check for null.
				if (!StringUtils.isEmpty(result)) {
					detail = new SysMessageDetailBean();
					// If this parse throws, detail has already been created and is returned with
					// no fields set.
					jResult = new JSONObject(result);
					detail.setAdviseWord(jResult.optString("adviseWord"));
					detail.setContent(jResult.optString("content"));
					detail.setCreated(jResult.optString("created"));
					detail.setCreator(jResult.optString("creator"));
					// id and messageId become 0 when they are absent.
					detail.setId(jResult.optInt("id"));
					detail.setMessageId(jResult.optInt("messageId"));
					detail.setMessageType(jResult.optString("messageType"));
					detail.setSendTime(jResult.optString("sendTime"));
					detail.setStatus(jResult.optString("status"));
					detail.setTitle(jResult.optString("title"));
					detail.setType(jResult.optString("type"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	public SysMessageDetailBean getDetail() {
		return detail;
	}

}
