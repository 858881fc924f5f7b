package com.norsabex.android.msky.activity.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of SkypeasGuessActivity's request for the user's delay guess (1102002): which page the guess is at, with its flight and peas. It carries no fields of its own; the session goes
 * with every request.
 */
class PointsGuessCallback implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	PointsGuessCallback(SkypeasGuessActivity activity) {
	}
}
