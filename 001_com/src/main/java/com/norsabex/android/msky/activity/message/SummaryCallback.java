package com.norsabex.android.msky.activity.message;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of the message summary request (200360). It asks for the signed-in user's summaries and
 * carries no fields of its own; the session goes with every request.
 */
class SummaryCallback implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	SummaryCallback(MessageListActivity activity) {
	}
}
