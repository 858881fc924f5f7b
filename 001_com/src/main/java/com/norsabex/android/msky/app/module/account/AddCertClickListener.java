package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * Tap on the add button of AccountListActivity: adding a certificate, routed by the account's status
 * (goToAddCert).
 */
class AddCertClickListener implements View.OnClickListener {
    private final AccountListActivity activity;

    AddCertClickListener(AccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToAddCert();
    }
}
