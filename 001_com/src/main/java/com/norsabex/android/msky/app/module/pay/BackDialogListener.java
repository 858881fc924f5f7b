package com.norsabex.android.msky.app.module.pay;

import com.braranor.android.lib.common.util.DialogUtils;

/** OK of CommonPayActivity's "leave the payment?" dialog: the cashier page closes unpaid. */
class BackDialogListener implements DialogUtils.OnConfirmListener {
    private final CommonPayActivity activity;

    BackDialogListener(CommonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
