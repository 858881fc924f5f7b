package com.norsabex.android.msky.airport.indoormap.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * The indoor map answer for an airport (request 1070001): its terminals, each with the map's
 * building id (poiId). status 1 is success.
 */
public class S2cAirportIndoorMap implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 1L;

    private int status;
    private List<AirportTerminalInfo> terminalList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AirportTerminalInfo> getTerminalList() {
        return terminalList;
    }

    public void setTerminalList(List<AirportTerminalInfo> terminalList) {
        this.terminalList = terminalList;
    }
}
