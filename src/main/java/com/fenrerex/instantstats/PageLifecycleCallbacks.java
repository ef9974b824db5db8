/*
 * Turns activity start and stop callbacks into launch, page and foreground-duration events. A
 * count of started activities shows when the app enters or leaves the foreground. Entering the
 * foreground resets the foreground start time, and it also records a launch if enough time has
 * passed since the last one. Every event goes to InstantStats.recordEvent with high priority.
 */
package com.fenrerex.instantstats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.fenrerex.instantstats.persistence.base.Event;
import com.fenrerex.instantstats.util.StatsLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PageLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "PageLifeCycleCallbacks";

    /**
     * Milliseconds that must pass since the last recorded launch before a return to the foreground
     * counts as a new launch.
     */
    private static final int MIN_BACKGROUND_INTERVAL = 30000;//30s
    private int activityCount = 0;
    /**
     * elapsedRealtime of the last recorded launch. A value of 0 means there has been none yet, so
     * the first start always records a launch.
     */
    private long lastLaunchTime = 0;
    private long foregroundStartTime = 0;

    /**
     * Builds a single-entry immutable map to use as event parameters.
     */
    private Map<String, Object> createParam(String key, Object value) {
        return Collections.singletonMap(key, value);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The counter is incremented before the time check, so every start is counted. Example:
        // with a launch at 10000 ms and a return at 35000 ms, the gap is 25000, which is not over
        // 30000, so no launch is recorded. A return at 45000 ms gives 35000, so a new launch is
        // recorded.
        if (activity == null) return;
        //start a new session if meet minimum background duration
        if (++activityCount == 1 &&
                (lastLaunchTime == 0 || SystemClock.elapsedRealtime() - lastLaunchTime > MIN_BACKGROUND_INTERVAL)) {
            lastLaunchTime = SystemClock.elapsedRealtime();
            InstantStats.recordEvent(EventKeys.KEY_APP_LAUNCH, createParam(EventKeys.KEY_PACKAGE_NAME, activity.getPackageName()), Event.PRIORITY_HIGH);
            StatsLogger.debug(TAG, "onActivityStarted: report event " + lastLaunchTime);
        }
        // Reset on every entry to the foreground, whether or not a launch was recorded.
        if (activityCount == 1) {
            foregroundStartTime = SystemClock.elapsedRealtime();
        }
        StatsLogger.debug(TAG, "onActivityStarted: " + activity.getClass().getName());
        // Uses the simple class name, so activities with the same name in different packages
        // report the same page.
        InstantStats.recordEvent(EventKeys.KEY_PAGE_START, createParam(EventKeys.KEY_PAGE_NAME, activity.getClass().getSimpleName()), Event.PRIORITY_HIGH);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == null) return;
        InstantStats.recordEvent(EventKeys.KEY_PAGE_END, createParam(EventKeys.KEY_PAGE_NAME, activity.getClass().getSimpleName()), Event.PRIORITY_HIGH);
        StatsLogger.debug(TAG, "onActivityStopped: " + activity.getClass().getName());
        // A count of 0 means the last started activity has stopped. The duration is the
        // elapsedRealtime difference in milliseconds.
        if (--activityCount == 0) {
            Map<String, Object> values = new HashMap<>();
            // Measured from when the app last came to the foreground, so background gaps are not
            // counted as foreground time.
            values.put(EventKeys.KEY_FOREGROUND_DURATION, SystemClock.elapsedRealtime() - foregroundStartTime);
            values.put(EventKeys.KEY_PACKAGE_NAME, activity.getPackageName());
            InstantStats.recordEvent(EventKeys.KEY_FOREGROUND_DURATION, values, Event.PRIORITY_HIGH);

            StatsLogger.debug(TAG, "onActivityStopped: in background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
