/*
 * Wraps an array of S2cTripMsg items in a single bean with one getter and one setter.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cTripMsgs implements S2cParamInf {
	

	private static final long serialVersionUID = 4310877111230183080L;
	/**
	 * Null until set; the setter keeps the caller's array reference itself, so later edits to that
	 * array show through the getter.
	 */
	private S2cTripMsg[] tripmsgs;

	public S2cTripMsg[] getTripmsgs() {
		return tripmsgs;
	}

	public void setTripmsgs(S2cTripMsg[] tripmsgs) {
		this.tripmsgs = tripmsgs;
	}

}
