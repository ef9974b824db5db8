/*
 * Static helpers that gather device and app diagnostics, keep timestamps in the default
 * SharedPreferences, and turn stored events into JSON strings. collectDiagnostics calls the
 * storage, memory and be2mb helpers to build two text entries. serializeEvents uses GsonProvider
 * and MapTypeToken to parse each event's extra JSON into a map, add the event's own fields and
 * write it back out.
 */
package com.fenrerex.instantstats.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.fenrerex.instantstats.persistence.base.Event;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SystemInfo {

  public static long getTotalStorageSize() {
    File pathFile = Environment.getDataDirectory();
    StatFs statFs = new StatFs(pathFile.getPath());
    long blockSize = statFs.getBlockSize();
    long blockCount = statFs.getBlockCount();
    // Total bytes of the data partition: the block count times the block size.
    return blockCount * blockSize;
  }

  public static long getAvailableStorageSize() {
    File pathFile = Environment.getDataDirectory();
    StatFs statFs = new StatFs(pathFile.getPath());
    long blockSize = statFs.getBlockSize();
    long freeBlock = statFs.getAvailableBlocks();
    return blockSize * (freeBlock);
  }

  /**
   * Sums the lengths of all files under the app's data directory. The result is 0 when the path does
   * not exist.
   */
  public static long getAppDataSize(String packageName) {
    long appSize = 0;
    File file = new File("/data/data/" + packageName);
    if (file.exists()) {
      appSize = dirSize(file); // app size
    }
    return appSize;
  }

  /**
   * Recursive: a file returns its length, and a directory returns the sum over its children; a
   * directory whose listing comes back null counts as 0.
   */
  private static long dirSize(File file) {
    if (file.isFile()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += dirSize(child);
      }
    }
    return size;
  }

  /**
   * Returns an empty string when the package manager cannot find this package.
   */
  public static String getAppVersionName(Context context) {
    try {
      PackageInfo info = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0);
      return info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Collects storage, memory and database file diagnostics as "common_info" and "db_info".
   * Returns the map without these entries if anything fails.
   */
  public static HashMap collectDiagnostics(Context context, File dbFile) {
    HashMap params = new HashMap();

    StringBuffer statusSi = new StringBuffer();
    StringBuffer dbSi = new StringBuffer();
    try {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      am.getMemoryInfo(memoryInfo);

      // Shifting right by 20 divides by 1048576 and drops the fraction, for example 1610612736 >>
      // 20 = 1536 MB.
      statusSi.append("sys availRom: " + (getAvailableStorageSize() >> 20) + " MB, ");
      // This value is in bytes, from getAppDataSize, and is 0 when the app directory is absent.
      statusSi.append("app availRom: " + getAppDataSize(context.getPackageName()) + " B, ");
      statusSi.append("sys availRam total: " + (memoryInfo.availMem >> 20) + " MB, ");
      statusSi.append("sys lowRam: " + memoryInfo.lowMemory + ", ");
      // be2mb keeps fractional megabytes, unlike the shifts used for the system figures.
      statusSi.append("app availRam total: " + be2mb(Runtime.getRuntime().totalMemory()) + " MB, ");
      statusSi.append("app availRam free: " + be2mb(Runtime.getRuntime().freeMemory()) + " MB, ");
      // When the file is null or missing, both entries read "dbFile not exist" and no size is
      // recorded.
      if (dbFile != null && dbFile.exists()) {
        statusSi.append("dbFileSize: " + dbFile.length() + " B, ");
        dbSi.append(dbFile.getPath() + ", ");
        dbSi.append("r:" + dbFile.canRead() + ", w:" + dbFile.canWrite());
      } else {
        statusSi.append("dbFile not exist");
        dbSi.append("dbFile not exist");
      }

      params.put("common_info", statusSi.toString());
      params.put("db_info", dbSi.toString());

    } catch (Exception e) {
      e.printStackTrace();
    }

    return params;
  }

  private static float be2mb(long value) {
    double d = value;
    // Divides by 1048576 in floating point, so 3145728 gives 3.0 and 1572864 gives 1.5.
    return (float) (d * 1.f / (1 << 20));
  }

  public static boolean saveTimestamp(Context context, String key, long value) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    StatsLogger.debug("put " + key + ", " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value));
    // commit writes synchronously and returns whether the write succeeded.
    return prefs.edit().putLong(key, value).commit();
  }

  public static long loadTimestamp(Context context, String key, long defaultValue) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    StatsLogger.debug("get " + key + ", " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        .format(prefs.getLong(key, defaultValue)));
    // Reads the stored value a second time for the return; defaultValue comes back when the key is
    // absent.
    return prefs.getLong(key, defaultValue);
  }

  public static List serializeEvents(List<Event> events) {
    List results = new ArrayList();
    if (events != null && events.size() > 0) {
      Iterator<Event> it = events.iterator();
      while (it.hasNext()) {
        Event event = it.next();
        // The event's extra must parse to a non-null JSON object for the puts that follow; the
        // four keys added below replace any same-named keys in it.
        Map data = (Map) GsonProvider.getGson().fromJson(event.extra, new MapTypeToken().getType());
        data.put("category", event.category);
        data.put("dot_name", event.event);
        data.put("app_ts", event.ts);
        // The same constant is added to every event.
        data.put("is_sdk_vsn", 146);
        // Each event becomes its own JSON string in input order; a null or empty list yields an
        // empty result.
        results.add(GsonProvider.getGson().toJson(data));
      }
    }
    return results;
  }

  public static String getFormattedNow(Context context) {
    // Current time as a numeric date with year plus 24-hour time, in the format of the context's
    // locale.
    return DateUtils.formatDateTime(context, System.currentTimeMillis(),
        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
            | DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_NUMERIC_DATE);
  }
}
