package com.norsabex.android.msky.analytics;

/**
 * When the statistics session sends what it recorded: at once, or in batches.
 */
public enum ReportMode {
	REALTIME, BATCH
}
