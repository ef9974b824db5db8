/*
 * Describes a tracking event by id, page name and a map of string values. The two-argument
 * constructor leaves pageName null, and every constructor stores the given map reference rather
 * than a copy.
 */
package com.common.business.event;

import java.util.HashMap;

public class TrackEvent {
    public String eventId;
    public String pageName;
    public HashMap<String, String> hashMap;

    public TrackEvent() {
    }

    public TrackEvent(String eventId, String pageName, HashMap<String, String> hashMap) {
        this.eventId = eventId;
        this.pageName = pageName;
        this.hashMap = hashMap;
    }

    public TrackEvent(String eventId, HashMap<String, String> hashMap) {
        this.eventId = eventId;
        this.hashMap = hashMap;
    }
}
