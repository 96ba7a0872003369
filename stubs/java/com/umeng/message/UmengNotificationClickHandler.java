/*
 * Stand-in for the Umeng push SDK's com.umeng.message.UmengNotificationClickHandler: told when the user
 * opens a push notification. PushAgent.handleNotificationClick hands it the message.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /** A notification of the app was opened. */
    public void handleMessage(Context context, UMessage msg) {
        dealWithCustomAction(context, msg);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
