/*
 * Request parameter holding one check-in id string, written only through its setter.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sIntlShowCkiInfoRuler implements C2sParamInf {

	private String checkinId;

	public void setCheckinId(String checkinId) {
		this.checkinId = checkinId;
	}	
}
