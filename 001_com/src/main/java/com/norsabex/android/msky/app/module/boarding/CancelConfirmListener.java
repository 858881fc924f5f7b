package com.norsabex.android.msky.app.module.boarding;

import android.content.DialogInterface;

/**
 * The confirm button of the cancel dialog: sends the cancel request of the shown order.
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
    private final OptimizationSeatOrderDetailActivity activity;

    CancelConfirmListener(OptimizationSeatOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCancelOrder();
    }
}
