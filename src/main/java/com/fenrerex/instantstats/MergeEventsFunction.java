/*
 * RxJava function that appends a freshly queried list of events to a pending list given at
 * construction, then emits that same pending list as a Maybe.
 */
package com.fenrerex.instantstats;

import com.fenrerex.instantstats.persistence.base.Event;

import com.fenrerex.instantstats.util.StatsLogger;

import io.reactivex.functions.Function;

import java.util.List;

final class MergeEventsFunction implements Function<List<Event>, io.reactivex.Maybe<List<Event>>> {

    final List<Event> pendingEvents;

    MergeEventsFunction(List<Event> events) {
        pendingEvents = events;
    }

    @Override
    public io.reactivex.Maybe<List<Event>> apply(List<Event> events) {
        StatsLogger.info("merge events, normal events count: " + (null == events ? 0 : events.size()));
        if (null != events && !events.isEmpty()) {
            // The pending list is changed in place, so it must be modifiable. A null or empty
            // input leaves it unchanged.
            pendingEvents.addAll(events);
        }
        // Emits even when both lists are empty, which leaves the decision to upload to later
        // steps.
        return io.reactivex.Maybe.just(pendingEvents);
    }

}
