package com.norsabex.android.msky.activity.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of the recommended flights request (1102022). It asks for the flights open to predict and
 * carries no fields of its own; the session goes with every request.
 */
class RecommendRequestBody implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	RecommendRequestBody(SkypeasGuessCenterActivity activity) {
	}
}
