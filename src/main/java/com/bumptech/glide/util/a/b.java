/*
 * Wraps Android's Trace section calls behind two guards: the TRACING_ENABLED flag and an API level
 * of 18 or higher. Because the flag is the constant false, every method here is a no-op. With
 * tracing on, each begin variant formats its name with String.format, shortens it with truncateTag
 * and opens a section. Each begin call must then be paired with one endSection on the same thread.
 */
package com.bumptech.glide.util.a;

import android.os.Build;

public final class b {
    /**
     * Constant false, so the condition in every guard below is false and no Trace call is reached.
     */
    private static final boolean TRACING_ENABLED = false;

    private static final int MAX_LENGTH = 127;

    private b() {
        // Utility class.
    }

    private static String truncateTag(String tag) {
        if (tag.length() > MAX_LENGTH) {
            // Cuts to MAX_LENGTH - 1 characters, so a 200-character name becomes its first 126
            // characters; names of 127 or fewer pass unchanged.
            return tag.substring(0, MAX_LENGTH - 1);
        }
        return tag;
    }

    public static void beginSection(String sectionName) {
        if (TRACING_ENABLED && Build.VERSION.SDK_INT >= 18) {
            android.os.Trace.beginSection(truncateTag(sectionName));
        }
    }

    public static void beginSectionFormat(String sectionNameFormat, Object arg) {
        if (TRACING_ENABLED && Build.VERSION.SDK_INT >= 18) {
            android.os.Trace.beginSection(
                    truncateTag(String.format(sectionNameFormat, arg)));
        }
    }

    public static void beginSectionFormat(String sectionNameFormat, Object arg1, Object arg2) {
        if (TRACING_ENABLED && Build.VERSION.SDK_INT >= 18) {
            android.os.Trace.beginSection(
                    truncateTag(String.format(sectionNameFormat, arg1, arg2)));
        }
    }

    public static void beginSectionFormat(String sectionNameFormat, Object arg1, Object arg2,
                                          Object arg3) {
        if (TRACING_ENABLED && Build.VERSION.SDK_INT >= 18) {
            android.os.Trace.beginSection(
                    truncateTag(String.format(sectionNameFormat, arg1, arg2, arg3)));
        }
    }

    public static void endSection() {
        if (TRACING_ENABLED && Build.VERSION.SDK_INT >= 18) {
            android.os.Trace.endSection();
        }
    }
}
