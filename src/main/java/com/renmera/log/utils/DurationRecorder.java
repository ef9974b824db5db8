/*
 * Measures elapsed time between start and stop calls keyed by event name, using the monotonic
 * System.nanoTime and returning whole milliseconds. Starting an event again restarts its timer.
 * Stop removes the entry, so each start serves one stop, and an empty or unknown name returns 0.
 */
package com.renmera.log.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Duration recorder
 */
public class DurationRecorder {
    private static final HashMap<String, Long> tasks = new HashMap<>();

    public static void start(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        tasks.put(event, System.nanoTime());
    }

    public static long stop(String event) {
        if (TextUtils.isEmpty(event)) {
            return 0L;
        }
        if (!tasks.containsKey(event)) {
            return 0L;
        }
        long startNanos = tasks.get(event);
        tasks.remove(event);
        // toMillis truncates, so 1999999 ns gives 1 ms.
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
    }
}
