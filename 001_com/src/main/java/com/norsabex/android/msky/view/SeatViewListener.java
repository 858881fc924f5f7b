package com.norsabex.android.msky.view;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

/** Hears the seat map (CkiSeatView). Passenger indexes are those of the list the view was given. */
public interface SeatViewListener {
    /** A seat was taken by the current passenger: its details are to be shown. */
    void showSeatPopup(CkiSeatInfo seatInfo);

    /** The passenger at index took a seat: the next passenger without one is to be chosen. */
    void selectNextEmptySeat(int index);

    /** Every passenger has a seat: no more seats can be taken. */
    void disableSeatSelection();

    /** A passenger gave a seat up: seats can be taken again. */
    void enableSeatSelection();

    /** The map was pushed up: the information panel is to slide away. */
    void hideInfoPanel();

    /** The map was pulled down: the information panel is to come back. */
    void showInfoPanel();

    /** The seat the passenger at index held before is free again on the maps. */
    void markSeatOccupied(int index);

    /** The passenger at index gave its seat up. */
    void onSeatCleared(int index);

    /** The passenger at index has a seat held for them and cannot take another. */
    void showReservedSeatToast(int index);

    /** The last passenger's seat is given up for the first passenger still without one. */
    void selectFirstEmptySeat(int lastSelectedPassengerIndex);
}
