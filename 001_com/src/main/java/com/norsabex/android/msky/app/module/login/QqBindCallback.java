package com.norsabex.android.msky.app.module.login;

/**
 * The bind check of the QQ sign-in (S2cUserRegist), as BindCheckCallback.
 */
class QqBindCallback extends BindCheckCallback {

    QqBindCallback(LoginActivity activity) {
        super(activity);
    }
}
