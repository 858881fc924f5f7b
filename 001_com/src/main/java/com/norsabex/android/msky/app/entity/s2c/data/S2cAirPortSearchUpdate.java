/*
 * Wraps an array of airport update entries that starts empty, so a fresh instance yields a
 * zero-length array. setPairport replaces it with any array given, including null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirPortSearchUpdate   implements  S2cParamInf,Serializable{

	private static final long serialVersionUID = 1129515558551538177L;

	private S2cAirPortSearchUpdateSub[] pairport = new S2cAirPortSearchUpdateSub[0];

	public S2cAirPortSearchUpdateSub[] getPairport() {
		return pairport;
	}

	public void setPairport(S2cAirPortSearchUpdateSub[] pairport) {
		this.pairport = pairport;
	}
	
}
