package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.AirportTerminalInfo;

import java.io.Serializable;
import java.util.List;

/** Answer of an airport's indoor map (1070001): status 1 when found, and the airport's terminals. */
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
