/*
 * Reads and writes WebView cookies through the Tencent X5 CookieManager: it sets them per URL,
 * copies them from one URL to another, clears them all, or picks one out by name. Each method that
 * writes calls CookieSyncManager.createInstance before the change and sync() after it, so that
 * getInstance() has an instance to return and the change is flushed.
 */
package com.common.business.helper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public class CookieUtils {
    private static final String COOKIE_SEPARATOR = ";";
    private static final String COOKIE_EQUAL = "=";

    /**
     * 同步Cookie
     */
    public static void synCookies(Context context, String url, String value) {
        // An empty URL or value makes this a no-op.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(value))
            return;
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 清除cookie
     */
    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears every cookie in the store, not only those of one domain.
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Cookie替换域名
     */
    public static void synDomainCookies(Context context, String url, String oldUrl) {
        if (TextUtils.isEmpty(url))
            return;
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // The whole cookie string of oldUrl is copied in one call, without splitting it by name;
        // it is not checked for emptiness before being set on the new URL.
        String value = cookieManager.getCookie(oldUrl);
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 获取Cookie
     */
    public static String getCookie(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name))
            return null;
        CookieManager cookieManager = CookieManager.getInstance();
        String temp = null;
        try {
            // A failure while reading is printed and treated like having no cookies, so the method
            // returns null.
            temp = cookieManager.getCookie(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(temp))
            return null;
        // Example: "a=1; token=xyz" splits into "a=1" and " token=xyz"; after trimming, the second
        // piece starts with "token=" and yields "xyz".
        String[] array = temp.split(COOKIE_SEPARATOR);
        for (String s : array) {
            s = s.trim();
            // Matching on the name plus "=" keeps a name such as "token" from matching a cookie
            // named "token2".
            String label = name + COOKIE_EQUAL;
            if (s.startsWith(label)) {
                String value = s.substring(label.length());
                return value;
            }
        }
        return null;
    }
}
