package com.sylarix.module.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One server reply: {"Code": "000", "Message": "...", "Result": "<JSON text>"}. Code "000" is
 * success and "001" empty. The key getters read inside Result (parsed once, on first use); a key
 * that is missing gives "", 0 or null. Several names are aliases of one getter, as callers wrote
 * them.
 */
public class HttpResult {

    /**
     * Only this code counts as success, so "001" (empty) makes isFailed() true.
     */
    private static final String SUCCESS_CODE = "000";

    private JSONObject content;
    private JSONObject data;

    public HttpResult(JSONObject content) {
        // A null reply becomes an empty object, so isSuccess() is false and every getter returns
        // its default.
        this.content = content != null ? content : new JSONObject();
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(content.optString("Code"));
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    public String getMessage() {
        return content.optString("Message");
    }

    /** The whole reply, as it came. */
    public JSONObject getContent() {
        return content;
    }

    /** The Result text. */
    public String getResult() {
        return content.optString("Result");
    }

    public String getData() {
        return getResult();
    }

    /** Parses the reply's field key (normally "Result") as the object the key getters read. */
    public void parseObject(String key) {
        // Replaces the parsed object, so the key getters then read this field instead of Result.
        data = toObject(content.optString(key));
    }

    public int getTotal() {
        return getInt("total");
    }

    public int getTotalCount() {
        return getTotal();
    }

    public String getString(String key) {
        return result().optString(key);
    }

    public String getField(String key) {
        return getString(key);
    }

    public String getByKey(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getStringValue(String key) {
        return getString(key);
    }

    public String getResultValue(String key) {
        return getString(key);
    }

    public int getInt(String key) {
        // optInt gives 0 for a missing or non-numeric value.
        return result().optInt(key);
    }

    public int getIntFromResult(String key) {
        return getInt(key);
    }

    public double getDouble(String key) {
        // The default 0 makes a missing or non-numeric value give 0, not NaN.
        return result().optDouble(key, 0);
    }

    /** The list under key, whether Result holds it as an array or as the text of one. */
    public JSONArray getArray(String key) {
        Object value = result().opt(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                // Parsed on every call; the array is not kept.
                return new JSONArray((String) value);
            } catch (JSONException e) {
                LogUtils.e("HttpResult", key + " is not a list: " + e.getMessage());
            }
        }
        // null when the key is missing or holds neither a list nor the text of one.
        return null;
    }

    public JSONArray getJSONArray(String key) {
        return getArray(key);
    }

    private JSONObject result() {
        // Parsed on first use only. A later parseObject changes what the getters read.
        if (data == null) {
            parseObject("Result");
        }
        return data;
    }

    private static JSONObject toObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Text that is not a JSON object gives an empty object, so the getters return their
            // defaults instead of throwing.
            return new JSONObject();
        }
    }

    @Override
    public String toString() {
        return content.toString();
    }
}
