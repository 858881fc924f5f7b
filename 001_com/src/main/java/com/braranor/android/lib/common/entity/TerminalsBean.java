package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * A terminal of the parking airport.
 */
public class TerminalsBean implements Serializable {
    private String terminalId;
    private String deptTerminal;
    private String deptAirportName;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }
}
