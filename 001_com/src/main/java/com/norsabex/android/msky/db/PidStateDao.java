package com.norsabex.android.msky.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the user has done with each treasure box of the home page, by its id ("pid-0" not opened yet,
 * "pid-1" opened); null for a box never seen.
 */
public class PidStateDao {

	private static PidStateDao instance;

	private final SharedPreferences prefs;

	private PidStateDao(Context context) {
		prefs = context.getSharedPreferences("pid_state", Context.MODE_PRIVATE);
	}

	public static synchronized PidStateDao getInstance(Context context) {
		if (instance == null) {
			instance = new PidStateDao(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	public String getState(String pid) {
		return prefs.getString(pid, null);
	}

	public void setState(String pid, String state) {
		prefs.edit().putString(pid, state).commit();
	}
}
