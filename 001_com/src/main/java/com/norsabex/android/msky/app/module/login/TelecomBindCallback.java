package com.norsabex.android.msky.app.module.login;

/**
 * The bind check of the China Telecom sign-in (S2cUserRegist), as BindCheckCallback.
 */
class TelecomBindCallback extends BindCheckCallback {

    TelecomBindCallback(LoginActivity activity) {
        super(activity);
    }
}
