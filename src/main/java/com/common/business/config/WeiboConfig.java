/*
 * Holds the Weibo OAuth callback URL as a mutable static string.
 */
package com.common.business.config;

public class WeiboConfig {
    /**
     * 微博请求回调
     */
    public static String weiboRequestUrl = "https://com.common.business.api.weibo.com/oauth2/default.html";
}
