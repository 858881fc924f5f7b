package com.norsabex.android.msky.util;

import android.content.Context;

import com.braranor.android.lib.common.util.CountlyHelper;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.analytics.LogLevel;
import com.norsabex.android.msky.analytics.ReportMode;

/**
 * The statistics session the older start screen opens: hands on to the program's statistics
 * (CountlyHelper, at the statistics server of the setting countly_server_url), which records only while it
 * is switched on. debug and the log level say how much it logs; the report mode when it sends.
 */
public class AnalyticsSession {

	private final Context context;
	private final boolean debug;
	private final LogLevel logLevel;
	private final ReportMode reportMode;

	public AnalyticsSession(Context context, boolean debug, LogLevel logLevel, ReportMode reportMode) {
		this.context = context;
		this.debug = debug;
		this.logLevel = logLevel;
		this.reportMode = reportMode;
	}

	public void start() {
		CountlyHelper.init(context, context.getString(R.string.countly_server_url));
		if (debug && logLevel != LogLevel.None) {
			CountlyHelper.addCrashLog("statistics session started, report mode " + reportMode);
		}
	}
}
