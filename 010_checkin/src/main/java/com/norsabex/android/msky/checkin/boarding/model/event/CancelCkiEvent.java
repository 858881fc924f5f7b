package com.norsabex.android.msky.checkin.boarding.model.event;

/**
 * Posted on the default EventBus when the boarding card dialog cancelled the check-in.
 */
public class CancelCkiEvent {
}
