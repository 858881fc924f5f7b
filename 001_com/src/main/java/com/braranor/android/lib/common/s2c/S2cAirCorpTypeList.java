/*
 * Wraps one array of S2cAirCorpTypeListSub rows as a server reply object.
 */
package com.braranor.android.lib.common.s2c;

import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeListSub;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirCorpTypeList implements S2cParamInf, Serializable {
	private static final long serialVersionUID = 7789520743567990427L;
	
	/**
	 * Starts as an empty array, so callers can loop over it without a null check unless null is
	 * set.
	 */
	private S2cAirCorpTypeListSub[] parray = new S2cAirCorpTypeListSub[0];

	public S2cAirCorpTypeListSub[] getParray() {
		return parray;
	}

	/**
	 * Stores the given array reference as is, with no copy.
	 */
	public void setParray(S2cAirCorpTypeListSub[] parray) {
		this.parray = parray;
	}
}
