package com.norsabex.android.msky.app.module.fragment;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;

/** Answer of ChangePswMandatoryFragment's request: a S2cUserLgnNew goes to handleLoginResult; errors are shown by OkHttpWrapper. */
class PswModifyCallback implements OkRequestCallBack {
    private final ChangePswMandatoryFragment owner;

    PswModifyCallback(ChangePswMandatoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cUserLgnNew) {
            owner.handleLoginResult((S2cUserLgnNew) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
