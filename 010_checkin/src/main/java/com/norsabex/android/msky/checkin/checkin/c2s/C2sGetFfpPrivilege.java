package com.norsabex.android.msky.checkin.checkin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of the member privileges of an airline's card levels (pid 1101071).
 */
public class C2sGetFfpPrivilege implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String airlineCode;

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }
}
