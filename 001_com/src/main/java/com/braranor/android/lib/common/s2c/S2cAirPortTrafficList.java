/*
 * Wraps an array of S2cAirPortTrafficListSub rows as a server reply object.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirPortTrafficList implements S2cParamInf,Serializable {
	private static final long serialVersionUID = 4414901023831896072L;
	
	/**
	 * Starts empty rather than null; the setter replaces the reference without copying.
	 */
	private S2cAirPortTrafficListSub[] parray = new S2cAirPortTrafficListSub[0];

	public S2cAirPortTrafficListSub[] getParray() {
		return parray;
	}

	public void setParray(S2cAirPortTrafficListSub[] parray) {
		this.parray = parray;
	}
}
