package com.norsabex.android.msky.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.braranor.android.lib.common.util.chat.InitXMPPLoginStates;

/**
 * The push messages of the logged-in user: started or stopped with the message switch (the choice is
 * kept, isPushDisabled tells it), and started again for the user after the log-in name changed (reset).
 */
public class LoginCache {

	private static final String PREFS = "login_cache";
	private static final String KEY_PUSH_DISABLED = "push_disabled";

	private static LoginCache instance;

	private final Context context;

	private LoginCache(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized LoginCache getInstance(Context context) {
		if (instance == null) {
			instance = new LoginCache(context);
		}
		return instance;
	}

	/** Push messages on: kept, and the push connection logs in for the user. */
	public void start() {
		prefs().edit().putBoolean(KEY_PUSH_DISABLED, false).commit();
		InitXMPPLoginStates.getInstances(context).reloginXMPP();
	}

	/** Push messages off: kept; no push connection is started. */
	public void stop() {
		prefs().edit().putBoolean(KEY_PUSH_DISABLED, true).commit();
	}

	/** Whether the user switched push messages off. */
	public boolean isPushDisabled() {
		return prefs().getBoolean(KEY_PUSH_DISABLED, false);
	}

	/** The user's log-in changed: unless push is off, its connection logs in again for the new name. */
	public void reset() {
		if (!isPushDisabled()) {
			InitXMPPLoginStates.getInstances(context).reloginXMPP();
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
