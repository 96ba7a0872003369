/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (the SDK sends page and event
 * statistics to the Umeng service and is not on Maven Central). This one logs them.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }
}
