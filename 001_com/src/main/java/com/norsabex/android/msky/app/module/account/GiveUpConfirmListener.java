package com.norsabex.android.msky.app.module.account;

import android.content.Intent;

import com.braranor.android.lib.common.util.DialogUtils;

/** Giving up the certificate upload started from the account list: back to that list, closing the screens above it. */
class GiveUpConfirmListener implements DialogUtils.OnConfirmListener {
    private final AuthActivity activity;

    GiveUpConfirmListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity, AccountListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
