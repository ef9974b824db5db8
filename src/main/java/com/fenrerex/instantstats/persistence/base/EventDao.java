package com.fenrerex.instantstats.persistence.base;

import io.reactivex.ae;

import java.util.List;

/**
 * Data access for the stats table. The get methods query at once on the calling thread; the
 * observe methods return ae values built from query callables.
 */
public interface EventDao {
    ae<List<Event>> observeAll();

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

    ae<List<Event>> observeByPriority(int priority);

    List<Event> getByPriority(int priority);

    /**
     * Rows come back in no particular order; use the Oldest or Newest variants when order matters.
     */
    ae<List<Event>> observeByPriorityLimit(int priority, int count);

    /**
     * Oldest by ts first; SQLite sorts NULL ts before any value in ascending order.
     */
    ae<List<Event>> observeOldestByPriority(int priority, int count);

    ae<List<Event>> observeNewestByPriority(int priority, int count);

    ae<List<Event>> observeAllOrderedByTs();

    ae<List<Event>> observeByPriorityOrderedByTs(int priority);

    List<Event> getLimited(int count);
}
