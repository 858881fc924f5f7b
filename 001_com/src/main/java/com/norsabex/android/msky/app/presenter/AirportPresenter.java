package com.norsabex.android.msky.app.presenter;

/**
 * Loads the tabs of a container screen (the airport home, an airline's details) and hands them,
 * with their pages, to the screen's AirportView.onListReceived.
 */
public interface AirportPresenter {

    void load();
}
