package com.norsabex.android.msky.checkin.virtualcabin.dialog;

/**
 * Posted on the default EventBus when a seat is touched in the cabin: the seat and, for a taken
 * seat, the user sitting there (empty otherwise). The cabin chat highlights their messages.
 */
public class UserSeatMessage {

    private final String seatNo;
    private final String userId;

    public UserSeatMessage(String seatNo, String userId) {
        this.seatNo = seatNo;
        this.userId = userId;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getUserId() {
        return userId;
    }
}
