/*
 * Decides whether a batch should be uploaded now. It passes when the list holds at least the
 * configured maximum count, or when the configured interval has elapsed since the last upload.
 */
package com.fenrerex.instantstats;

import com.fenrerex.instantstats.persistence.base.Event;

import io.reactivex.functions.Predicate;

import com.fenrerex.instantstats.util.StatsLogger;

import java.util.List;

final class UploadPredicate implements Predicate<List<Event>> {
    @Override
    public boolean test(List<Event> events) {
        boolean isNumReached = null != events && events.size() >= InstantStats.uploadConfig.getMaxUploadNun();
        // Example: with an interval of 60000 ms, a last upload at 100000 and the current time at
        // 170000, the gap is 70000, so the batch passes even if it is empty or null.
        boolean isTimeReached = System.currentTimeMillis() - InstantStats.lastUploadTime >= InstantStats.uploadConfig.getMaxUploadInterval();
        StatsLogger.info("match result: " + (isNumReached || isTimeReached)
                + ", num-level: " + isNumReached + ", time-level: " + isTimeReached);
        return isNumReached || isTimeReached;
    }

}
