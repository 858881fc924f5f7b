package com.norsabex.android.msky.app.module.login;

import java.util.ArrayList;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import android.view.View;

/** China Telecom icon: the telecom account sign-in (CtAuth); its access token goes to the bind check. */
class EsurfingLoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    EsurfingLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CtAuth auth = new CtAuth();
        auth.init(activity, "YOUR_CTAUTH_APP_SECRET");
        auth.openAuthActivity(activity, "", new ArrayList(), new AuthResultListener() {
            @Override
            public void onSuccess(AuthResultModel result) {
                cn.com.chinatelecom.account.lib.bean.AccessToken token = new cn.com.chinatelecom.account.lib.bean.AccessToken();
                token.accessToken = result.accessToken;
                LoginActivity.access$4600(activity, token);
            }

            @Override
            public void onFail(AuthResultModel result) {
            }

            @Override
            public void onCustomDeal() {
            }
        });
    }
}
