package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiIndex;

/**
 * Answer of CheckInfoActivity's request: a S2cCkiIndex is kept as the screen's info (the questions,
 * banner and buttons read it) and goes to showCheckInfo; errors are shown by OkHttpWrapper.
 */
class CheckInfoCallBack implements OkRequestCallBack {
    private final CheckInfoActivity owner;

    CheckInfoCallBack(CheckInfoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cCkiIndex) {
            owner.checkInfo = (S2cCkiIndex) data;
            owner.showCheckInfo(owner.checkInfo);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
