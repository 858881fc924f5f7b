package com.norsabex.android.msky.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasGuessCenter;

/** Answer of SkypeasGuessCenterActivity's request: a S2cSkypeasGuessCenter goes to updateCenter; errors are shown by OkHttpWrapper. */
class GuessCenterCallback implements OkRequestCallBack {
    private final SkypeasGuessCenterActivity owner;

    GuessCenterCallback(SkypeasGuessCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSkypeasGuessCenter) {
            owner.updateCenter((S2cSkypeasGuessCenter) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
