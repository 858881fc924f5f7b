package com.norsabex.android.msky.app.module.account;

/** Answer of binding WeChat (300127) on AccountBindActivity: handled as every binding answer. */
class WeChatBindCallback extends TwitterBindCallback {

    WeChatBindCallback(AccountBindActivity activity) {
        super(activity);
    }
}
