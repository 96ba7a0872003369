/* Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA: the share platforms (those the app uses). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    GENERIC, SMS, SINA, QZONE, QQ, WEIXIN, WEIXIN_CIRCLE
}
