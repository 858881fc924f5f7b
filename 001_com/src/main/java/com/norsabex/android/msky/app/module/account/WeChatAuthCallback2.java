package com.norsabex.android.msky.app.module.account;

/**
 * Answer of AuthIDSelectedActivity's WeChat authentication (1100066), as WeChatAuthCallback.
 */
class WeChatAuthCallback2 extends WeChatAuthCallback {

    WeChatAuthCallback2(AuthIDSelectedActivity activity) {
        super(activity);
    }
}
