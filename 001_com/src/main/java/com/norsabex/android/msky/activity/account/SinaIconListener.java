package com.norsabex.android.msky.activity.account;

import android.view.View;

/**
 * Weibo icon: starts the Weibo sign-in.
 */
class SinaIconListener implements View.OnClickListener {

    private final LoginActivity activity;

    SinaIconListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sinaAuthorize();
    }
}
