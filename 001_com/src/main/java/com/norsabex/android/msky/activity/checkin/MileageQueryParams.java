package com.norsabex.android.msky.activity.checkin;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Parameters of FFCMileageListActivity's makeup list request (1101075): the request names no
 * card, the server answers with the signed-in user's makeup records.
 */
class MileageQueryParams implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	MileageQueryParams(FFCMileageListActivity activity) {
	}
}
