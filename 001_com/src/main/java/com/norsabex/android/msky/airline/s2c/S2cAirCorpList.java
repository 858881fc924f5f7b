package com.norsabex.android.msky.airline.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Server-to-client bean: the airline list (100038, getaircorplist). parray starts empty.
 */
public class S2cAirCorpList implements S2cParamInf, Serializable {

	private static final long serialVersionUID = 1L;
	private S2cAirCorpListSub[] parray = new S2cAirCorpListSub[0];

	public S2cAirCorpListSub[] getParray() {
		return parray;
	}

	public void setParray(S2cAirCorpListSub[] parray) {
		this.parray = parray;
	}
}
