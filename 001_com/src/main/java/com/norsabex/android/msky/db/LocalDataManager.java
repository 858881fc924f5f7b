package com.norsabex.android.msky.db;

import android.content.Context;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;

/**
 * The locally kept data the older home page asks for: the logged-in user (loaded into the session) and the
 * time stamp of the stored airport list.
 */
public class LocalDataManager {

	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	/** Loads the stored user into the session. */
	public static void load() {
		if (context != null) {
			UserSession.load(context);
		}
	}

	/** Time stamp of the stored airports (0 when none were stored). */
	public static long getAirportTimeStamp() {
		try {
			return SqliteConfigAdapter.getAirportTimestamp();
		} catch (RuntimeException e) {
			return 0L;
		}
	}

	/** Id of the logged-in user as text; empty when nobody is logged in. */
	public static String getUserId() {
		long id = UmeSystem.getUserid();
		return id > 0 ? String.valueOf(id) : "";
	}
}
