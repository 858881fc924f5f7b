package com.norsabex.android.msky.checkin.boarding.event.cancel;

/**
 * Posted on the default EventBus when the boarding card screen cancelled the check-in.
 */
public class CheckInCancelledEvent {
}
