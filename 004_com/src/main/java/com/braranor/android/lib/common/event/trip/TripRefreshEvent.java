package com.braranor.android.lib.common.event.trip;

/**
 * Asks trip screens to reload; type 1 reloads a trip's detail.
 */
public class TripRefreshEvent {

    private final int type;

    public TripRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
