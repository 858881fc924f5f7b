package com.norsabex.android.msky.app.module.login;

/**
 * The bind check of the WeChat token exchange (S2cUserRegist), as BindCheckCallback.
 */
class WeChatAuthBindCallback extends BindCheckCallback {

    WeChatAuthBindCallback(LoginActivity activity) {
        super(activity);
    }
}
