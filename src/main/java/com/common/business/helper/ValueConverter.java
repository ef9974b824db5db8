/*
 * Parses strings into numbers or booleans after removing commas, e.g. "1,234" becomes 1234, and
 * returns null or the given default instead of throwing.
 */
package com.common.business.helper;

import android.text.TextUtils;

public class ValueConverter {

    public static <T> T convert(String src, Class<T> targetClass) {
        try {
            if (!TextUtils.isEmpty(src)) {
                src = src.replace(",", "");

                // The isAssignableFrom tests let the first matching supertype win, so Object.class
                // yields a Boolean and Number.class an Integer. Boolean parsing gives true only
                // for "true" in any case. An unsupported class or a parse failure returns null.
                if (targetClass.isAssignableFrom(Boolean.class)) {
                    return (T) Boolean.valueOf(Boolean.parseBoolean(src));
                }
                if (targetClass.isAssignableFrom(Integer.class)) {
                    return (T) Integer.valueOf(Integer.parseInt(src));
                }
                if (targetClass.isAssignableFrom(Long.class)) {
                    return (T) Long.valueOf(Long.parseLong(src));
                }
                if (targetClass.isAssignableFrom(Float.class)) {
                    return (T) Float.valueOf(Float.parseFloat(src));
                }
                if (targetClass.isAssignableFrom(Double.class)) {
                    return (T) Double.valueOf(Double.parseDouble(src));
                }
                if (targetClass.isAssignableFrom(String.class)) {
                    return (T) String.valueOf(src);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static double convert(String src, double def) {
        try {
            if (!TextUtils.isEmpty(src)) {
                src = src.replace(",", "");

                return Double.parseDouble(src);
            }
        } catch (Exception e) {
        }
        return def;
    }

    /**
     * The type of the default picks the overload: convert(s, 0) parses an int, so "12.5" returns
     * 0, while convert(s, 0.0) returns 12.5.
     */
    public static int convert(String src, int def) {
        try {
            if (!TextUtils.isEmpty(src)) {
                src = src.replace(",", "");

                return Integer.parseInt(src);
            }
        } catch (Exception e) {
        }
        return def;
    }

    public static long convert(String src, long def) {
        try {
            if (!TextUtils.isEmpty(src)) {
                src = src.replace(",", "");

                return Long.parseLong(src);
            }
        } catch (Exception e) {
        }
        return def;
    }
}
