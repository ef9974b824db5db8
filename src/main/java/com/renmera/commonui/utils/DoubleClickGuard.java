package com.renmera.commonui.utils;

import android.os.SystemClock;

public class DoubleClickGuard {
    private static final long INTERVAL_THRESHOLD = 800L;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime;

        // Calls within 800 ms of the last accepted call count as doubles and do not move the
        // timer. All callers share one timestamp.
        if (0 < timeD && timeD < INTERVAL_THRESHOLD) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

}
