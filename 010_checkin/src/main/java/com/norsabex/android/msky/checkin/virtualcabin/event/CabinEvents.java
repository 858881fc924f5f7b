package com.norsabex.android.msky.checkin.virtualcabin.event;

/**
 * Events of the cabin screens, posted on the default EventBus.
 */
public final class CabinEvents {

    private CabinEvents() {
    }

    /** A seat was booked for a passenger; type 1 is a single booking. */
    public static class SeatSelectedEvent {
        private final int type;

        public SeatSelectedEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
