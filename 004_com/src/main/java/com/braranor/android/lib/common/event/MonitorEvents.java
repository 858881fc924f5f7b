package com.braranor.android.lib.common.event;

/**
 * Events of the ticket monitor, posted on the EventBus.
 */
public class MonitorEvents {

    /** The monitored ticket's status is back to normal. */
    public static class StatusNormalEvent {
    }
}
