/*
 * Runnable that writes one event to the Room database and logs how many were inserted. Any
 * exception is caught, so a failed insert only produces a warning.
 */
package com.fenrerex.instantstats;

import com.fenrerex.instantstats.persistence.base.Event;

import com.fenrerex.instantstats.util.StatsLogger;

final class InsertEventTask implements Runnable {

    final Event event;

    InsertEventTask(Event event) {
        this.event = event;
    }

    @Override
    public void run() {
        try {
            StatsLogger.debug("insert event num: " + EventDatabase.getInstance().eventDao().insert(new Event[]{event}).length);
        } catch (Exception e) {
            StatsLogger.warn("recordEvent insertEvent():" + e.getMessage());
            e.printStackTrace();
        }
    }
}
