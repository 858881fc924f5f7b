package com.norsabex.android.msky.app.module.pay;

import com.braranor.android.lib.common.util.DialogUtils;

/** OK of CommonPayActivity's "payment time is over" dialog: the cashier page closes. */
class TimeoutDialogListener implements DialogUtils.OnConfirmListener {
    private final CommonPayActivity activity;

    TimeoutDialogListener(CommonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
