/*
 * Wraps the WebView CookieManager to set, copy, clear and read cookies by URL. Each writing method
 * creates the CookieSyncManager first and calls sync() after the change; getCookie only reads, so
 * it does not touch the sync manager.
 */
package com.common.business.helper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * cookie管理类
 */
public class CookieHelper {

    private static final String COOKIE_SEPARATOR = ";";

    private static final String COOKIE_EQUAL = "=";

    /**
     * 同步一个cookie
     */
    public static void synCookies(Context context, String url, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(value)) {
            return;
        }
        // createInstance must run before CookieSyncManager.getInstance(), which throws
        // IllegalStateException when no instance exists.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 把 url 的cookie同步到 targetUrl
     */
    public static void synDomainCookies(Context context, String targetUrl, String url) {
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        // Copies the whole cookie header string of url onto targetUrl.
        String value = cookieManager.getCookie(url);
        cookieManager.setCookie(targetUrl, value);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 获取name对应的cookie值
     */
    public static String getCookie(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        String cookies = null;
        try {
            cookies = CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }

        // The header looks like "a=1; token=xyz". Each part is trimmed and matched on name plus
        // "=", so "token" returns "xyz" but does not match "tokenId=5". A value that contains "="
        // is returned whole after the first one.
        String[] pairs = cookies.split(COOKIE_SEPARATOR);
        for (String pair : pairs) {
            pair = pair.trim();
            if (pair.startsWith(name + COOKIE_EQUAL)) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
