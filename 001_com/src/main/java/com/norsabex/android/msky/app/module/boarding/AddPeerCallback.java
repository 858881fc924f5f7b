package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cPeerPeople;

/** Answer of AddPeerActivity's request: a S2cPeerPeople goes to showPeople; errors are shown by OkHttpWrapper. */
class AddPeerCallback implements OkRequestCallBack {
    private final AddPeerActivity owner;

    AddPeerCallback(AddPeerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cPeerPeople) {
            owner.showPeople((S2cPeerPeople) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
