package com.norsabex.android.msky.app.module.account;

import com.braranor.android.lib.common.util.DialogUtils;

/** Giving up the certificate upload: the upload screen closes. */
class ExitConfirmListener implements DialogUtils.OnConfirmListener {
    private final AuthActivity activity;

    ExitConfirmListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
