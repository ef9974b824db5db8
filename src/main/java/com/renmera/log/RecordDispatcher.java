package com.renmera.log;

import com.renmera.log.storage.LogStorage;
import com.renmera.log.utils.DebugLogger;

/**
 * <p/>
 * RecordDispatcher dispatches {@linkplain Record} to different handlers based on the upload interval
 * config, {@linkplain LeoLogSdk.LeoLogOption#uploadIntervalSeconds}.
 *
 * <ul>
 * <li> If the upload interval option value is greater than 0, RecordDispatcher caches records
 *      to local storage, and a schedule task fetches and syncs them to sls.
 * <li> If the value is less than or equal to 0, RecordDispatcher just upload one record at a time
 *      immediately after it's generated.
 * </ul>
 *
 *
 */
public class RecordDispatcher {

    private static final String TAG = "RecordDispatcher";

    public static void handleRecord(Record record) {
        // Records that arrive while the SDK is unavailable are dropped, not stored.
        if (!LeoLogSdk.available()) {
            DebugLogger.i(TAG, "handleRecord---SDK is stopped");
            return;
        }

        if (record == null) {
            return;
        }

        // The interval is read on every record, so changing it on the options object switches the
        // path at once.
        if (LeoLogSdk.getLogOption().getUploadIntervalSeconds() > 0) {
            // cache to local storage
            LogStorage.putLog(record.getLog_id(), record);

            // App on/off and background/foreground events upload right away instead of waiting for
            // the next period.
            if (shouldTriggerOneUpload(record.getEvent_id())) {
                LeoLogSdk.triggerOneUpload();
            }
        } else {
            // invoke sync upload method
            LogController.uploadOneImmediately(record);
        }
    }

    private static boolean shouldTriggerOneUpload(String eventId) {
        return LogEventType.APP_ON.code.equals(eventId)
                || LogEventType.APP_OFF.code.equals(eventId)
                || LogEventType.APP_BACKGROUND.code.equals(eventId)
                || LogEventType.APP_FOREGROUND.code.equals(eventId);
    }
}
