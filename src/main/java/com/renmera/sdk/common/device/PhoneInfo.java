/*
 * Collects device identity and hardware details and keeps generated identifiers in private
 * SharedPreferences files, one file per key, so the identifiers stay the same across launches.
 * Each identifier getter reads its file and returns the stored value if it is there; otherwise it
 * builds a value, stores it through saveToCache and returns it. The device id, uuid and user-agent
 * string are stored Base64-encoded, while the IMEI slot holds a raw random UUID. getImei,
 * getOriginalImei and the fallback in generateDeviceId all read and fill that same IMEI slot, so
 * whichever runs first fixes the value the others see. The screen, storage and memory helpers
 * query the system on every call and cache nothing.
 */
package com.renmera.sdk.common.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppPackageUtils;
import com.renmera.sdk.common.utils.AppVersion;
import com.renmera.sdk.common.utils.SdkStringUtils;

import java.io.File;
import java.util.Random;
import java.util.UUID;

/**
 * The type Phone info.
 */
public class PhoneInfo {
    /**
     * The constant UU_ID.
     */
    public static final String UU_ID     = "apisdk_uuid_new";
    /**
     * The constant MAC_ADDRESS.
     */
    public static final String MAC_ADDRESS = "apisdk_mac_address";
    /**
     * The constant BASE_INFO.
     */
    public static final String BASE_INFO = "apisdk_baseinfo_new";
    /**
     * The constant IMSI.
     */
    public static final String IMSI = "apisdk_imsi_new";
    /**
     * The constant IMEI.
     */
    public static final String IMEI = "apisdk_imei_new";
    /**
     * The constant DEVICE_ID.
     */
    public static final String DEVICE_ID = "apisdk_divice_id_new";

    private static final String TAG = "ApiSDK.PhoneInfo";

    /**
     * Process-wide memo for getLocalMacAddress; once it holds a non-empty value, later calls
     * return it without querying the hardware or the preference file again.
     */
    private static String  phoneWifiAddr = "";

    private static String generateImei() {
        StringBuffer sb = new StringBuffer();
        try {

            long time = System.currentTimeMillis();
            String _str = String.valueOf(time);
            // 1.取系统时间后5位
            sb.append(_str.substring(_str.length() - 5));

            // 2 model,自动补0操作
            StringBuffer sb2 = new StringBuffer();
            sb2.append(Build.MODEL.replaceAll(" ", ""));
            while (sb2.length() < 6) {
                sb2.append('0');
            }
            _str = sb2.substring(0, 6);
            sb.append(_str);

            // 3.取系统随机数十六进制前4位
            Random ranGen = new Random(time);
            long ran4Num = 0;
            while (ran4Num < 0x1000L) {
                ran4Num = ranGen.nextLong();
            }
            _str = Long.toHexString(ran4Num).substring(0, 4);

            sb.append(_str);
        } catch (Exception e) {
            Log.e(TAG, "[generateImei] error.", e);
        }
        return sb.toString();
    }

    /**
     * 获取设备IMEI号码
     *
     * @param context the context
     * @return the imei
     */
    public static String getImei(Context context) {
        // The file name and the key are both IMEI; a missing or empty entry is replaced by a
        // random 36-character UUID string, so this is a persisted per-install random id, not a
        // hardware value.
        SharedPreferences sf = context.getSharedPreferences(IMEI, Context.MODE_PRIVATE);
        String imei = sf.getString(IMEI, null);
        if (TextUtils.isEmpty(imei)) {
            imei = UUID.randomUUID().toString();
            saveToCache(sf, IMEI, imei);
        }
        // Only the returned copy is trimmed; getOriginalImei returns the stored string as is.
        return imei.trim();
    }

    /**
     * 获取用户IMSI号码
     *
     * @param context the context
     * @return the imsi
     */
    public static String getImsi(Context context) {
        // Returns exactly the getImei value, so the imsi and imei entries in XState carry the same
        // identifier.
        return getImei(context);
    }

    /**
     * 获取终端基础信息
     *
     * @param context the context
     * @return the phone base info
     */
    public static String getPhoneBaseInfo(Context context) {
        SharedPreferences baseInfo = context
                .getSharedPreferences(BASE_INFO, Context.MODE_PRIVATE);
        String base64Info = baseInfo.getString(BASE_INFO, null);
        // Any non-blank cached value is decoded and returned without rechecking version, screen or
        // app type, so the string stays stale until resetbaseInfo removes the entry.
        if (SdkStringUtils.isNotBlank(base64Info)) {
            return new String(Base64.decode(base64Info, Base64.DEFAULT));
        }

        // Tablet is decided by the screen size class (large or bigger), not by pixel count.
        String deviceType = (isTablet(context) ? "pad" : "phone");
        String sysVersion = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;
        String mobileType = Build.MODEL;
        String dpiType = getDpiType(context);

        StringBuilder ua = new StringBuilder();
        ua.append("");
        // The prefix comes from the first app check that matches, in this order; if none matches,
        // no prefix is added and the string starts directly with the version name.
        if(AppPackageUtils.isUserApp(AppContextHolder.getApplicationContext())) {
            ua.append("LEFITAPP/");
        } else if(AppPackageUtils.isCoachApp()) {
            ua.append("LEFITCOACH/");
        } else if(AppPackageUtils.isLantedorApp()) {
            ua.append("LITTAAPP/");
        } else if(AppPackageUtils.isLantedorTv()) {
            ua.append("LITTATV/");
        }

        // Example with no prefix matched: version 2.1.0 on Android 10 on a phone gives "2.1.0
        // (Android;10;phone;Maker;ModelX;xxhdpi)".
        ua.append(AppVersion.getVersionName(context));
        ua.append(" (");
        ua.append("Android");
        ua.append(";");
        ua.append(sysVersion);
        ua.append(";");
        ua.append(deviceType);
        ua.append(";");
        ua.append(manufacturer);
        ua.append(";");
        ua.append(mobileType);
        ua.append(";");
        ua.append(dpiType);
        ua.append(")");

        // Both encoding and decoding use the platform default charset, so the round trip is
        // consistent on the same device.
        saveToCache(baseInfo, BASE_INFO,
                Base64.encodeToString(ua.toString().getBytes(), Base64.DEFAULT));

        return ua.toString();
    }

    /**
     * Maps only the exact standard densities: low is grouped with mdpi and xxxhdpi with xxhdpi,
     * and any other value (for example 420 or 560 dpi) falls back to "hdpi".
     */
    private static String getDpiType(Context context) {
        String dpiType;
        Context appContext = context.getApplicationContext();

        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int densityDpi = metric.densityDpi;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                dpiType = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                dpiType = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                dpiType = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            case DisplayMetrics.DENSITY_XXXHIGH:
                dpiType = "xxhdpi";
                break;
            default:
                dpiType = "hdpi";
        }

        return dpiType;
    }


    /**
     * 获取硬件设备唯一标识
     *
     * @param context the context
     * @return the device id
     */
    public static String getDeviceId(Context context) {
        // Same cache pattern as getPhoneBaseInfo: the value is stored Base64-encoded and decoded
        // on read, so generateDeviceId runs only while the entry is blank.
        SharedPreferences localSf = context.getSharedPreferences(DEVICE_ID, Context.MODE_PRIVATE);
        String localDeviceId = localSf.getString(DEVICE_ID, null);
        if (SdkStringUtils.isNotBlank(localDeviceId)) {
            return new String(Base64.decode(localDeviceId, Base64.DEFAULT));
        }

        String deviceId = generateDeviceId(context);
        saveToCache(localSf, DEVICE_ID,
                Base64.encodeToString(deviceId.getBytes(), Base64.DEFAULT));

        return deviceId;
    }

    /**
     * Prefers ANDROID_ID. Otherwise it falls back to the shared IMEI slot, creating it if it is
     * empty, so in that case the device id equals the untrimmed getImei value.
     */
    private static String generateDeviceId(Context context) {
        String androidId = getAndroidId(context);
        // One fixed ANDROID_ID value, compared case-insensitively, is treated as unusable, just
        // like a blank one, and triggers the fallback.
        if (SdkStringUtils.isNotBlank(androidId) && !("9774d56d682e549c".equalsIgnoreCase(androidId))) {
            return androidId;
        }

        SharedPreferences imeiSf = context.getSharedPreferences(IMEI, Context.MODE_PRIVATE);
        String localIMEI = imeiSf.getString(IMEI, null);
        if (TextUtils.isEmpty(localIMEI)) {
            localIMEI = UUID.randomUUID().toString();
            saveToCache(imeiSf, IMEI, localIMEI);
        }
        return localIMEI;
    }


    /**
     * 获取UUID
     *
     * @param context the context
     * @return the uu id
     */
    public static String getUuId(Context context) {
        // A separate random UUID with its own file, unrelated to the IMEI slot; it is stored
        // Base64-encoded.
        SharedPreferences localSf = context.getSharedPreferences(UU_ID, Context.MODE_PRIVATE);
        String localUUID = localSf.getString(UU_ID, null);
        if (SdkStringUtils.isNotBlank(localUUID)) {
            return new String(Base64.decode(localUUID, Base64.DEFAULT));
        }

        String uuId = UUID.randomUUID().toString();
        saveToCache(localSf, UU_ID, Base64.encodeToString(uuId.getBytes(), Base64.DEFAULT));

        return uuId;
    }


    /**
     * get Phone local mac address
     *
     * @param context context
     * @return String
     */
    public static String getLocalMacAddress(Context context) {
        // A null context returns an empty string and leaves the memo untouched.
        if (context == null) {
            return "";
        }
        if (!TextUtils.isEmpty(phoneWifiAddr)) {
            return phoneWifiAddr;
        }
        String macInfo = MacAddressUtils.getMac(context);
        SharedPreferences mac = context.getSharedPreferences(MAC_ADDRESS, Context.MODE_PRIVATE);

        // 获取到的Mac地址存到本地，获取不到时读取本地存储的值
        if (TextUtils.isEmpty(macInfo)) {
            macInfo = mac.getString(MAC_ADDRESS, "");
        } else {
            // A fresh non-empty reading always overwrites the stored copy, so the file keeps the
            // latest address seen.
            saveToCache(mac, MAC_ADDRESS, macInfo);
        }
        phoneWifiAddr = macInfo;
        return phoneWifiAddr;
    }


    /**
     * 获取设备IMEI号码 Imei如果读取不到，就生成一个，不为空
     *
     * @param context the context
     * @return 原始imei original imei
     */
    public static String getOriginalImei(Context context) {
        // Same read-or-create logic on the same IMEI slot as getImei, but the value is returned
        // untrimmed.
        SharedPreferences sf = context.getSharedPreferences(IMEI, Context.MODE_PRIVATE);
        String imei = sf.getString(IMEI, null);
        if (TextUtils.isEmpty(imei)) {
            imei = UUID.randomUUID().toString();
            saveToCache(sf, IMEI, imei);
        }
        return imei;
    }

    /**
     * 获取用户IMSI号码
     *
     * @param context the context
     * @return the original imsi
     */
    public static String getOriginalImsi(Context context) {
        // Despite the name, this returns the trimmed getImei value.
        return getImei(context);
    }

    /**
     * Gets android id.
     *
     * @param context the context
     * @return the android id
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Null arguments are ignored silently; apply writes asynchronously, and commit is used
     * synchronously only below GINGERBREAD.
     */
    private static void saveToCache(SharedPreferences sf, String key, String value) {
        if (sf == null || key == null || value == null) {
            return;
        }
        SharedPreferences.Editor editor = sf.edit();
        editor.putString(key, value);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }


    /**
     * 判断设备是否为平板。
     *
     * @param context 上下文
     * @return true 平板 false 手机
     */
    public static boolean isTablet(Context context) {
        // The mask isolates the size bits, so both LARGE and XLARGE count as a tablet.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context the context
     * @return screen width
     */
    public static String getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x+"";
    }

    /**
     * 获取屏幕高度
     *
     * @param context the context
     * @return screen height
     */
    public static String getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y+"";
    }

    /**
     * 获取内存大小（Rom）
     *
     * @return long [ ]
     */
    public static long[] getRomMemroy() {
        // Index 0 holds the total bytes and index 1 the available bytes of the data partition.
        long[] romInfo = new long[2];
        //Total rom memory
        romInfo[0] = getTotalInternalMemorySize();

        //Available rom memory
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long availableBlocks = stat.getAvailableBlocks();
        long blockSize = stat.getBlockSize();
        // Both factors are longs before multiplying, so large partitions don't overflow int
        // arithmetic.
        romInfo[1] = blockSize * availableBlocks;

        return romInfo;
    }

    private static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取扩展SDCard存储空间大小
     *
     * @return long [ ]
     */
    public static long[] getSDCardMemory() {
        // Stays {0, 0} when external storage is not mounted, which callers cannot tell apart from
        // an empty card.
        long[] sdCardInfo = new long[2];
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long bSize = sf.getBlockSize();
            long bCount = sf.getBlockCount();
            long availBlocks = sf.getAvailableBlocks();

            sdCardInfo[0] = bSize * bCount;//总大小
            sdCardInfo[1] = bSize * availBlocks;//可用大小
        }
        return sdCardInfo;
    }


    /**
     * 获取可用内存大小
     *
     * @param context the context
     * @return available memory
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes the system reports as available, read fresh on every call.
        return mi.availMem;
    }

    /**
     * Reset base info.
     *
     * @param context the context
     */
    public static void resetbaseInfo(Context context){
        if (context == null) {
            return;
        }
        SharedPreferences baseInfo = context.getSharedPreferences(
                BASE_INFO, Context.MODE_PRIVATE);
        if(baseInfo != null){
            // commit writes synchronously, so the next getPhoneBaseInfo call finds the entry gone
            // and rebuilds the string.
            baseInfo.edit().remove(BASE_INFO).commit();
        }
    }
}
