/* Stand-in for the Umeng share SDK's com.umeng.socialize.Config: global share settings. */
package com.umeng.socialize;

public class Config {
    /** Share to Sina Weibo through Umeng's own Weibo page instead of the Weibo app. */
    public static boolean isUmengSina = false;
}
