/*
 * Gathers device identifiers and hardware facts for log records, mostly by passing calls through
 * to PhoneInfo and android.os.Build. Only getLDID has logic: it keeps a persistent identifier in
 * two stores through InfoPersistence, checking the Sp store first and then the Sdcard store. A
 * value found only in the Sdcard store is copied back into the Sp store. A new identifier is
 * generated only when both stores are empty, and the other getters hold no state.
 */
package com.renmera.log.collector;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renmera.log.utils.InfoPersistence;
import com.renmera.sdk.common.device.PhoneInfo;

import java.util.Random;

/**
 * @description 设备信息搜集器
 */
public final class DeviceInfoCollector {

    /**
     * Key for the identifier in the Sp store; the Sdcard file name below uses the same text.
     */
    public static final String SP_KEY_LDID = "device_ldid";
    public static final String SDCARD_FILE_LDID = "device_ldid";

    /**
     * 通过本地缓存获取
     **/
    public static String getLDID(Context context) {
        // A value found only in the Sdcard store is copied into the Sp store, so the next call
        // finds it there. If both lookups are empty, execution falls through to generating a new
        // id.
        String ldid = InfoPersistence.getInstance().getFromSp(SP_KEY_LDID);
        if (TextUtils.isEmpty(ldid)) {
            ldid = InfoPersistence.getInstance().getFromSdcard(SDCARD_FILE_LDID);
            if (!TextUtils.isEmpty(ldid)) {
                InfoPersistence.getInstance().saveToSp(SP_KEY_LDID, ldid);
            }
        }
        if (!TextUtils.isEmpty(ldid)) {
            return ldid;
        }

        //通过获取deviceId
        String deviceId = PhoneInfo.getDeviceId(context);
        // The new id is the device id followed by eight random decimal digits, e.g. device id "X1"
        // with digits 0,4,7,1,8,2,6,3 gives "X104718263". A null device id is concatenated as the
        // text "null".
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 8; i++) {
            sb.append(random.nextInt(10));
        }
        ldid = deviceId + sb.toString();
        //ldid缓存到本地
        InfoPersistence.getInstance().saveToSp(SP_KEY_LDID, ldid);
        InfoPersistence.getInstance().saveToSdcard(SDCARD_FILE_LDID, ldid);
        return ldid;
    }

    public static String getImei(Context context) {
        return PhoneInfo.getImei(context);
    }

    public static String getImsi(Context context) {
        return PhoneInfo.getImsi(context);
    }

    public static String getUuid(Context context) {
        return PhoneInfo.getUuId(context);
    }

    public static String getMac(Context context) {
        return PhoneInfo.getLocalMacAddress(context);
    }

    public static String getAndroidId(Context context) {
        return PhoneInfo.getAndroidId(context);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceIdV2(Context context) {
        return PhoneInfo.getDeviceId(context);
    }

    public static String getCpu() {
        return Build.HARDWARE;
    }

    public static String getResolution(Context context) {
        // Formatted as width*height, e.g. 1080*1920.
        return PhoneInfo.getScreenWidth(context) + "*" + PhoneInfo.getScreenHeight(context);
    }

    public static int getDpi() {
        // Reads from the system Resources, so no Context is needed for the density.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.densityDpi;
    }

    public static long getRam(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Total memory in bytes, as reported by ActivityManager.MemoryInfo.totalMem.
        return mi.totalMem;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns a fixed code and reads nothing from the device.
     */
    public static String getOs() {
        return "1";
    }
}
