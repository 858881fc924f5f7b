package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFCTypeList;

/** Answer of FFCSelectCardTypeActivity's request: a S2cFFCTypeList goes to showCardTypes; errors are shown by OkHttpWrapper. */
class SelectCardTypeCallback implements OkRequestCallBack {
    private final FFCSelectCardTypeActivity owner;

    SelectCardTypeCallback(FFCSelectCardTypeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cFFCTypeList) {
            owner.showCardTypes((S2cFFCTypeList) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
