package com.norsabex.android.msky.activity.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of the exchange centre request (1102006). It asks for the signed-in user's exchange centre
 * and carries no fields of its own; the session goes with every request.
 */
class ExchangeRequestCallback implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	ExchangeRequestCallback(SkypeasConvertCentreActivity activity) {
	}
}
