package com.norsabex.android.msky.app.module.skypeas;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasBrandSubjectIndex;

/** Answer of SkypeasBrandSubjectActivity's request: a S2cSkypeasBrandSubjectIndex goes to showBrandSubject; errors are shown by OkHttpWrapper. */
class BrandSubjectCallback implements OkRequestCallBack {
    private final SkypeasBrandSubjectActivity owner;

    BrandSubjectCallback(SkypeasBrandSubjectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSkypeasBrandSubjectIndex) {
            owner.showBrandSubject((S2cSkypeasBrandSubjectIndex) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
