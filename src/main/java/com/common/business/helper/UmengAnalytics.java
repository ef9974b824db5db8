/*
 * Sends Umeng analytics events, gated by a static switch that starts true and is changed through
 * setNeedWrite. umengAnalyticsInit stores the context that writeEvent later passes to
 * MobclickAgent, so it must run before events are written. writeEvent sends an event that has no
 * map straight to MobclickAgent, and for a map it strips the value-event keys and logs the event
 * in debug builds. WriteEventTask runs writeEvent on a background thread.
 */
package com.common.business.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 友盟统计.
 * 
 */
public class UmengAnalytics {
    private static final String TAG = "UmengAnalyticsHelper";
    /**
     * Marker key: when a writeEvent map contains it, the event is treated as a value event, and
     * the key is removed from the map.
     */
    public final static String KEY_IS_VALUE_EVENT = "is_value_event";
    /**
     * Key whose entry holds the event's numeric value as a decimal string.
     */
    public final static String KEY_EVENT_VALUE = "event_value";

    /**
     * Set only by umengAnalyticsInit and read by writeEvent.
     */
    private static Context sContext;
    private static boolean sNeedWrite = true;

    public static void setNeedWrite(boolean needWrite) {
        sNeedWrite = needWrite;
    }

    public static void umengAnalyticsInit(Context context, boolean debug) {
        sContext = context;
        if (sNeedWrite) {
        }
    }
    
    public static void onKillProcess(Context context) {
        if (sNeedWrite && context != null) {
        }
    }

    /**
     * Delegates with enabled set to true.
     */
    public static void onPageStart(Context activity, String pageName) {
        onPageStart(activity, pageName, true);
    }

    public static void onPageEnd(Context activity, String pageName) {
        onPageEnd(activity, pageName, true);
    }

    public static void setDebugMode(boolean isDebug) {
        MobclickAgent.setDebugMode(isDebug);
    }

    public static void onPageStart(Context activity, String pageName, boolean enabled) {
        if (sNeedWrite && activity != null) {
        }
    }

    public static void onPageEnd(Context activity, String pageName, boolean enabled) {
        if (sNeedWrite && activity != null) {
        }
    }

    public static void writeEvent(String eventId, HashMap<String, String> map) {
        if (sNeedWrite) {
            // An empty event id returns without reporting anything.
            if (TextUtils.isEmpty(eventId)) {
                return;
            }

            if (map == null) {
                MobclickAgent.onEvent(sContext, eventId);
            } else {
                if (map.containsKey(KEY_IS_VALUE_EVENT)) {
                    // The caller's map is changed in place, so the marker keys are gone after this
                    // call returns.
                    map.remove(KEY_IS_VALUE_EVENT);
                    if (map.containsKey(KEY_EVENT_VALUE)) {
                        // Integer.parseInt throws NumberFormatException on a value such as "abc",
                        // and nothing here catches it. Example: {is_value_event:"1",
                        // event_value:"30", k:"v"} leaves the map as {k:"v"} with value 30.
                        int value = Integer.parseInt(map.get(KEY_EVENT_VALUE));
                        map.remove(KEY_EVENT_VALUE);
                        if (LogUtils.DEBUG) {
                            LogUtils.i(TAG, "============onEventValue eventId = " + eventId + " map = " + map.toString() + " value = " + value);
                        }
                    }
                } else {
                    if (LogUtils.DEBUG) {
                        LogUtils.i(TAG, "============onEvent eventId = " + eventId + " map = " + map.toString());
                    }
                }

            }

        }
    }

    /**
     * Carries an event id and map into doInBackground, so that writeEvent runs off the main thread
     * when the task is executed.
     */
    private static class WriteEventTask extends AsyncTask<Void, Void, Void> {

        String eventId;
        HashMap<String, String> map;

        public WriteEventTask(String eventId, HashMap<String, String> map) {
            super();
            this.eventId = eventId;
            this.map = map;
        }

        @Override
        protected Void doInBackground(Void... params) {
            UmengAnalytics.writeEvent(eventId, map);
            return null;
        }
    }
}
