package com.sylarix.androidframe.common.system;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device to the server: the ANDROID_ID of the device (no phone permission is
 * needed for it). getDeviceCode and getDeviceId give the same value.
 */
public class DeviceUtils {

    public static String getDeviceCode(Context context) {
        // Read from secure settings; no runtime permission is needed for ANDROID_ID.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Needs an instance, unlike getDeviceCode, but returns the same value.
     */
    public String getDeviceId(Context context) {
        return getDeviceCode(context);
    }
}
