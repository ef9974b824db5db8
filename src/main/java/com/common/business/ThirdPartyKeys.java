/*
 * Holds identifiers and secrets for third-party SDKs, grouped by provider and often split into
 * debug, UAT and release variants. The fields are public static and not final, so any code can
 * reassign them, and a reader gets whatever value is current when it runs. In this code,
 * PlatformHelper.initBugly picks a BUGLY_APPID by environment, and initShareSDK passes the QQ,
 * SINA and both WX pairs.
 */
package com.common.business;

public class ThirdPartyKeys {

    // WX
    public static String WX_APPID_DEBUG = "YOUR_WX_APPID_DEBUG";
    public static String WX_APPSECRET_DEBUG = "YOUR_WX_APPSECRET_DEBUG";


    /**
     * Passed to ShareSdkInitializer alongside the debug pair.
     */
    public static String WX_APPID_RELEASE = "YOUR_WX_APPID_RELEASE";
    public static String WX_APPSECRET_RELEASE = "YOUR_WX_APPSECRET_RELEASE";

    public static String WX_PAY_APPID_RELEASE = "YOUR_WX_PAY_APPID_RELEASE";


    // QQ
    public static String QQ_APPID = "YOUR_QQ_APPID";
    public static String QQ_APPSECRET = "YOUR_QQ_APPSECRET";

    // SINA
    public static String SINA_APPID = "YOUR_SINA_APPID";
    public static String SINA_APPSECRET = "YOUR_SINA_APPSECRET";

    // Youzan
    public static String YOUZAN_CLIENT_ID = "YOUR_YOUZAN_CLIENT_ID";
    public static String YOUZAN_CLIENT_SECRET = "YOUR_YOUZAN_CLIENT_SECRET";

    // Umeng
    public static String UMENG_APP_KEY_DEBUG = "YOUR_UMENG_APP_KEY_DEBUG";
    public static String UMENG_APP_KEY_RELEASE = "YOUR_UMENG_APP_KEY_RELEASE";

    // 高德
    public static String GAODE_APP_KEY_RELEASE = "YOUR_GAODE_APP_KEY_RELEASE";

    // 七牛
    public static String QINNIU_CLIENT_ID = "YOUR_QINNIU_CLIENT_ID";

    // BUGLY
    public static String BUGLY_APPID_DEBUG = "YOUR_BUGLY_APPID_DEBUG";
    public static String BUGLY_APPSECRET_DEBUG = "YOUR_BUGLY_APPSECRET_DEBUG";

    public static String BUGLY_APPID_RELEASE = "YOUR_BUGLY_APPID_RELEASE";
    public static String BUGLY_APPSECRET_RELEASE = "YOUR_BUGLY_APPSECRET_RELEASE";

    /**
     * Chosen by initBugly when the environment is ENV_UAT.
     */
    public static String BUGLY_APPID_UAT = "YOUR_BUGLY_APPID_UAT";
    public static String BUGLY_APPSECRET_UAT = "YOUR_BUGLY_APPSECRET_UAT";


    /**
     * Getui push credentials come in three sets of id, key and secret, one for each environment.
     */
    public static String GETUI_PUSH_APPID_DEBUG = "YOUR_GETUI_PUSH_APPID_DEBUG";
    public static String GETUI_PUSH_APPKEY_DEBUG = "YOUR_GETUI_PUSH_APPKEY_DEBUG";
    public static String GETUI_PUSH_APPSECRET_DEBUG = "YOUR_GETUI_PUSH_APPSECRET_DEBUG";

    public static String GETUI_PUSH_APPID_RELEASE = "YOUR_GETUI_PUSH_APPID_RELEASE";
    public static String GETUI_PUSH_APPKEY_RELEASE = "YOUR_GETUI_PUSH_APPKEY_RELEASE";
    public static String GETUI_PUSH_APPSECRET_RELEASE = "YOUR_GETUI_PUSH_APPSECRET_RELEASE";

    public static String GETUI_PUSH_APPID_UAT = "YOUR_GETUI_PUSH_APPID_UAT";
    public static String GETUI_PUSH_APPKEY_UAT = "YOUR_GETUI_PUSH_APPKEY_UAT";
    public static String GETUI_PUSH_APPSECRET_UAT = "YOUR_GETUI_PUSH_APPSECRET_UAT";

}
