package com.norsabex.android.msky.activity.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of SkypeasGuessActivity's request for the user's open guess orders (1102013), asked each time the orders panel opens. It carries no fields of its own; the session goes
 * with every request.
 */
class OpenOrdersCallback implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	OpenOrdersCallback(SkypeasGuessActivity activity) {
	}
}
