package com.norsabex.android.msky.app.module.login;

import android.view.View;

/** Weibo icon: the Weibo sign-in (share login type 3). */
class WeiboLoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    WeiboLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.access$4500(activity, 3);
    }
}
