package com.fenrerex.instantstats.persistence.base;

import io.reactivex.Single;

import java.util.List;

/**
 * Data access for the stats table. The get methods query at once on the calling thread; the
 * observe methods return Single values built from query callables.
 */
public interface EventDao {
    Single<List<Event>> observeAll();

    List<Event> getAll();

    /**
     * Returns one row id per event, in input order. An event with an existing id replaces that
     * row.
     */
    long[] insert(List<Event> events);

    long[] insert(Event... events);

    /**
     * Returns the number of rows removed; events whose id is null remove nothing.
     */
    int delete(List<Event> events);

    int delete(Event... events);

    void deleteAll();

    Single<List<Event>> observeByPriority(int priority);

    List<Event> getByPriority(int priority);

    /**
     * Rows come back in no particular order; use the Oldest or Newest variants when order matters.
     */
    Single<List<Event>> observeByPriorityLimit(int priority, int count);

    /**
     * Oldest by ts first; SQLite sorts NULL ts before any value in ascending order.
     */
    Single<List<Event>> observeOldestByPriority(int priority, int count);

    Single<List<Event>> observeNewestByPriority(int priority, int count);

    Single<List<Event>> observeAllOrderedByTs();

    Single<List<Event>> observeByPriorityOrderedByTs(int priority);

    List<Event> getLimited(int count);
}
