package com.norsabex.android.msky.activity.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of SkypeasGuessActivity's request for the guess placed from the join page (1102003); the answer is the guess as it stands after it. It carries no fields of its own; the session goes
 * with every request.
 */
class GuessCallback implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	GuessCallback(SkypeasGuessActivity activity) {
	}
}
