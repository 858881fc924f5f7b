package com.norsabex.android.msky.app.module.passbook;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.c2s.param.S2cLatestBoardingPassInfo;

/** Answer of PassbookListActivity's request: a S2cLatestBoardingPassInfo goes to handleLatestPassInfo; errors are shown by OkHttpWrapper. */
class LatestPassCallback implements OkRequestCallBack {
    private final PassbookListActivity owner;

    LatestPassCallback(PassbookListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cLatestBoardingPassInfo) {
            owner.handleLatestPassInfo((S2cLatestBoardingPassInfo) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
