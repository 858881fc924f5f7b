package com.norsabex.android.msky.app.common.util;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cNationList;

/** Answer of NationSelectToolActivity's request: a S2cNationList goes to handleNationList; errors are shown by OkHttpWrapper. */
class NationListCallback implements OkRequestCallBack {
    private final NationSelectToolActivity owner;

    NationListCallback(NationSelectToolActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cNationList) {
            owner.handleNationList((S2cNationList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
