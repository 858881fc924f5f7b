package com.norsabex.android.msky.app.module.community;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;

/** Answer of CommunityInfoActivity's request: a S2cUpdateUserInfoItem goes to handleUpdateResult; errors are shown by OkHttpWrapper. */
class NicknameUpdateCallback implements OkRequestCallBack {
    private final CommunityInfoActivity owner;

    NicknameUpdateCallback(CommunityInfoActivity owner) {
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
