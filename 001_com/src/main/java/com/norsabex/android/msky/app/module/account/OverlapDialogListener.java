package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.util.DialogUtils;

/**
 * The notice that the Alipay / WeChat account already authenticated another certificate: OK goes
 * back to the certificate list, which shows the added certificate in conflict.
 */
class OverlapDialogListener implements DialogUtils.OnConfirmListener {
    private final AddCertDetailActivity activity;

    OverlapDialogListener(AddCertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.goToAccountList();
    }
}
