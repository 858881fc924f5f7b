package com.norsabex.android.msky.app.module.carservice;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of CarServiceSelectAddressActivity's "record this address" request: nothing on the page depends on it. */
class AddressRecordCallback implements OkRequestCallBack {
    AddressRecordCallback(CarServiceSelectAddressActivity owner) {
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
