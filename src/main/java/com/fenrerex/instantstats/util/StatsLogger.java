/*
 * Static wrapper over android.util.Log that supplies a shared tag and gates debug output. The
 * one-argument methods log under tagPrefix, and debug prints only while debugEnabled is true. init
 * appends the package name to the prefix on every call and sets the debug flag.
 */
package com.fenrerex.instantstats.util;

import android.content.Context;
import android.util.Log;

public class StatsLogger {

  public static String tagPrefix = "instant-stats-";
  public static boolean debugEnabled = false;

  public static void init(Context context, boolean debugEnabled) {
    tagPrefix += context.getPackageName();
    StatsLogger.debugEnabled = debugEnabled;
  }

  public static void info(String msg) {
    info(tagPrefix, msg);
  }

  public static void debug(String msg) {
    debug(tagPrefix, msg);
  }

  public static void warn(String msg) {
    warn(tagPrefix, msg);
  }

  public static void error(String msg) {
    error(tagPrefix, msg);
  }

  public static void info(String tag, String msg) {
    Log.i(tag, msg);
  }

  public static void debug(String tag, String msg) {
    if (StatsLogger.debugEnabled) {
      Log.d(tag, msg);
    }
  }

  public static void warn(String tag, String msg) {
    Log.w(tag, msg);
  }

  public static void error(String tag, String msg) {
    Log.e(tag, msg);
  }

  //只针对超大日志而切开打印
  public static void logLong(String tag, String msg) {
    if (tag == null || tag.length() == 0
        || msg == null || msg.length() == 0)
      return;

    // Messages are cut into 3072-character pieces, so a 7000-character message is logged as 3072,
    // 3072 and 856 characters; a null or empty tag or message logs nothing.
    long segmentSize = 3 * 1024;
    long length = msg.length();

    if (length <= segmentSize ) {//长度小于等于限制直接打印
      Log.i(tag, msg);
    }else {
      while (msg.length() > segmentSize ) {//循环分段打印日志
        String logContent = msg.substring(0, (int) segmentSize);
        msg = msg.substring((int) segmentSize);
        Log.i(tag, logContent);
      }
      Log.i(tag, msg);//打印剩余日志
    }
  }
}
