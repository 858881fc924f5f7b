package com.norsabex.android.msky.user.account.event;

/**
 * Posted when the certificates were changed elsewhere; the add certificate screen closes on it.
 */
public class AddCertRefreshEvent {
}
