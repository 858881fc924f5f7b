package com.norsabex.android.msky.app.module.boarding;

import android.content.DialogInterface;

/**
 * The confirm button of the cancel dialog: sends the cancel request of the shown order
 * (OptimizationSeatOrderDetailActivity), or cancels the checked-in seat
 * (InternationalCheckSelectSeatInfoActivity).
 */
class CancelConfirmListener implements DialogInterface.OnClickListener {
    private final OptimizationSeatOrderDetailActivity activity;

    private final InternationalCheckSelectSeatInfoActivity seatInfo;

    CancelConfirmListener(OptimizationSeatOrderDetailActivity activity) {
        this.activity = activity;
        this.seatInfo = null;
    }

    CancelConfirmListener(InternationalCheckSelectSeatInfoActivity seatInfo) {
        this.activity = null;
        this.seatInfo = seatInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity != null) {
            activity.requestCancelOrder();
        } else {
            seatInfo.cancelSeat();
        }
    }
}
