/*
 * Shows short toasts. The named variants either pass the caller's message through or show a fixed
 * built-in message. All of them end in show.
 */
package com.sylarix.androidframe.common.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    /**
     * Uses a fixed generic failure message when the caller has none.
     */
    public static void showError(Context context) {
        show(context, "操作失败，请稍后重试");
    }

    public static void showNetworkError(Context context, String msg) {
        show(context, msg);
    }

    public static void showNetworkError(Context context) {
        show(context, "网络异常，请检查网络后重试");
    }

    public static void showNetError(Context context) {
        showNetworkError(context);
    }

    public static void showNoNetworkToast(Context context) {
        show(context, "当前网络不可用");
    }

    public static void showRequestError(Context context) {
        show(context, "请求失败，请稍后重试");
    }

    public static void showLoadFailed(Context context) {
        show(context, "加载失败");
    }

    public static void showLoadFailure(Context context) {
        showLoadFailed(context);
    }
}
