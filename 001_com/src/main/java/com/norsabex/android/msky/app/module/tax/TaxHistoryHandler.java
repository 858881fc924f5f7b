package com.norsabex.android.msky.app.module.tax;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundRecordRuler;

/** Delivers the server's refund records (the message's obj) to the history screen. */
class TaxHistoryHandler extends Handler {
    private final TaxHistoryActivity activity;

    TaxHistoryHandler(TaxHistoryActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof S2cGetTaxRefundRecordRuler) {
            activity.showRefundRecords((S2cGetTaxRefundRecordRuler) msg.obj);
        }
    }
}
