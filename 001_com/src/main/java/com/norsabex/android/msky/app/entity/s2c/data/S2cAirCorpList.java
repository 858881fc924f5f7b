/*
 * Wraps an array of airline list entries. The array starts empty rather than null, so callers can
 * iterate a fresh instance, though setParray accepts null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpListSub;

public class S2cAirCorpList implements S2cParamInf,Serializable {

	private static final long serialVersionUID = 1868754231196714258L;

	private S2cAirCorpListSub[] parray = new S2cAirCorpListSub[0];

	public S2cAirCorpListSub[] getParray() {
		return parray;
	}

	public void setParray(S2cAirCorpListSub[] parray) {
		this.parray = parray;
	}
	
}
