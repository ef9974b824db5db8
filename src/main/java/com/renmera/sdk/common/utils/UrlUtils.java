/*
 * Small URL string helpers: UTF-8 encoding and decoding, appending one query parameter, and
 * reading one parameter through Uri parsing.
 */
package com.renmera.sdk.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtils {

    /**
     * Spaces become "+"; a null input makes URLEncoder throw, since only the encoding exception is
     * caught.
     */
    public static String strEncode(String str) {
        String utf8Str = null;
        try {
            utf8Str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return utf8Str;
    }

    /**
     * Malformed input such as "%zz" is returned unchanged; "+" decodes to a space.
     */
    public static String strDecode(String str) {
        if (str == null) {
            return null;
        }
        try {
            str = URLDecoder.decode(str, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        }
        return str;
    }


    /**
     * 为url增加一个参数
     * 可以兼容#后的参数
     *
     * @param url
     * @param param
     * @param value
     * @return
     */
    public static String appendParams(String url, String param, String value) {

        // No change when param or value is empty; the value is appended as given, not encoded.
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(value)) {
            String urlParam = param + "=" + value;
            String tempUrl = url;

            // For hash-route URLs only the part after the last "?#" is checked for a query:
            // "a/?#/p" gives "a/?#/p?k=v", while "a/?#/p?x=1" gives "a/?#/p?x=1&k=v".
            if (tempUrl.contains("?#")) {
                int index = tempUrl.lastIndexOf("?#") + 2;
                tempUrl = tempUrl.substring(index);
            }

            if (tempUrl.contains("?")) {
                if (url.endsWith("?") || url.endsWith("&")) {
                    url = url + urlParam;
                } else {
                    url = url + "&" + urlParam;
                }
            } else {
                url = url + "?" + urlParam;
            }
        }

        return url;
    }

    /**
     * 查询某一个参数
     *
     * @param url
     * @param param
     * @return
     */
    public static String getUrlParam(String url, String param) {

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param)) {

            Uri uri = Uri.parse(url);
            // Returns "" when the inputs are empty or the URL has no query, but null when other
            // parameters exist and this one does not.
            if (uri != null && uri.getQueryParameterNames() != null && uri.getQueryParameterNames().size() > 0) {
                return uri.getQueryParameter(param);
            } else {
                return "";
            }
        }
        return "";
    }

}
