/*
 * Static wrappers over android.util.Log: most aliases funnel into d, i or e (debug, log, print and
 * printLog log at debug level; error and errorMessage at error level). warn and exception call Log
 * directly. Every message passes through String.valueOf first.
 */
package com.sylarix.module.common;

import android.util.Log;

/**
 * The one log of the app and the framework. Every name writes to android.util.Log at the level it
 * says; the calls without a tag use DEFAULT_TAG.
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * Logs at error level under DEFAULT_TAG, the same as e(msg) and error(msg).
     */
    public static void errorMessage(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void exception(String tag, String msg, Exception exception) {
        // Log.e appends the exception's stack trace after the message.
        Log.e(tag, String.valueOf(msg), exception);
    }

    /**
     * Logs at debug level under DEFAULT_TAG, not at a level of its own.
     */
    public static void log(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        d(tag, msg);
    }
}
