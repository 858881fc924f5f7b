package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Answer of AccountSocialCardActivity's changed-data query (1100100): the page reads nothing of it
 * (errors are shown by OkHttpWrapper).
 */
class AccountDataCallback implements OkRequestCallBack {
    private final AccountSocialCardActivity activity;

    AccountDataCallback(AccountSocialCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
