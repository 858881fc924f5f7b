/*
 * Request parameter object holding a single long timestamp, ratimestamp, which reads 0 until the
 * setter is called.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetAirportsUpdated implements C2sParamInf {
	
	private static final long serialVersionUID = 3690136208584326242L;
	private long ratimestamp;

	public long getRatimestamp() {
		return ratimestamp;
	}

	public void setRatimestamp(long ratimestamp) {
		this.ratimestamp = ratimestamp;
	}
}
