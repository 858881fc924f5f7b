package com.norsabex.android.msky.app.module.account;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * "取消" confirmed in the cancel-review dialog of AccountListActivity: the review is cancelled
 * (1100071, loadAuthNotice).
 */
class ConfirmCancelReviewCallback implements MaterialDialog.SingleButtonCallback {
    private final AccountListActivity.ConflictCertAdapter adapter;

    ConfirmCancelReviewCallback(AccountListActivity.ConflictCertAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        adapter.owner().loadAuthNotice();
    }
}
