package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cGetAddressRuler;

/** Answer of CarServiceSelectAddressActivity's request: a S2cGetAddressRuler goes to onHistoryResult; errors are shown by OkHttpWrapper. */
class AddressHistoryCallback implements OkRequestCallBack {
    private final CarServiceSelectAddressActivity owner;

    AddressHistoryCallback(CarServiceSelectAddressActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetAddressRuler) {
            owner.onHistoryResult((S2cGetAddressRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
