package com.dalsaria.edeviceid;

import android.content.Context;
import android.os.Build;

import java.security.MessageDigest;

public class DeviceUtils {

    /**
     * A device id made from the hardware description of the device (MD5 of the Build fields), so
     * it stays the same across installs.
     */
    public static String getDeviceIdByHardware(Context context) {
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(hardware.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.i("DeviceUtils", "getDeviceIdByHardware: " + e);
            return "";
        }
    }
}
