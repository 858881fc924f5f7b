package com.norsabex.android.msky.activity.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of the points details request (1102005). It asks for the signed-in user's points and
 * carries no fields of its own; the session goes with every request.
 */
class PointsDetailsCallback implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	PointsDetailsCallback(SkypeasDetailsActivity activity) {
	}
}
