package com.braranor.android.lib.common.util;

import com.norsabex.android.msky.analytics.PageTracker;

/**
 * Page and event statistics under the name many screens use (onPageCreate, onEvent): the program's
 * PageTracker, which hands them to its statistics.
 */
public class EventTracker extends PageTracker {
}
