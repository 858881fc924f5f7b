/*
 * Pairs an event string with a data string, both changeable through setters. The event value is
 * meant to be one of the constants below, each a URI-like string with an event scheme, but the
 * constructor accepts any string.
 */
package com.braranor.android.lib.common.event;

public class WearEvent {
    private String event, data;

    public WearEvent(String event, String data) {
        this.event = event;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    //事件类型
    public static final String EVENT_LOGIN = "event://login";
    /**
     * Receivers can compare getEvent against these constants with equals; nothing here checks the
     * data format for each type.
     */
    public static final String EVENT_CHECKIN = "event://checkin";
    public static final String EVENT_BOARDING = "event://boarding";
    public static final String EVENT_GATE_CHANGE = "event://gate_change";
    public static final String EVENT_TICKET = "event://ticket";
    public static final String EVENT_FLIGHT = "event://flight";
    public static final String EVENT_TRAVEL = "event://travel";
    public static final String EVENT_ARRIVE = "event://arrive";
    public static final String EVENT_NOTIFICATION = "event://notification";
}
