package com.braranor.android.lib.common.event;

/** Events of the ticket monitor. Each nested class is its own type, so subscribers tell them apart by class. */
public class TicketMonitorEvent {

    /** The monitored tickets' state: "0" when every monitored ticket is normal. */
    public static class UpdateStatus {
        private final String status;

        public UpdateStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
