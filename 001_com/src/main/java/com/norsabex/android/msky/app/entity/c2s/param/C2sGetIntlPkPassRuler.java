/*
 * Request parameters holding airline, check-in id and source strings, written through setters
 * only; the class declares no getters.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetIntlPkPassRuler implements C2sParamInf {
	private String airline;
	private String checkinId;
	private String source;

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public void setCheckinId(String checkinId) {
		this.checkinId = checkinId;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
