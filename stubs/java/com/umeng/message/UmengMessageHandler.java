/*
 * Stand-in for the Umeng push SDK's com.umeng.message.UmengMessageHandler: receives the push messages.
 * A custom message goes to dealWithCustomMessage; a notification message is built by getNotification
 * and posted with the NotificationManager. PushAgent.handleMessage hands it a message.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static int notificationId;

    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            Notification notification = getNotification(context, msg);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(++notificationId, notification);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** The default notification: the message's title, text and ticker. */
    public Notification getNotification(Context context, UMessage msg) {
        return new NotificationCompat.Builder(context)
                .setSmallIcon(getSmallIconId(context, msg))
                .setLargeIcon(getLargeIcon(context, msg))
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setAutoCancel(true)
                .build();
    }

    /** The app's icon. */
    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }

    /** The app's icon as a bitmap (null when it is not a bitmap). */
    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, msg));
    }
}
