/*
 * Logging with its own switch, independent of LogUtils. Static methods print at four levels while
 * sPrintLog is true, and an instance collects pieces with append, then prints them as one debug
 * line with d().
 */
package com.renmera.sdk.common.utils;

import android.util.Log;

/**
 * 日志打印工具，可逐段拼接后一次打印
 */
public class LogUtils2 {

    /**
     * Off until setPrintLog(true), so all output from this class is dropped by default.
     */
    private static boolean sPrintLog = false;

    private final String mTag;
    /**
     * Never cleared, so each d() call prints everything appended since the object was created.
     */
    private final StringBuilder mBuilder = new StringBuilder();

    public LogUtils2(String tag) {
        mTag = tag;
    }

    public LogUtils2 append(Object value) {
        mBuilder.append(value);
        return this;
    }

    /**
     * Prints what was appended so far at debug level.
     */
    public void d() {
        d(mTag, mBuilder.toString());
    }

    public static boolean isPrintLog() {
        return sPrintLog;
    }

    public static void setPrintLog(boolean printLog) {
        sPrintLog = printLog;
    }

    public static void d(String tag, String msg) {
        if (sPrintLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sPrintLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sPrintLog) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sPrintLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sPrintLog) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
