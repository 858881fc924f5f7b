package com.norsabex.android.msky.app.module.login;

/**
 * The bind check of the Tencent Weibo log-in (1101010) (S2cUserRegist), as BindCheckCallback.
 */
class TencentWeiboLoginCallback extends BindCheckCallback {

    TencentWeiboLoginCallback(LoginActivity activity) {
        super(activity);
    }
}
