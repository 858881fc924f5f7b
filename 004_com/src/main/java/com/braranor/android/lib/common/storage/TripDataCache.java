package com.braranor.android.lib.common.storage;

/**
 * The locally kept trip-list state (time stamps, totals, cached service lists).
 */
public class TripDataCache {

    /** Forgets it, so that the next trip-list request loads everything again. */
    public static void clear() {
        UmeDbHelper.clearTripListData();
    }
}
