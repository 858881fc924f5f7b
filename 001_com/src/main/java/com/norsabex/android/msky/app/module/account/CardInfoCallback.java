package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;

/** Answer of the social card (1100056): the card is kept and its nickname, gender, occupation and head shown. */
class CardInfoCallback implements OkRequestCallBack {
    private final AccountSocialCardActivity activity;

    CardInfoCallback(AccountSocialCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSocialCard) {
            activity.socialCard = (S2cSocialCard) data;
            activity.refreshInfoList();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
