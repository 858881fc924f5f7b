package com.norsabex.android.msky.app.module.account;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * OK in the delete dialog of a certificate row (AccountListActivity's problem list): that
 * certificate is deleted (300349).
 */
class DeleteDialogOkCallback implements MaterialDialog.SingleButtonCallback {
    private final AccountListActivity.ConflictCertAdapter.DeleteCertClickListener row;

    DeleteDialogOkCallback(AccountListActivity.ConflictCertAdapter.DeleteCertClickListener row) {
        this.row = row;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        row.owner().deleteCert(row.cert());
    }
}
