package com.norsabex.android.msky.business.adapter;

import android.content.Context;

import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;

/**
 * Names and codes of the static city data (T_CITYCODE) for a three-letter code, as the older
 * airport and punctuality screens show them.
 */
public class AirportCityResolver {

    /** The city code of the active row with this code; null when the data does not know it. */
    public static String getCityCode(String code) {
        CityData city = StaticDataCitycodeAdapter.getCityObject(code);
        return city == null ? null : city.getCityCode();
    }

    /** The name shown for the airport's code; "" when the code is unknown. */
    public static String getAirportName(Context context, String code) {
        return StaticDataCitycodeAdapter.getAirportNameByCode(context, code);
    }

    /** The city's name for its code; null when the code is unknown. */
    public static String getCityName(String code) {
        return StaticDataCitycodeAdapter.getCityNameByCode(code);
    }
}
