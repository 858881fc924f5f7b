package com.norsabex.android.msky.app.module.cardbusiness;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.user.card.s2c.S2cGetCardEntrance;

/** Answer of FFCCardListNewActivity's request: a S2cGetCardEntrance goes to showCardEntrance; errors are shown by OkHttpWrapper. */
class CardListCallback implements OkRequestCallBack {
    private final FFCCardListNewActivity owner;

    CardListCallback(FFCCardListNewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cGetCardEntrance) {
            owner.showCardEntrance((S2cGetCardEntrance) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
