/*
 * Request parameters for an ffp lookup, keyed by a host airline and a market airline. Each stays
 * null until its setter is called.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetFfp implements C2sParamInf {
    /**
     * hostAirline : string
     * marketAirline : string
     */

    private String hostAirline;
    private String marketAirline;

    public String getHostAirline() {
        return hostAirline;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    public String getMarketAirline() {
        return marketAirline;
    }

    public void setMarketAirline(String marketAirline) {
        this.marketAirline = marketAirline;
    }
}
