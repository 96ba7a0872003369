package app.elsator.model.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a server reply shaped as {"Code", "Message", "Result"}. optString gives "" for a missing
 * key, so code and message are never null.
 */
public class BaseResponse {
	private JSONObject json;

	private String code = "";
	private String message = "";

	public BaseResponse(JSONObject jsonData) {
		this.json = jsonData;
		code = getString("Code");
		message = getString("Message");
	}

	/**
	 * "000" means success and "001" means no data; any other code, including a missing one, is
	 * neither.
	 */
	public boolean isSuccess() {
		return "000".equals(code);
	}

	public boolean isEmpty() {
		return "001".equals(code);
	}

	public String getMessage() {
		return message;
	}

	public String getCode() {
		return code;
	}

	public String getString(String name) {
		return json.optString(name);
	}

	public JSONArray getJsonArray(String name) {
		return json.optJSONArray(name);
	}

	public JSONObject getJsonObject(String name) {
		return json.optJSONObject(name);
	}

	/**
	 * 在一些Resulet的结构中，返回的字段是这么一种结构：{"Result": "{\"PlatformId\":4}" } 这种结构需要调用这个方法解析
	 * 
	 * @param name
	 *            ：PlatformId，name即Result中需要解析出来的字符串
	 * @return name指定对象的int值
	 * @throws JSONException
	 *             异常
	 */
	public int getIntResult(String name) throws JSONException {
		JSONObject object = new JSONObject(json.optString("Result"));
		return object.optInt(name);
	}

	/**
	 * 在一些Resulet的结构中，返回的字段是这么一种结构：{"Result": "{\"PlatformId\":4}" } 这种结构需要调用这个方法解析
	 * 
	 * @param name
	 *            ：PlatformId，name即Result中需要解析出来的字符串
	 * @return name指定对象的string值
	 * @throws JSONException
	 *             异常
	 */
	public String getStringResult(String name) throws JSONException {
		JSONObject object = new JSONObject(json.optString("Result"));
		return object.optString(name);
	}

	/**
	 * Any code other than "000" (CouponCaptureHandler, VerificationCardVoucherActivity).
	 */
	public boolean isFailure() {
		return !isSuccess();
	}

	/**
	 * The reply's Message, under the name CouponCaptureHandler reads it by.
	 */
	public String getAchievements() {
		return message;
	}

}
