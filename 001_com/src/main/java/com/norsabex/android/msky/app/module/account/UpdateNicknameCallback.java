package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;

/** Answer of AccountChangeInfoActivity's request: a S2cUpdateUserInfoItem goes to handleUpdateResult; errors are shown by OkHttpWrapper. */
class UpdateNicknameCallback implements OkRequestCallBack {
    private final AccountChangeInfoActivity owner;

    UpdateNicknameCallback(AccountChangeInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cUpdateUserInfoItem) {
            owner.handleUpdateResult((S2cUpdateUserInfoItem) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
