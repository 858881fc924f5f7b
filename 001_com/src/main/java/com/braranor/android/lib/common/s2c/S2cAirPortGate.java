/*
 * Wraps an array of S2cAirPortGateSub rows as a server reply object.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirPortGate implements S2cParamInf, Serializable {
	private static final long serialVersionUID = -6481426700616994979L;
	/**
	 * Starts empty rather than null, so a fresh object reads as zero rows.
	 */
	private S2cAirPortGateSub[] parray = new S2cAirPortGateSub[0];

	public S2cAirPortGateSub[] getParray() {
		return parray;
	}

	public void setParray(S2cAirPortGateSub[] parray) {
		this.parray = parray;
	}
}
