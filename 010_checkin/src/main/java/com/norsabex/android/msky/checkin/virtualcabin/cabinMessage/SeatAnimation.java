package com.norsabex.android.msky.checkin.virtualcabin.cabinMessage;

/**
 * One frame of a pushed seat change drawn on the cabin: the seat, the progress from 0 to 1 and the
 * message type (SeatMessageBean's types).
 */
public class SeatAnimation {

    private final String seatNo;
    private final float progress;
    private final int messageType;

    public SeatAnimation(String seatNo, float progress, int messageType) {
        this.seatNo = seatNo;
        this.progress = progress;
        this.messageType = messageType;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public float getProgress() {
        return progress;
    }

    public int getMessageType() {
        return messageType;
    }
}
