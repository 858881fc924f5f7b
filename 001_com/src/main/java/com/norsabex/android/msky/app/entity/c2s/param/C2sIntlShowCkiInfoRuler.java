package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParam;

public class C2sIntlShowCkiInfoRuler implements C2sParam {

	/**
	 * Only a setter exists, so the field is never read back in this class.
	 */
	private String checkinId;

	public void setCheckinId(String checkinId) {
		this.checkinId = checkinId;
	}	
}
