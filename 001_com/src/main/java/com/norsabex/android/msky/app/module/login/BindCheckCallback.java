package com.norsabex.android.msky.app.module.login;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;

/**
 * The bind check of a third-party sign-in (S2cUserRegist): an account without session is bound first, otherwise it
 * is logged in (LoginActivity.handleLoginResult). A failed request was told by OkHttpWrapper.
 */
class BindCheckCallback implements OkRequestCallBack {

    private final LoginActivity activity;

    BindCheckCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cUserRegist) {
            LoginActivity.access$4900(activity, (S2cUserRegist) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
