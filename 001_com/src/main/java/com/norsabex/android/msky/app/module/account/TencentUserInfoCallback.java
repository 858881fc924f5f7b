package com.norsabex.android.msky.app.module.account;

/** Answer of binding Tencent Weibo (300127) on AccountBindActivity: handled as every binding answer. */
class TencentUserInfoCallback extends TwitterBindCallback {

    TencentUserInfoCallback(AccountBindActivity activity) {
        super(activity);
    }
}
