package com.norsabex.android.msky.user.account.event;

/**
 * Marker event with no data; only its type matters.
 */
public class RefreshEvent {
}
