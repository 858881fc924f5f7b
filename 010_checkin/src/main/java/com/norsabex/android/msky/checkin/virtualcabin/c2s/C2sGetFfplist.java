/*
 * Carries two airline codes, the host airline and the market airline, as a request parameter; each
 * has a plain getter and setter and is null until set.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetFfplist implements C2sParamInf {

    private String hostAirline;//主航
    private String marketAirline;//第二航

    public String getHostAirline() {
        return hostAirline;
    }

    public String getMarketAirline() {
        return marketAirline;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    public void setMarketAirline(String marketAirline) {
        this.marketAirline = marketAirline;
    }

}
