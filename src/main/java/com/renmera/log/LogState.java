/*
 * Process-wide static state attached to logs: a session id, a log id counter that restarts with
 * each session, and the timestamps and durations of app life, foreground and background spells and
 * the visible page. Each onX callback stamps the current time and works out the time elapsed since
 * its paired earlier call.
 */
package com.renmera.log;

import com.renmera.log.infoholder.DeviceInfoHolder;
import com.renmera.sdk.common.utils.EncryptUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class LogState {
    private static final String TAG = "LogState";
    /**
     * Until updateSession runs, the session id is the class-load time in milliseconds as a string.
     */
    private static String sessionId = System.currentTimeMillis() + "";

    public static String getSessionId() {
        return sessionId;
    }


    /**
     * Starts at 1, and getLogId returns the value before incrementing, so ids run 1, 2, 3 and
     * begin again at 1 after updateSession.
     */
    private static AtomicLong logId = new AtomicLong(1);

    public static long getLogId() {
        return logId.getAndIncrement();
    }

    public static void updateSession() {
        Random r = new Random();
        long salt = r.nextLong();
        long timeStamp = System.currentTimeMillis();
        // MD5 of the random salt, the timestamp and the device id joined as text, so two sessions
        // started in the same millisecond still differ.
        sessionId = EncryptUtils.MD5("" + salt + timeStamp + DeviceInfoHolder.getInstance().getLDID());
        logId.set(1);
    }

    public static class CurrentAppLife {
        public static long appOnTime;
        public static long appAliveDuration;
    }

    public static class AppBackForeState {
        public static long appForegroundTime;
        public static long appBackgroundTime;
        public static long appForegroundDuration;
        public static long appBackgroundDuration;
    }

    public static class CurrentVisiblePage {
        public static String pageName;
        public static String referPageName;
        public static long enterTime;
        public static long aliveDuration;
    }

    public static class EventCache {
        public static String element_pre, elementscm_pre;
    }

    public static void onAppOn() {
        CurrentAppLife.appOnTime = System.currentTimeMillis();
    }

    public static void onAppOff() {
        CurrentAppLife.appAliveDuration = getDuration(CurrentAppLife.appOnTime);
    }

    public static void onAppBackground() {
        AppBackForeState.appBackgroundTime = System.currentTimeMillis();
        // Foreground duration is the time since the last onAppForeground, or 0 if that never ran.
        AppBackForeState.appForegroundDuration = getDuration(AppBackForeState.appForegroundTime);
    }

    public static void onAppForeground() {
        AppBackForeState.appForegroundTime = System.currentTimeMillis();
        AppBackForeState.appBackgroundDuration = getDuration(AppBackForeState.appBackgroundTime);
    }

    public static void onPageEnter(String pageName) {
        CurrentVisiblePage.enterTime = System.currentTimeMillis();
        CurrentVisiblePage.pageName = pageName;
        // Reset so that a page not yet exited reports no duration.
        CurrentVisiblePage.aliveDuration = 0;
        LogUtils.d(TAG, "onPageEnter->pageName:" + CurrentVisiblePage.pageName + " referPageName:" + CurrentVisiblePage.referPageName);
    }

    public static void onPageExit(String pageName) {
        // The exited page becomes the referrer shown for the next page entered.
        CurrentVisiblePage.referPageName = pageName;
        // A duration is recorded only when the exited page is the current one, e.g. enter A at
        // 1000 and exit A at 4000 gives 3000; otherwise it is 0.
        if (pageName != null && pageName.equals(CurrentVisiblePage.pageName)) {
            CurrentVisiblePage.aliveDuration = getDuration(CurrentVisiblePage.enterTime);
        } else {
            CurrentVisiblePage.aliveDuration = 0;
        }
        LogUtils.d(TAG, "onPageExit->pageName:" + CurrentVisiblePage.pageName);
    }


    private static long getDuration(long fromTime) {
        // A start time of 0 means the paired event never happened, so the duration is 0 instead of
        // the whole epoch time.
        return fromTime > 0 ? (System.currentTimeMillis() - fromTime) : 0;
    }
}
