/*
 * RxJava consumer that logs the batch size and hands the list, which may be null, to
 * InstantStats.uploadEvents.
 */
package com.fenrerex.instantstats;

import com.fenrerex.instantstats.persistence.base.Event;

import com.fenrerex.instantstats.util.StatsLogger;

import io.reactivex.functions.Consumer;

import java.util.List;

final class UploadConsumer implements Consumer<List<Event>> {
    @Override
    public void accept(List<Event> events) {
        StatsLogger.info("num of events to be upload: " + (null == events ? 0 : events.size()));
        InstantStats.uploadEvents(events);
    }

}
