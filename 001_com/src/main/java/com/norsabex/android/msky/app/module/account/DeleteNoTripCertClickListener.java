package com.norsabex.android.msky.app.module.account;

import android.view.View;

import com.norsabex.android.msky.app.entity.s2c.data.S2cAccountIDItem;

/**
 * Delete on a certificate without trips (AccountListActivity): confirmed as the account's status
 * asks (confirmDeleteCert), then deleted.
 */
class DeleteNoTripCertClickListener implements View.OnClickListener {
    private final AccountListActivity.NoTripCertAdapter adapter;
    private final S2cAccountIDItem cert;

    DeleteNoTripCertClickListener(AccountListActivity.NoTripCertAdapter adapter, S2cAccountIDItem cert) {
        this.adapter = adapter;
        this.cert = cert;
    }

    @Override
    public void onClick(View v) {
        ((AccountListActivity) v.getContext()).confirmDeleteCert(cert);
    }
}
