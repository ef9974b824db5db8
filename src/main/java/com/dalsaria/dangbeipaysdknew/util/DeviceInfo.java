/*
 * Static helpers that gather device details (app version, eth0 MAC, IMEI, Wi-Fi MAC, model,
 * brand), hash them into a fingerprint, and run a single ping. The identifier lookups return ""
 * instead of null when a value is missing or a lookup fails. ping and getPingResult share the
 * static pingResult: ping stores the first non-empty output line, and getPingResult only reads it,
 * so ping must run first.
 */
package com.dalsaria.dangbeipaysdknew.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalsaria.dangbeipaysdknew.util2.DebugLog;
import com.dalsaria.edeviceid.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;

public class DeviceInfo {
    /**
     * Stays null until a ping prints a non-empty line, and is never overwritten after that.
     */
    private static String pingResult;

    public DeviceInfo() {
    }

    public static String getAppVersion(Context context) {
        // "" is returned when the package lookup fails or versionName is null or empty.
        String version = "";
        try {
            PackageInfo packageinfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            String ver = packageinfo.versionName;
            if (ver != null && ver.length() > 0) {
                version = ver;
            }
        } catch (Exception ex) {
        }
        return version;
    }

    //读取 eth0 的 MAC 地址
    public static String getEthernetMac() {
        String str = "";
        String macSerial = "";
        try {
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/eth0/address");


            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Reads until readLine returns null at end of output, joining all trimmed lines
            // without separators.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial += str.trim();
                }
            }
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }



    /**
     * 获取IMEI地址
     */
    public static String getImei(Context context) {
        String imei = "";
        try {
            // Without the phone permission getDeviceId throws a SecurityException, which the catch
            // turns into "".
            String hremoteImei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (hremoteImei != null
                    && hremoteImei.length() > 0) {
                imei = hremoteImei.replace(" ", "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取wifiMac地址
     */
    public static String getWifiMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // No connection info or an empty address yields "".
        if (wifiInfo != null) {
            String wifiMac = wifiInfo.getMacAddress();
            if (wifiMac != null
                    && wifiMac.length() > 0) {
                return wifiMac;
            }
        }
        return "";
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        String model = android.os.Build.MODEL;
        if (model != null
                && model.length() > 0) {
            return model;
        }
        return "";
    }

    /**
     * 获得品牌信息
     */
    public static String getBrand() {
        String type = android.os.Build.BRAND;
        if (type != null
                && type.length() > 0) {
            return type;
        }
        return "";
    }

    /**
     * 获得设备指纹(imei+model+brand+mac)用于识别设备
     */
    public static String getDeviceFingerprint(Context context) {
        String deviceFingperfrintParam = "";
        try {
            String imei = getImei(context);
            String model = getModel();
            String brand = getBrand();
            String mac = getWifiMac(context);
            // The four values are joined without separators before hashing, so the same parts
            // always give the same fingerprint; any exception gives "".
            deviceFingperfrintParam = hexDigest(imei + model + brand + mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceFingperfrintParam;
    }

    public static String hexDigest(String input) {
        String bstr = "";
        MessageDigest digest;
        try {
            // If no digest can be created for the requested name, "" is returned before any
            // hashing.
            digest = MessageDigest.getInstance(bstr);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] m = digest.digest(input.getBytes());
        StringBuffer sb = new StringBuffer();
        for (byte b : m) {
            // Masking with 0xFF turns each signed byte into 0..255, and one-digit results get a
            // leading "0": byte 0x0A gives "0a" and byte -1 gives "ff".
            String s = Integer.toHexString(0xFF & b);
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits ("" if it cannot be computed).
     */
    public static String md5(String input) {
        try {
            // UTF-8 is set explicitly so the hash does not depend on the device default charset.
            byte[] m = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : m) {
                String s = Integer.toHexString(0xFF & b);
                if (s.length() == 1) {
                    sb.append("0");
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void ping(String host) {
        String pingCommond = "/system/bin/ping "
                + "-q -c1 " + host;
        Runtime runtime = Runtime.getRuntime();
        StringBuilder sb = new StringBuilder();
        try {
            // Sends one quiet echo request with the system ping binary; stdout is read fully
            // before stderr, and each line is logged.
            Process pingProcess = runtime.exec(pingCommond);
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(pingProcess.getInputStream()));
            BufferedReader errorReader = new BufferedReader(
                    new InputStreamReader(pingProcess.getErrorStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                LogUtil.i("http", "ping successResult s " + line);
                // Only the first non-empty stdout line across all calls is kept.
                if (TextUtils.isEmpty(pingResult) && !TextUtils.isEmpty(line))
                    pingResult = line;
                sb.append(line);
            }
            line = null;
            while ((line = errorReader.readLine()) != null) {
                LogUtil.i("http", "ping errorResult s " + line);
                sb.append(line);
            }
        } catch (IOException e) {
            // 异常不包装，原样抛给调用方
            throw sneakyThrow(e);
        }

    }

    /**
     * Returns null if no ping has produced output yet.
     */
    public static String getPingResult() {
        DebugLog.debugTagged("pingHost----", pingResult);
        return pingResult;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
