/*
 * Finds the device's MAC address by scanning the system's network interfaces, preferring wlan0
 * over eth0, and formats it as colon-separated lower-case hex. Any exception during the lookup is
 * printed and ends in the "" result.
 */
package com.renmera.sdk.common.device;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 读取设备 MAC 地址
 */
public class MacAddressUtils {

    /**
     * The hardware address of wlan0, else of eth0, as "aa:bb:cc:dd:ee:ff"; "" when neither can be
     * read.
     */
    public static String getMac(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            // The outer loop runs over the names, so a wlan0 match wins even when eth0 comes first
            // in the interface list.
            for (String name : new String[]{"wlan0", "eth0"}) {
                for (NetworkInterface networkInterface : interfaces) {
                    if (!name.equalsIgnoreCase(networkInterface.getName())) {
                        continue;
                    }
                    byte[] address = networkInterface.getHardwareAddress();
                    // An interface with no readable address is skipped, which lets the search go
                    // on to eth0.
                    if (address == null || address.length == 0) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        // For a negative byte, %02x still prints two digits: (byte) 0xAB, which is
                        // -85, prints "ab".
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
