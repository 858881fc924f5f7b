package com.norsabex.android.msky.app.module.login;

/**
 * The bind check of the Weibo sign-in (S2cUserRegist), as BindCheckCallback.
 */
class WeiboBindCallback extends BindCheckCallback {

    WeiboBindCallback(LoginActivity activity) {
        super(activity);
    }
}
