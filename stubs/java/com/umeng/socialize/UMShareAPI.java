/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI (the SDK hands content to the
 * WeChat/QQ/Weibo apps and is not on Maven Central). The app only initialises it.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }
}
