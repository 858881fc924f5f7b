package com.norsabex.android.msky.activity.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of SkypeasGuessJourneyListActivity's journey request (1102023). It asks for the signed-in
 * user's journeys that can be guessed on and carries no fields of its own; the session goes with
 * every request.
 */
class JourneyListRequestBody implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	JourneyListRequestBody(SkypeasGuessJourneyListActivity activity) {
	}
}
