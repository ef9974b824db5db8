/*
 * Static logging to Android Log at info, debug and error levels, printed only while the public
 * DEBUG flag is true, which it is not at start.
 */
package com.renmera.sdk.common.utils;

import android.util.Log;

/**
 * 日志打印工具，DEBUG 为 false 时不打印
 */
public class LogUtils {

    public static boolean DEBUG = false;

    public static void setPrintLog(boolean printLog) {
        DEBUG = printLog;
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into "null" instead of passing null to Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
