package com.norsabex.android.msky.data;

import android.content.Context;

import com.norsabex.android.msky.app.dao.impl.CityDao;

/**
 * Names of the cities and airlines for their codes, as the program's static data holds them
 * (through {@link CityDao}). init makes the lookup ready for the given context.
 */
public class CodeLookup {

	public static void init(Context context) {
		CityDao.init(context);
	}

	/** The city's name for its three-letter code, or null when the data has none. */
	public static String getCityName(String cityCode) {
		return CityDao.getInstance(null).getCityName(cityCode);
	}

	/** The airline's name for its two-letter code, or null when the data has none. */
	public static String getAirlineName(String airlineCode) {
		return CityDao.getInstance(null).getAirlineName(airlineCode);
	}
}
