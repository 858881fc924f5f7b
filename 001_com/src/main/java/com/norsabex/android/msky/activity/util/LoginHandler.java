package com.norsabex.android.msky.activity.util;

import android.os.Handler;

/**
 * The wait for the Weibo app key was backed out of (message 0): the request goes on and its answer
 * still reaches the screen's message handler, so there is nothing to undo.
 */
class LoginHandler extends Handler {

	LoginHandler(MoreFunctionActivity activity) {
	}
}
