/*
 * Null-safe emptiness and blankness tests for strings.
 */
package com.renmera.sdk.common.utils;

/**
 * 字符串工具
 */
public class SdkStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String str) {
        // trim removes every character up to U+0020, so a string made only of control characters
        // also counts as blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
