package com.norsabex.android.msky.business;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSubV2;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;

import java.util.List;

/**
 * The local copy of the airport list that the start-up data refreshes.
 */
public class AirportCache {

    public static boolean saveAirports(Context context, List<S2cAirPortSearchUpdateSubV2> airports) {
        return StaticDataCitycodeAdapter.update_airports(airports);
    }

    public static void saveAirportTimestamp(Context context, long timestamp) {
        SqliteConfigAdapter.updateAirportTimestamp(timestamp);
    }
}
