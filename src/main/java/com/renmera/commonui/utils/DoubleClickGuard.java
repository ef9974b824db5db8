/*
 * Reports whether a click lands within 800 ms of the last accepted one. A single static timestamp
 * is shared by every caller, and rejected clicks do not move it.
 */
package com.renmera.commonui.utils;

import android.os.SystemClock;

public class DoubleClickGuard {
    private static final long INTERVAL_THRESHOLD = 800L;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastClickTime;

        if (0 < elapsed && elapsed < INTERVAL_THRESHOLD) {
            return true;
        }

        lastClickTime = now;
        return false;
    }

}
