package com.norsabex.android.msky.app.module.account;

/** Answer of binding WeChat (300127) on AccountBindActivity: handled as every binding answer. */
class UserInfoCallback3 extends TwitterBindCallback {

    UserInfoCallback3(AccountBindActivity activity) {
        super(activity);
    }
}
