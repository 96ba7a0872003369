/*
 * Handler tied to the main looper, so messages posted from any thread reach the given callback on
 * the UI thread.
 */
package com.sylarix.androidframe.common.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，消息交给传入的 Handler.Callback 处理
 */
public class CallbackHandler extends Handler {

    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
