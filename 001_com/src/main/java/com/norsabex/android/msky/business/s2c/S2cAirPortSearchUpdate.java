/*
 * Serializable response object that carries an array of airport update entries and can be handled
 * through S2cParamInf.
 */
package com.norsabex.android.msky.business.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirPortSearchUpdate implements S2cParamInf, Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1129515558551538177L;

    /**
     * Starts as an empty array rather than null, so readers can loop over it before any setter
     * runs.
     */
    private S2cAirPortSearchUpdateSub[] pairport = new S2cAirPortSearchUpdateSub[0];

    public S2cAirPortSearchUpdateSub[] getPairport() {
        return pairport;
    }

    public void setPairport(S2cAirPortSearchUpdateSub[] pairport) {
        this.pairport = pairport;
    }
}
