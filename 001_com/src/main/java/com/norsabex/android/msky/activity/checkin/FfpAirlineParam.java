package com.norsabex.android.msky.activity.checkin;

import com.braranor.android.lib.common.data.C2sParamInf;

/** Parameter of FFCAirlineListActivity's airline request (1101001): it sets no fields. */
class FfpAirlineParam implements C2sParamInf {
	private static final long serialVersionUID = 1L;
	private final transient FFCAirlineListActivity activity;

	FfpAirlineParam(FFCAirlineListActivity activity) {
		this.activity = activity;
	}
}
