/*
 * Plain mutable holder where every field is a String that starts null and changes only through its
 * setter. No checks or conversions are made, so a duration or args value stays exactly the text
 * that was set.
 */
package com.renmera.log.bean;

/**
 * Log data sent by an H5 (or RN/Flutter) page, copied into a record by LeoLog.logForH5 and
 * RecordBuilder.proxy.
 */
public class ProxyLogData {

    private String event_id;
    private String page;
    private String refer;
    private String element;
    private String duration;
    private String arg;
    private String args;
    private String event_name;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    /**
     * duration is kept as text, not as a number, so a caller that needs arithmetic must parse it
     * and handle a null or non-numeric value itself.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, e.g. page='null', so this output
        // can't tell a missing page from one literally named null.
        return "ProxyLogData{" +
                "event_id='" + event_id + '\'' +
                ", page='" + page + '\'' +
                ", refer='" + refer + '\'' +
                ", element='" + element + '\'' +
                ", duration='" + duration + '\'' +
                ", arg='" + arg + '\'' +
                ", args='" + args + '\'' +
                ", event_name='" + event_name + '\'' +
                '}';
    }
}
