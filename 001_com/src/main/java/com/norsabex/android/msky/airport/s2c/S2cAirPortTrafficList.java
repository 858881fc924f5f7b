/*
 * Holds a serializable server-to-client result as an array of S2cAirPortTrafficListSub, a type
 * imported from the common library's s2c package rather than this one.
 */
package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;

public class S2cAirPortTrafficList implements S2cParamInf,Serializable {

    private static final long serialVersionUID = 4414901023831896072L;
    
	/**
	 * Starts empty rather than null, so a fresh instance reports zero entries.
	 */
	private S2cAirPortTrafficListSub[] parray = new S2cAirPortTrafficListSub[0];

	public S2cAirPortTrafficListSub[] getParray() {
		return parray;
	}

	public void setParray(S2cAirPortTrafficListSub[] parray) {
		this.parray = parray;
	}
	

}
