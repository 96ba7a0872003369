package com.sylarix.module.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The standard callback: the reply is read into an HttpResult. Code "000" calls onResult and
 * onSuccess; any other Code toasts the Message (unless setShowToast(false)) and calls onFailure
 * and onError with the HttpResult; a network failure calls onError(int) and onFailure(int) with
 * the HTTP status (0 when no reply came). onFinish(int) follows every outcome with that status.
 * The raw hooks of ResponseCallback are called as well, before these. The constructor's booleans
 * are showProgress and showToast (both true by default).
 */
public abstract class StandardCallback extends ResponseCallback {

    private static final String TAG = "StandardCallback";

    private boolean showToast = true;

    public StandardCallback(Context context) {
        super(context);
    }

    public StandardCallback(Fragment fragment) {
        super(fragment);
    }

    public StandardCallback(Context context, boolean showProgress) {
        super(context);
        setShowProgress(showProgress);
    }

    public StandardCallback(Context context, boolean showProgress, boolean showToast) {
        this(context, showProgress);
        this.showToast = showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void onResult(HttpResult result) throws Exception {
    }

    public void onSuccess(HttpResult result) throws Exception {
    }

    public void onFailure(HttpResult result) {
    }

    public void onError(HttpResult result) {
    }

    public void onError(int statusCode) {
    }

    public void onFailure(int statusCode) {
    }

    public void onFinish(int statusCode) {
    }

    @Override
    public void deliverResponse(JSONObject response) {
        // The dialog and loading view are closed and the raw hooks run before the HttpResult
        // hooks.
        super.deliverResponse(response);
        HttpResult result = new HttpResult(response);
        if (result.isSuccess()) {
            // An exception from onResult or onSuccess is logged and swallowed; if onResult throws,
            // onSuccess is skipped, and onFinish still runs.
            try {
                onResult(result);
                onSuccess(result);
            } catch (Exception e) {
                LogUtils.exception(TAG, "reading the reply failed: " + response, e);
            }
        } else {
            Context context = findContext();
            // No toast once the Fragment is detached (null context) or when the Message is empty.
            if (showToast && context != null && !TextUtils.isEmpty(result.getMessage())) {
                Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            onFailure(result);
            onError(result);
        }
        // 200 for every reply that arrived, whatever its Code.
        onFinish(200);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // A failure with no reply (a timeout or no connection) has no networkResponse, so it
        // reports 0.
        int statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
        LogUtils.error(TAG, "request failed (" + statusCode + "): " + error);
        // Order: onError, onFailure, then onFinish, all with the same status.
        onError(statusCode);
        onFailure(statusCode);
        onFinish(statusCode);
    }
}
