package com.sylarix.module.base;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sylarix.module.common.LogUtils;
import com.sylarix.module.common.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the server methods over one Volley queue: each request POSTs
 * {"method": .., "params": {..}, "deviceCode": ..} as JSON to the url and hands the reply (on the
 * main thread) to the callback. Requests are tagged with the callback's Context or Fragment, so
 * send(tag) cancels them.
 */
public class RequestClient {

    private static final String TAG = "RequestClient";

    private RequestQueue queue;
    private String deviceCode;

    public RequestClient(Context context, String deviceCode) {
        // Volley.newRequestQueue starts its own worker threads, so one client is meant to be
        // shared rather than made per request.
        this.queue = Volley.newRequestQueue(context);
        this.deviceCode = deviceCode;
    }

    public void request(String url, final String method, JSONObject params, final ResponseCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("method", method);
            body.put("params", params);
            body.put("deviceCode", deviceCode);
        } catch (JSONException e) {
            // If this happens, the body goes out with only the fields put so far.
            LogUtils.exception(TAG, method, e);
        }
        LogUtils.debug(TAG, url + " " + body);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.debug(TAG, method + " -> " + response);
                        // Volley calls this on the main thread, so the callback may touch views.
                        callback.deliverResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.error(TAG, method + " failed: " + error);
                        callback.deliverError(error);
                    }
                });
        // Every call is a POST to the same url; Volley's cache would key them all alike.
        request.setShouldCache(false);
        // send(tag) cancels by this tag. Requests of a closed screen are dropped this way.
        request.setTag(callback.getRequestTag());
        // Runs before the request is queued, so it always comes before any reply or error.
        callback.onSend();
        queue.add(request);
    }

    /** Cancels the requests tagged with tag; their callbacks are not called. */
    public void send(Object tag) {
        queue.cancelAll(tag);
    }
}
