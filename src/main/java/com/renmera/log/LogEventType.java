package com.renmera.log;

import com.renmera.log.utils.RecordFactory;

/**
 * The log event types. code is the event_id of the record, eventName its event_name.
 */
public enum LogEventType {
    APP_ON("1001", "AppOn"),
    APP_OFF("1002", "AppOff"),
    APP_FOREGROUND("1003", "AppForeground"),
    APP_BACKGROUND("1004", "AppBackground"),
    PAGE_ENTER("2001", "PageEnter"),
    PAGE_EXIT("2002", "PageExit"),
    ELEMENT_CLICK("3001", "ElementClick"),
    ELEMENT_VIEW("3002", "ElementView"),
    BUSINESS("10000", "Business");

    public final String code;
    public final String eventName;

    LogEventType(String code, String name) {
        this.code = code;
        this.eventName = name;
    }

    /**
     * A base record from RecordFactory, marked with this type's id and name.
     */
    public Record createBaseRecord() {
        Record record = RecordFactory.createBaseRecord();
        record.setEvent_id(code);
        record.setEvent_name(eventName);
        return record;
    }
}
