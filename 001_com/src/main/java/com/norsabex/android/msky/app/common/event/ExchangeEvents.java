package com.norsabex.android.msky.app.common.event;

/**
 * Events of the skypeas gift exchange screens.
 */
public class ExchangeEvents {

    /**
     * The exchange records changed; type 1 makes the exchange list reload its records.
     */
    public static class RefreshEvent {
        public int type;

        public RefreshEvent(int type) {
            this.type = type;
        }
    }
}
