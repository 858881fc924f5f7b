package com.norsabex.android.msky.app.module.login;

import android.content.Intent;
import android.text.TextUtils;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.user.login.s2c.S2cTwitter;

import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoNew;

/**
 * The Alipay log-in's answer (1105001, S2cUserinfoNew): a user without mobile adds one first
 * (ThirdPartyAuthActivity), otherwise the user is logged in and the screen closes.
 */
class AlipayLoginCallback implements OkRequestCallBack {

    private final LoginActivity activity;

    AlipayLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof S2cUserinfoNew)) {
            return;
        }
        S2cUserinfoNew userinfoNew = (S2cUserinfoNew) data;
        S2cTwitter twitter = LoginActivity.access$4300(activity, userinfoNew);
        if (TextUtils.isEmpty(userinfoNew.getMobile())) {
            activity.goThirdPartyAuth(twitter, userinfoNew.getUuid());
        } else {
            LoginUtil.processLogin(activity, twitter.getS2cUserinfo());
            activity.setResultIfFromWeb();
            activity.sendBroadcast(new Intent(NoticeSettingsStore.LOGIN_ACTION));
            activity.finish();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
