package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSkypeasConvertCenterIndex;

/** Answer of SkypeasConvertCenterActivity's request: a S2cSkypeasConvertCenterIndex goes to showConvertCenter; errors are shown by OkHttpWrapper. */
class ConvertCenterCallback implements OkRequestCallBack {
    private final SkypeasConvertCenterActivity owner;

    ConvertCenterCallback(SkypeasConvertCenterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSkypeasConvertCenterIndex) {
            owner.showConvertCenter((S2cSkypeasConvertCenterIndex) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
