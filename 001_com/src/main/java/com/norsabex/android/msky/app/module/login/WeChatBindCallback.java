package com.norsabex.android.msky.app.module.login;

/**
 * The bind check of the WeChat sign-in (S2cUserRegist), as BindCheckCallback.
 */
class WeChatBindCallback extends BindCheckCallback {

    WeChatBindCallback(LoginActivity activity) {
        super(activity);
    }
}
