/*
 * Row model for the stats table: each public field maps to the column of the same name, and boxed
 * types let a NULL column stay null.
 */
package com.fenrerex.instantstats.persistence.base;

public class Event {
    public Long id;

    public String category;
    public String event;
    public String extra;
    public Long ts;
    public Integer priority;

    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_HIGH = 1;

    public Event() {
        // just for room
    }

    /**
     * Leaves id null, so the insert binds NULL and SQLite's AUTOINCREMENT assigns the next id; ts
     * is the creation time in epoch milliseconds.
     */
    public Event(String category, String event, String extra, int priority) {
        this.category = category;
        this.event = event;
        this.extra = extra;
        this.priority = priority;
        this.ts = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("id: ");
        sb.append(id);
        sb.append(", category: ");
        sb.append(category);
        sb.append(", event: ");
        sb.append(event);
        sb.append(", extra: ");
        sb.append(extra);
        sb.append(", ts: ");
        sb.append(ts);
        sb.append(", prior: ");
        sb.append(priority);

        return sb.toString();
    }

    public @interface Priority {};
}
