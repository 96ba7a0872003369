/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.PlatformConfig: the app keys of the share
 * platforms, kept in memory (there is no platform to hand them to).
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> keys = new HashMap<String, String[]>();

    public static void setWeixin(String appId, String appSecret) {
        keys.put("WEIXIN", new String[] { appId, appSecret });
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("QQ", new String[] { appId, appKey });
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        keys.put("SINA", new String[] { appKey, appSecret, redirectUrl });
    }
}
