/*
 * Wraps an array of aircraft-type list entries that starts empty rather than null, so a fresh
 * instance can be iterated. setParray stores whatever array it receives, null included.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpTypeListSub;

public class S2cAirCorpTypeList implements
S2cParamInf ,Serializable{


	private static final long serialVersionUID = 7789520743567990427L;
	private S2cAirCorpTypeListSub[] parray = new S2cAirCorpTypeListSub[0];

	public S2cAirCorpTypeListSub[] getParray() {
		return parray;
	}

	public void setParray(S2cAirCorpTypeListSub[] parray) {
		this.parray = parray;
	}


}
