package com.sylarix.module.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.sylarix.module.base.BaseActivity;

import org.json.JSONObject;

/**
 * The raw callback of one request: the whole reply as a JSONObject, or the VolleyError when the
 * request fails on the network. Callers override the hooks under several names, so each outcome
 * calls every name of its pair (onSuccess, onResult, onResponse; onError, onFailure). The
 * Context or Fragment given to the constructor is the request's tag, so RequestClient.send(tag)
 * cancels it. onStart() shows a progress dialog over the activity (unless setShowProgress(false));
 * the reply closes it, and ends the loading view of the BaseActivity it belongs to if that showed
 * when the request went out. Replies come on the main thread.
 */
public abstract class ResponseCallback {

    /** the Context given to the constructor (null for a Fragment's); callers' anonymous subclasses read it */
    protected Context context;
    private Fragment fragment;
    private boolean showProgress = true;
    private ProgressDialog progressDialog;
    /** the page whose loading view showed when the request went out */
    private BaseActivity loadingPage;

    public ResponseCallback(Context context) {
        this.context = context;
    }

    public ResponseCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Called by the api methods just before the request goes out. */
    public void onStart() {
        // Called off the main thread (a repository's Observable subscribed on Schedulers.io()):
        // the dialog is shown from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Runs again on the main thread, where the Looper check passes.
                    onStart();
                }
            });
            return;
        }
        Activity activity = findActivity();
        // A non-null dialog means one is already up, so a second onStart opens no second dialog.
        // No dialog is shown over an activity that is finishing.
        if (!showProgress || progressDialog != null || activity == null || activity.isFinishing()) {
            return;
        }
        // Cancelable, so the user can close it with back; the request still runs, and the reply
        // still calls closeProgress.
        progressDialog = ProgressDialog.show(activity, null, "加载中...", true, true);
    }

    /** RequestClient calls it as the request goes out (on any thread). */
    public void onSend() {
        Context c = findContext();
        // Only a page whose loading view is showing at send time is recorded, so the reply never
        // stops a loading view that started after the request went out.
        loadingPage = c instanceof BaseActivity && ((BaseActivity) c).isLoading() ? (BaseActivity) c : null;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void onSuccess(JSONObject response) {
    }

    public void onResult(JSONObject response) {
    }

    public void onResponse(JSONObject response) {
    }

    public void onError(VolleyError error) {
    }

    public void onFailure(VolleyError error) {
    }

    /** The tag RequestClient puts on the request: the Fragment or the Context given. */
    public Object getRequestTag() {
        // The Fragment wins over the Context, so a fragment's requests are cancelled with its own
        // tag.
        return fragment != null ? fragment : context;
    }

    /** RequestClient hands the reply here. */
    public void deliverResponse(JSONObject response) {
        // Closed before the hooks, so a hook that throws still leaves no dialog or loading view
        // open.
        closeProgress();
        endLoading();
        onSuccess(response);
        onResult(response);
        onResponse(response);
    }

    /** RequestClient hands a network failure here. */
    public void deliverError(VolleyError error) {
        closeProgress();
        endLoading();
        onError(error);
        onFailure(error);
    }

    /** The Context to show things in: the one given, or the Fragment's activity (null once detached). */
    Context findContext() {
        return fragment != null ? fragment.getActivity() : context;
    }

    private Activity findActivity() {
        Context c = findContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private void endLoading() {
        if (loadingPage != null) {
            loadingPage.stopLoading();
            // Cleared so a later delivery on this callback stops nothing again.
            loadingPage = null;
        }
    }

    private void closeProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Nulled even when the user already closed it with back, so the next onStart can show
            // a new one.
            progressDialog = null;
        }
    }
}
