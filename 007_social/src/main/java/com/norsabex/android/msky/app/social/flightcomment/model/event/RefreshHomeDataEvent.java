package com.norsabex.android.msky.app.social.flightcomment.model.event;

/**
 * Asks the flight comment home page to load its data again.
 */
public class RefreshHomeDataEvent {
}
