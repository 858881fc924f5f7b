package com.norsabex.android.msky.app.module.account;

/**
 * Answer of AuthIDSelectedActivity's WeChat authentication (1100066), as WeChatAuthCallback.
 */
class AuthIdWeChatAuthCallback extends WeChatAuthCallback {

    AuthIdWeChatAuthCallback(AuthIDSelectedActivity activity) {
        super(activity);
    }
}
