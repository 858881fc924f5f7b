package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.util.DialogUtils;

/** Giving up adding the certificate: the page closes. */
class CancelCertDialogListener implements DialogUtils.OnConfirmListener {
    private final AddCertDetailActivity activity;

    CancelCertDialogListener(AddCertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
