package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.carservice.s2c.S2cDeleteAddressRuler;

/** Answer of CarServiceSelectAddressActivity's request: a S2cDeleteAddressRuler goes to showDeleteResult; errors are shown by OkHttpWrapper. */
class AddressDeleteCallback implements OkRequestCallBack {
    private final CarServiceSelectAddressActivity owner;

    AddressDeleteCallback(CarServiceSelectAddressActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cDeleteAddressRuler) {
            owner.showDeleteResult((S2cDeleteAddressRuler) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
