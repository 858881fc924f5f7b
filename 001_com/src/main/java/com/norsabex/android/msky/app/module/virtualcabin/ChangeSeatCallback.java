package com.norsabex.android.msky.app.module.virtualcabin;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCheckInfo;

/** Answer of CheckInfoResultActivity's request: a S2cCheckInfo goes to showCheckInResult; errors are shown by OkHttpWrapper. */
class ChangeSeatCallback implements OkRequestCallBack {
    private final CheckInfoResultActivity owner;

    ChangeSeatCallback(CheckInfoResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCheckInfo) {
            owner.showCheckInResult((S2cCheckInfo) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
