/*
 * Checks whether the app's notifications are enabled and opens the system settings screen where
 * the user can change this.
 */
package com.sylarix.androidframe.common.system;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 系统通知开关
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Activity activity) {
        // This is the app-wide switch. Individual notification channels are not checked.
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /** 打开本应用的通知设置（8.0 以下打开应用详情页） */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        // From API 26 the notification settings screen is addressed by package name as an extra.
        // Older versions get the app details screen via a "package:" URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // Started from an Activity, so no new-task flag is needed.
        activity.startActivity(intent);
    }
}
