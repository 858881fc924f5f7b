package com.norsabex.android.msky.app.common.event;

/** EventBus events about a flight's status. */
public final class FlightEvents {

    private FlightEvents() {
    }

    /** Asks the flight details to load the flight again (type 1). */
    public static class RefreshEvent {
        public final int type;

        public RefreshEvent(int type) {
            this.type = type;
        }
    }
}
