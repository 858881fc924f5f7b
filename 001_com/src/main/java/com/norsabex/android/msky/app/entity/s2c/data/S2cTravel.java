package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.a.a.a_2;

import java.io.Serializable;

public class S2cTravel implements S2cParamInf,Serializable {
	private static final long serialVersionUID = 8519999613833380560L;
	/**
	 * Starts empty, so an omitted trip list loops zero times. ptripstat has no default and stays
	 * null.
	 */
	private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
	private a_2 ptripstat;

	public S2cTravelSub[] getPtraveldata() {
		return ptraveldata;
	}

	public void setPtraveldata(S2cTravelSub[] ptraveldata) {
		this.ptraveldata = ptraveldata;
	}

	public a_2 getPtripstat() {
		return ptripstat;
	}

	public void setPtripstat(a_2 ptripstat) {
		this.ptripstat = ptripstat;
	}
}
