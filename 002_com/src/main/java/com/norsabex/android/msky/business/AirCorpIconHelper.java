package com.norsabex.android.msky.business;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cAirCorpSearchUpdateSubV2;

import java.util.List;

/**
 * The airline logo and airline data helpers under the names the home and check-in screens use;
 * the work is Airline's.
 */
public class AirCorpIconHelper {

	/** The bundled logo of the airline code. */
	public static int getIconResId(String airlineCode) {
		return Airline.getAirPortIcon(airlineCode);
	}

	/** Opens the plane (seat map) page of the airline's plane type with the seat. */
	public static void openSeatMap(Context context, String airlineCode, String planeType, String seatNo, int type) {
		Airline.openPlane(context, airlineCode, planeType, seatNo, type);
	}

	@SuppressWarnings("unchecked")
	public static void saveAirCorps(Context context, List airCorps) {
		Airline.saveAircorp((List<S2cAirCorpSearchUpdateSubV2>) airCorps);
	}

	public static void saveAirCorpTimestamp(Context context, long timestamp) {
		Airline.saveAircorptimestamp(timestamp);
	}
}
