/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which is not served: keeps the app ids,
 * keys and redirect URL set for each share platform, for the share calls to use.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> CONFIGS = new HashMap<>();

    public static void setQQZone(String appId, String appKey) {
        put("QQ", appId, appKey);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put("SINA", appKey, appSecret, redirectUrl);
    }

    public static void setWeixin(String appId, String appSecret) {
        put("WEIXIN", appId, appSecret);
    }

    private static synchronized void put(String platform, String... values) {
        CONFIGS.put(platform, values);
    }
}
