/*
 * Wraps an array of S2cAirPortTrafficListSub entries behind a plain getter and setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;

public class S2cAirPortTrafficList implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 4414901023831896072L;

	/**
	 * Starts as a zero-length array, so getParray returns length 0 instead of null until setParray
	 * stores another array.
	 */
	private S2cAirPortTrafficListSub[] parray = new S2cAirPortTrafficListSub[0];

	/**
	 * @return the parray
	 */
	public S2cAirPortTrafficListSub[] getParray() {
		return parray;
	}

	/**
	 * @param parray
	 *            the parray to set
	 */
	public void setParray(S2cAirPortTrafficListSub[] parray) {
		this.parray = parray;
	}
}
