/*
 * Stand-in for AndroidUtilCode's com.blankj.utilcode.util.CrashUtils (com.blankj:utilcode; the only
 * served version, 1.30.7, is built on AndroidX, which this Support Library build does not carry).
 * Only the member U1CityApplication calls: init() installs an uncaught-exception handler that logs
 * the crash and then hands it on to the handler that was there before.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class CrashUtils {

    private static final String TAG = "CrashUtils";

    private CrashUtils() {
    }

    public static void init() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Logs only; the library also writes a crash file.
                Log.e(TAG, "crash in thread " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
