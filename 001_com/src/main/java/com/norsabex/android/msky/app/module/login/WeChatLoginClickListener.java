package com.norsabex.android.msky.app.module.login;

import android.view.View;

/** WeChat icon: the WeChat sign-in (share login type 2). */
class WeChatLoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    WeChatLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.access$4500(activity, 2);
    }
}
