package com.norsabex.android.msky.analytics;

/**
 * How much the statistics session writes to the log.
 */
public enum LogLevel {
	Verbose, Debug, Info, Warn, Error, None
}
