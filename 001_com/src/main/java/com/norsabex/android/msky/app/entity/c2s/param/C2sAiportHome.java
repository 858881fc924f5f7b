/*
 * Carries one string of combined airport three-letter codes, passed along as given with no
 * splitting.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAiportHome implements C2sParamInf {

    /**
     * 机场三字码组合
     */
    private String airPort;

    public String getAirPort() {
        return airPort;
    }

    public void setAirPort(String airPort) {
        this.airPort = airPort;
    }
    
}
