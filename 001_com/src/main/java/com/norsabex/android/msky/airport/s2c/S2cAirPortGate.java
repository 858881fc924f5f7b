/*
 * Holds a serializable server-to-client result: an array of S2cAirPortGateSub records, read and
 * replaced whole.
 */
package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirPortGate implements S2cParamInf, Serializable
{
    /**
     * AirPortGate检票终端查询S2c
     */
    private static final long serialVersionUID = -6481426700616994979L;

    /**
     * Starts as a zero-length array, so a new instance iterates as empty instead of null.
     */
    private S2cAirPortGateSub[] parray = new S2cAirPortGateSub[0];

    public S2cAirPortGateSub[] getParray() {
        return parray;
    }

    public void setParray(S2cAirPortGateSub[] parray) {
        this.parray = parray;
    }
    
}
