package com.norsabex.android.msky.business;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cCarCityUpdateSub;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCarCityAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;

import java.util.List;

/**
 * The local copies of the car-service cities and the check-in nations that the start-up data
 * refreshes.
 */
public class CityCache {

    public static boolean saveCarCities(Context context, List<S2cCarCityUpdateSub> cities) {
        return StaticDataCarCityAdapter.update_carcitys(cities);
    }

    public static void saveCarCityTimestamp(Context context, long timestamp) {
        SqliteConfigAdapter.updateCarCityTimestamp(timestamp);
    }

    public static boolean saveNations(Context context, List<S2cCkiNationUpdateSub> nations) {
        return StaticDataCkiNationAdapter.update_ckinations(nations);
    }

    public static void saveNationTimestamp(Context context, long timestamp) {
        SqliteConfigAdapter.updateCkiNationTimestamp(timestamp);
    }
}
