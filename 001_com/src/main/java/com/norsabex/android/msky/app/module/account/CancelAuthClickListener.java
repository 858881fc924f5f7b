package com.norsabex.android.msky.app.module.account;

import android.view.View;

/**
 * "Cancel" on a certificate under review in AccountListActivity: asks first (confirmCancelReview).
 */
class CancelAuthClickListener implements View.OnClickListener {
    private final AccountListActivity.ConflictCertAdapter adapter;

    CancelAuthClickListener(AccountListActivity.ConflictCertAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.confirmCancelReview();
    }
}
