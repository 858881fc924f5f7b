package com.norsabex.android.msky.app.module.account;

import android.os.Bundle;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCancelBoundThirdParty;

/** Answer of unbinding a platform (300104): the bound platforms the server still holds are shown and kept with the user. */
class CancelBoundCallback implements OkRequestCallBack {
    private final AccountBindActivity activity;

    CancelBoundCallback(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCancelBoundThirdParty) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (S2cCancelBoundThirdParty) data);
            activity.onCancelBoundResult(bundle);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
