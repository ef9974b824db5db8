/*
 * Static logging gate for the SDK: each logging method forwards to android.util.Log only when the
 * shared debugEnabled flag is on and the message is non-empty. Until setIsDebug(true) is called,
 * nothing is logged. One-argument forms use the fixed tag "PaySdk", while two-argument forms take
 * the caller's tag.
 */
package com.dalsaria.dangbeipaysdknew.util2;

import android.text.TextUtils;
import android.util.Log;

public class DebugLog {

    /**
     * Process-wide switch read by every logging method; it starts false, so output stays silent by
     * default.
     */
    private static boolean debugEnabled = false;

    /**
     * Throwing here blocks instantiation even through reflection, since the class holds only
     * static members.
     */
    private DebugLog() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void d(String message) {

        // TextUtils.isEmpty treats null and "" alike, so a null message is dropped instead of
        // reaching Log.
        if (debugEnabled && !TextUtils.isEmpty(message)) {
        Log.d("PaySdk", message);

        }

    }

    public static void d(String tag, String message) {

        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.i(tag, message);
        }

    }

    public static void debug(String message) {

        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.d("PaySdk", message);
        }

    }

    public static void debugTagged(String tag, String message) {

        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.d(tag, message);
        }

    }

    public static void e(String message) {

        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.e("PaySdk", message);
        }

    }
    public static void e(String tag,String message) {

        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.e(tag, message);
        }

    }

    public static void i(String message) {

        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.i("PaySdk", message);
        }

    }

    public static void i(String tag, String message) {

        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.i(tag, message);
        }

    }

    /**
     * Messages logged before this flag is set are discarded, not buffered.
     */
    public static void setIsDebug(boolean isDebug) {
        debugEnabled = isDebug;
    }

    public static void v(String message) {

        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.v("PaySdk", message);
        }
    }

    public static void v(String tag, String message) {

        if (debugEnabled && !TextUtils.isEmpty(message)) {
            Log.i(tag, message);
        }

    }
}
