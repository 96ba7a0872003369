/*
 * Stand-in for AndroidUtilCode's com.blankj.utilcode.util.SPUtils (com.blankj:utilcode; the only
 * served version, 1.30.7, is built on AndroidX, which this Support Library build does not carry).
 * Only the members U1CityApplication calls: getInstance(String) gives one instance per preference
 * file (over the SharedPreferences of the application given to Utils.init), put(String, int) writes.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class SPUtils {

    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        sp = Utils.sApplication.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * A blank name is kept here; the library uses "spUtils" instead.
     */
    public static SPUtils getInstance(String spName) {
        synchronized (SP_UTILS_MAP) {
            SPUtils spUtils = SP_UTILS_MAP.get(spName);
            if (spUtils == null) {
                spUtils = new SPUtils(spName);
                SP_UTILS_MAP.put(spName, spUtils);
            }
            return spUtils;
        }
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
