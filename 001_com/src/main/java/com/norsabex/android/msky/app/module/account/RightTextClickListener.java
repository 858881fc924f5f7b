package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * Tap on the title bar's "添加" of AccountListActivity: adding a certificate, routed by the account's status
 * (goToAddCert).
 */
class RightTextClickListener implements View.OnClickListener {
    private final AccountListActivity activity;

    RightTextClickListener(AccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToAddCert();
    }
}
