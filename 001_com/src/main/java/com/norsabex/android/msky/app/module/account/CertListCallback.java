package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAccountList;

/**
 * Answer of AccountListActivity's certificate list (300318): the three lists are emptied and filled
 * anew from it (applyCertList only appends); errors are shown by OkHttpWrapper.
 */
class CertListCallback implements OkRequestCallBack {
    private final AccountListActivity owner;

    CertListCallback(AccountListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAccountList) {
            owner.clearLists();
            owner.applyCertList((S2cAccountList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
