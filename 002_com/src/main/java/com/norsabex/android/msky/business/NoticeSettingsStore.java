package com.norsabex.android.msky.business;

/**
 * Notice settings and the broadcast that tells the home screen its unread messages or tasks
 * changed (the count rides in the int extra "data").
 */
public class NoticeSettingsStore {

	public static final String ACTION_NOTICE_CHANGED = "com.norsabex.android.msky.NOTICE_CHANGED";

	/** Sent by the log-in screens once a user has logged in. */
	public static final String LOGIN_ACTION = "com.norsabex.android.msky.LOGIN";
}
