package com.norsabex.android.msky.view;

/** Hears the passenger strip of the seat map (CheckinfoPersonView). */
public interface PassengerSeatListener {
    /** A passenger was tapped (index in the strip). */
    void onPassengerSelected(int index);

    /** The add button was tapped: a fellow passenger is to be chosen from the contacts. */
    void openCommonContacts();
}
