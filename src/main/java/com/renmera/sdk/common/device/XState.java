/*
 * Keeps a process-wide string map of device attributes: init fills it once from PhoneInfo and
 * /proc/cpuinfo, and any caller can then read, override or remove entries by key. A lock plus the
 * isInit flag mean that only the first init call with a non-null context fills the map. A null
 * context leaves isInit false, so a later call can retry. setValue, getValue and removeKey don't
 * wait for init, so reads made before it find no entry. init writes the keys imei, imsi, deviceId,
 * ua, screen_width, screen_height and appCPU.
 */
package com.renmera.sdk.common.device;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.renmera.sdk.common.utils.LogUtils2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * XState
 *
 */
public class XState {

    private static final String TAG = "ApiSDK.XState";
    /**
     * Holds the context passed to the first successful init; getContext returns null until then.
     */
    private static Context context;
    private static final Hashtable<String, String> xStateInfo = new Hashtable<String, String>();
    /**
     * Written under the lock but volatile, so threads that don't take the lock still see the
     * updated flag.
     */
    private static volatile boolean isInit = false;
    private static Lock lock = new ReentrantLock();

    /**
     * 初始化XSate
     *
     * @param context the context
     */
    public static void init(Context context) {
        lock.lock();
        try {
            // The early return still runs the finally block, so the lock is always released.
            if (isInit) {
                //防止重复初始化
                return;
            }
            if (context != null) {
                XState.context = context;
                initPhoneInfo(context);
                // initPhoneInfo catches its own exceptions, so isInit becomes true even if some
                // keys were not stored; those keys stay absent unless setValue supplies them.
                isInit = true;
                LogUtils2.i(TAG, "[init] init XState OK, isInit=" + isInit);
            } else {
                LogUtils2.e(TAG, "parameter context for init(Context context) is null.");
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "[XState] init error.", e);
        } finally{
            lock.unlock();
        }
    }

    /**
     * Gets context.
     *
     * @return the context
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Sets value.
     *
     * @param key   the key
     * @param value the value
     */
    public static void setValue(String key, String value) {
        // Hashtable throws NullPointerException on a null key or value, so this check turns such a
        // call into a logged no-op.
        if (key != null && value != null) {
            xStateInfo.put(key, value);
            LogUtils2.d(TAG, "set XStateInfo success. " + key + "=" + value);
        } else {
            LogUtils2.d(TAG, "set XStateInfo failed. " + key + "=" + value);
        }
    }

    /**
     * Gets value.
     *
     * @param key the key
     * @return the value
     */
    public static String getValue(String key) {
        // A null key returns "" while an unknown key returns null, so callers must handle both.
        if (key != null) {
            return xStateInfo.get(key);
        }
        return "";
    }

    /**
     * Remove key string.
     *
     * @param key the key
     * @return the string
     */
    public static String removeKey(String key) {
        if (key != null) {
            LogUtils2.d(TAG, "remove XStateInfo. key=" + key);
            return xStateInfo.remove(key);
        }
        return null;
    }

    private static void initPhoneInfo(Context context) {
        // The values are stored in order; an exception skips every later put, so for example
        // appCPU is missing if the screen lookup throws.
        try {
            // IMEI
            String imei = PhoneInfo.getImei(context);
            xStateInfo.put("imei", imei);

            // IMSI
            String imsi = PhoneInfo.getImsi(context);
            xStateInfo.put("imsi", imsi);

            // device id
            String deviceId = PhoneInfo.getDeviceId(context);
            xStateInfo.put("deviceId", deviceId);

            // ua
            String ua = PhoneInfo.getPhoneBaseInfo(context);
            xStateInfo.put("ua", ua);

            //screen_width
            String screen_width = PhoneInfo.getScreenWidth(context);
            xStateInfo.put("screen_width",screen_width);

            //screen_height
            String screen_height = PhoneInfo.getScreenHeight(context);
            xStateInfo.put("screen_height",screen_height);

            //cpu hardware
            String cpuModels = getCpuModels();
            xStateInfo.put("appCPU", cpuModels);
        } catch (Exception e) {
            LogUtils2.e(TAG, "initPhoneInfo error", e);
        }

        // Logs a snapshot of the map; key_app_extend is read here but not written by init, so it
        // shows a value only if setValue ran earlier.
        new LogUtils2(TAG)
                .append(";\n").append("imei").append("=").append(getValue("imei"))
                .append(";\n").append("imsi").append("=").append(getValue("imsi"))
                .append(";\n").append("deviceId").append("=").append(getValue("deviceId"))
                .append(";\n").append("ua").append("=").append(getValue("ua"))
                .append(";\n").append("screen_width").append("=").append(getValue("screen_width"))
                .append(";\n").append("screen_height").append("=").append(getValue("screen_height"))
                .append(";\n").append("key_app_extend").append("=").append(getValue("key_app_extend"))
                .append(";\n").d();
    }

    /**
     * Reads /proc/cpuinfo line by line in lower case and splits each line at the first colon
     * followed by whitespace. It keeps the last hardware value found and counts the lines whose
     * label contains "architecture".
     */
    private static String getCpuModels(){
        String hardWare = null;
        int processor = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            String line = "";
            while (true) {
                line = bufferedReader.readLine();
                if (line == null) {
                    break;
                } else {
                    String[] splits = line.toLowerCase().split(":\\s+", 2);
                    if (splits[0].startsWith("hardware")) {
                        hardWare = splits[1];
                    }
                    if (splits[0].contains("architecture")) {
                        processor++;
                    }
                }
            }
        } catch (IOException e) {
            Log.i(TAG,e.toString());
        }finally {
            try {
                if (bufferedReader!=null){
                    bufferedReader.close();
                }
                if (fileReader!=null){
                    fileReader.close();
                }
            }catch (Exception e){
                // 关闭失败时忽略
            }
        }
        // Format is hardware, count and ABI, for example "somechip - 8 - arm64-v8a"; with no
        // hardware line the first part reads "null", and after an IOException the partial count
        // read so far is used.
        return hardWare+" - "+processor+" - "+Build.CPU_ABI;
    }
}
