package com.norsabex.android.msky.app.module.tax;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxRefundUrlRuler;

/** Delivers the server's tax refund agreement (the message's obj) to the start screen. */
class BeginHandler extends Handler {
    private final TaxBeginActivity activity;

    BeginHandler(TaxBeginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof S2cGetTaxRefundUrlRuler) {
            activity.showAgreement((S2cGetTaxRefundUrlRuler) msg.obj);
        }
    }
}
