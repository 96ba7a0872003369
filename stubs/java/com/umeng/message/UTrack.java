/*
 * Stand-in for the Umeng push SDK's com.umeng.message.UTrack. The real one reports message statistics to
 * the Umeng service; this one only logs them.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.d("UTrack", "message click: " + msg.getRaw());
    }
}
