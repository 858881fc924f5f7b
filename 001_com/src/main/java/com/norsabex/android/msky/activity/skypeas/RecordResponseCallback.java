package com.norsabex.android.msky.activity.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of the guess record request (1102021). It asks for the signed-in user's records and
 * carries no fields of its own; the session goes with every request.
 */
class RecordResponseCallback implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	RecordResponseCallback(SkypeasGuessRecordActivity activity) {
	}
}
