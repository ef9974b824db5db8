/*
 * Handles the result of uploading one batch of events. On failure it only logs, so the events stay
 * in the database for a later attempt. On a non-null result it deletes the batch, saves the upload
 * time in memory and on disk, removes the cached event entry and empties the list.
 */
package com.fenrerex.instantstats;

import com.fenrerex.instantstats.api.ResultCallback;
import com.fenrerex.instantstats.model.Result;
import com.fenrerex.instantstats.persistence.base.Event;

import com.fenrerex.instantstats.util.StatsLogger;
import com.fenrerex.instantstats.util.SystemInfo;

import java.util.List;

final class UploadCallback extends ResultCallback<Result> {

    final List<Event> events;

    UploadCallback(List<Event> events) {
        this.events = events;
    }

    @Override
    protected void onFailure(int code, String error) {
        StatsLogger.warn("upload failed, code: " + code + ", msg: " + error + ", try to upload on the next time.");
    }

    @Override
    protected void onSuccess(Result data) {
        // A null result counts as neither success nor failure: nothing is deleted and the upload
        // time stays unchanged.
        if (null != data) {
            try {
                StatsLogger.info("upload success, then delete the local data");
                // delete from local db
                EventDatabase.getInstance().eventDao().delete(events);
                // update last upload time
                InstantStats.lastUploadTime = System.currentTimeMillis();
                SystemInfo.saveTimestamp(InstantStats.context, "last_upload_time", InstantStats.lastUploadTime);
                // remove the "event" entry from the cache, and clear the local list too.
                InstantStats.eventCache.remove("event");
                // Cleared last, after the delete has used the list.
                events.clear();
            } catch (Exception e) {
                // Any exception in the steps above goes to InstantStats.handleUploadError. Steps
                // that already finished, such as the delete, are not undone.
                InstantStats.handleUploadError(e);
                e.printStackTrace();
            }
        }
    }
}
