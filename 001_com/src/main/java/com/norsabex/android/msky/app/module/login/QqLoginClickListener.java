package com.norsabex.android.msky.app.module.login;

import android.view.View;

/** QQ icon: the QQ sign-in (share login type 1). */
class QqLoginClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    QqLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qqLoginPending = true;
        LoginActivity.access$4500(activity, 1);
    }
}
