/*
 * Opens the travel verify screen with a serializable payload stored under
 * AIRTICKET_CERTIFICATE_S2C, so the receiving screen must read the extra by that same key.
 */
package com.norsabex.android.msky.business;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;

import java.io.Serializable;

public class AirTicket {

    public static String AIRTICKET_CERTIFICATE_S2C = "s2cGetAtf";

    public static void certificate(Context context, Serializable serializable) {

        Intent intent = new Intent();
        intent.setClassName(context, UmeClass.TRAVEL_VERIFY);
        intent.putExtra(AirTicket.AIRTICKET_CERTIFICATE_S2C, serializable);
        context.startActivity(intent);
    }
}
