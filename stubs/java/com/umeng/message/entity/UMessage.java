/*
 * Stand-in for the Umeng push SDK's com.umeng.message.entity.UMessage (the SDK is not on Maven Central).
 * A push message built from the JSON the push service sends:
 * {"display_type": "notification"|"custom", "body": {"title", "text", "ticker", "custom", "builder_id", ...}, "extra": {...}}.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public int builder_id;
    /** The "extra" key/values of the message. */
    public Map<String, String> extra = new HashMap<String, String>();

    private final JSONObject raw;

    public UMessage(JSONObject json) {
        raw = json;
        display_type = json.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        custom = body.optString("custom");
        builder_id = body.optInt("builder_id");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    /** The whole message as it came from the push service. */
    public JSONObject getRaw() {
        return raw;
    }
}
