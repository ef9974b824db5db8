package com.renmera.log.utils;

import android.util.Log;

/**
 * Debug output of the log SDK; silent unless switched on by config (LeoLogOption.printLog).
 */
public class DebugLogger {

    private static volatile boolean sPrint = false;

    public static void config(boolean print) {
        sPrint = print;
    }

    public static void d(String tag, String msg) {
        if (sPrint) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sPrint) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sPrint) {
            Log.e(tag, msg);
        }
    }
}
