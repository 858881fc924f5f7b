package com.norsabex.android.msky.activity.account;

/** The submission of the certificate photo authentication (AuthActivity's submit button). */
interface AuthSubmitter {
	void submit();
}
