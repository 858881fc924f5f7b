package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Answer of the public transport route query (mapbarbusbigcity, 200102): one entry per route plan
 * (its lines, time, distance, taxi cost, walking and riding parts), as S2cMapBarDrive holds the
 * driving steps.
 */
public class S2cMapBarBusBigCity implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 1L;

    private S2cMapBarBusBigCitySub[] parray = new S2cMapBarBusBigCitySub[0];

    public S2cMapBarBusBigCitySub[] getParray() {
        return parray;
    }

    public void setParray(S2cMapBarBusBigCitySub[] parray) {
        this.parray = parray;
    }
}
