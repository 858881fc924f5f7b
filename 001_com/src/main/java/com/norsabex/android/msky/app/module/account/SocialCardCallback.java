package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cSocialCard;

/**
 * Answer of the personal center's social card request (1100056): the card (nickname, gender, head,
 * occupation, medals) is shown on AccountSettingsActivity.
 */
class SocialCardCallback implements OkRequestCallBack {
    private final AccountSettingsActivity activity;

    SocialCardCallback(AccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cSocialCard) {
            activity.showSocialCard((S2cSocialCard) data);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
