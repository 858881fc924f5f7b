package com.norsabex.android.msky.app.module.eId;

import cn.hx.msky.mob.p1.s2c.data.S2ceidlogin;
import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer of EIDLoginActivity's request: a S2ceidlogin goes to navigateHome; errors are shown by OkHttpWrapper. */
class LoginCallback implements OkRequestCallBack {
    private final EIDLoginActivity owner;

    LoginCallback(EIDLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2ceidlogin) {
            owner.navigateHome((S2ceidlogin) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
