package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cSearchAddressRuler;

/** Answer of CarServiceSelectAddressActivity's request: a S2cSearchAddressRuler goes to onSearchResult; errors are shown by OkHttpWrapper. */
class AddressSearchCallback implements OkRequestCallBack {
    private final CarServiceSelectAddressActivity owner;

    AddressSearchCallback(CarServiceSelectAddressActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSearchAddressRuler) {
            owner.onSearchResult((S2cSearchAddressRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
