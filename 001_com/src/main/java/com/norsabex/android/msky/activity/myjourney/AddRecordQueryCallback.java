package com.norsabex.android.msky.activity.myjourney;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of AddTravelRecordListActivity's record query (1011006). It asks for the signed-in user's
 * added-trip records and carries no fields of its own; the session goes with every request.
 */
class AddRecordQueryCallback implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	AddRecordQueryCallback(AddTravelRecordListActivity activity) {
	}
}
