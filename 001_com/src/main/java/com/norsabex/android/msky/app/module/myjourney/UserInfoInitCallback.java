package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;

/**
 * Answer of AddTripChooseCertActivity's user info request (300378): an authenticated account (status 1) goes on to
 * load its certificates; any other status shows the empty state. Errors are shown by OkHttpWrapper.
 */
class UserInfoInitCallback implements OkRequestCallBack {
    private final AddTripChooseCertActivity owner;

    UserInfoInitCallback(AddTripChooseCertActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cUserinfoinit)) {
            return;
        }
        int authenStatus = ((S2cUserinfoinit) data).getAuthenStatus();
        if (authenStatus == 1) {
            owner.loadAccountList();
        } else {
            owner.showCerts(null, authenStatus);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
