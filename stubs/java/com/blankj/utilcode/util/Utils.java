/*
 * Stand-in for AndroidUtilCode's com.blankj.utilcode.util.Utils (com.blankj:utilcode). The only
 * served version, 1.30.7, is built on AndroidX, which this Support Library build does not carry.
 * Only the member U1CityApplication calls: init(Application), which keeps the application for the
 * other stand-ins of this package (SPUtils).
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    static Application sApplication;

    private Utils() {
    }

    /**
     * Only stored; library also tracks activities.
     */
    public static void init(Application app) {
        sApplication = app;
    }
}
