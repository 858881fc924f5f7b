package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cAccountList;

/**
 * Answer of AddTripChooseCertActivity's certificate list request (300318). The list is only asked for an
 * authenticated account (UserInfoInitCallback), so it is shown under status 1. Errors are shown by OkHttpWrapper.
 */
class AccountListCallback implements OkRequestCallBack {
    private final AddTripChooseCertActivity owner;

    AccountListCallback(AddTripChooseCertActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cAccountList) {
            owner.showCerts((S2cAccountList) data, 1);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
