/*
 * Holds the Intent extra keys for the check-in empty background page and a helper that launches
 * that page with flight details.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;

public class Checkin {
    public final static String CHECKIN_DEST_CODE = "destCode";
    public final static String CHECKIN_DEPT_CODE = "deptCode";
    public final static String CHECKIN_CABIN_CODE = "cabin";
    public final static String CHECKIN_FLIGHTNO_CODE = "FlightNo";
    public final static String CHECKIN_HOSTFLIGHT_CODE = "hostFlightNo";
    public final static String CHECK_FLIGHTDATA_CODE = "flightData";

    /**
     * Puts all six strings as extras and starts the page by class name without asking for a
     * result. Null arguments are still put and read back as null, since putExtra accepts a null
     * String.
     */
    public static void startCkiEmptyBackgroundActivity(Context activity, String destCode,
                                                       String deptCode,
                                                       String hostFlightNo,
                                                       String deptDate,
                                                       String flightNo,
                                                       String cabin) {

        Intent intent = new Intent();
        intent.putExtra(CHECKIN_DEST_CODE, destCode);
        intent.putExtra(CHECKIN_DEPT_CODE, deptCode);
        intent.putExtra(CHECKIN_HOSTFLIGHT_CODE, hostFlightNo);
        // deptDate is stored under CHECK_FLIGHTDATA_CODE, so the receiving page reads it from the
        // flightData key.
        intent.putExtra(CHECK_FLIGHTDATA_CODE, deptDate);
        intent.putExtra(CHECKIN_FLIGHTNO_CODE, flightNo);
        intent.putExtra(CHECKIN_CABIN_CODE, cabin);
        intent.setClassName(activity, UmeClass.CHECKIN_EMPTY_BACKGROUND_PAGE);
        activity.startActivity(intent);
    }
}
