package com.norsabex.android.msky.business;

import android.content.Context;
import android.widget.ImageView;

import com.braranor.android.lib.common.s2c.S2cAirCorpSearchUpdateSubV2;

import java.util.List;

/**
 * Airline icons and data under the names the home and trip screens use: each hands on to
 * {@link Airline}.
 */
public class AirCorpIconHelper {

    /** Shows the airline's icon (its URL when the base data has one, else the bundled icon). */
    public static void setAirCorpIcon(ImageView imageView, String airlineCode) {
        Airline.setAirCorpIcon(imageView, airlineCode);
    }

    public static void setIcon(ImageView imageView, String airlineCode) {
        Airline.setAirCorpIcon(imageView, airlineCode);
    }

    public static void loadIcon(ImageView imageView, String airlineCode) {
        Airline.setAirCorpIcon(imageView, airlineCode);
    }

    /** The bundled icon of the airline. */
    public static int getIconResId(String airlineCode) {
        return Airline.getAirPortIcon(airlineCode);
    }

    public static void saveAirCorps(Context context, List<S2cAirCorpSearchUpdateSubV2> airCorps) {
        Airline.saveAircorp(airCorps);
    }

    public static void saveAirCorpTimestamp(Context context, long timestamp) {
        Airline.saveAircorptimestamp(timestamp);
    }

    /** Opens the plane (seat map) screen of the airline's plane type with the seat marked. */
    public static void openSeatMap(Context context, String airlineCode, String planeType, String seatNo, int type) {
        Airline.openPlane(context, airlineCode, planeType, seatNo, type);
    }
}
