/*
 * Wraps an S2cSearchTkSub array and a long pisreturn value in a Serializable response.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import java.io.Serializable;

/**
 * 航班跟踪
 */
public class S2cSearchTk implements S2cParamInf, Serializable {
	private static final long serialVersionUID = -3409073351428376310L;
	/**
	 * Starts as an empty array, so a fresh instance reports length 0 rather than null;
	 * setParray(null) can still make it null.
	 */
	private S2cSearchTkSub[] parray = new S2cSearchTkSub[0];
	
	private long pisreturn;

	public S2cSearchTkSub[] getParray() {
		return parray;
	}

	public void setParray(S2cSearchTkSub[] parray) {
		this.parray = parray;
	}

	public long getPisreturn() {
		return pisreturn;
	}

	public void setPisreturn(long pisreturn) {
		this.pisreturn = pisreturn;
	}

}
