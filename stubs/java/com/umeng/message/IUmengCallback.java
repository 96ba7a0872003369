/* Stand-in for the Umeng push SDK's com.umeng.message.IUmengCallback (answer to enable/disable). */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
