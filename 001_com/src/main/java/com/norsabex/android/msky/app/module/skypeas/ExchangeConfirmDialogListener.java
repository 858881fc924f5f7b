package com.norsabex.android.msky.app.module.skypeas;

import android.content.DialogInterface;

/**
 * Confirmed exchange: sends it and disables the button so a second tap sends nothing; the answer
 * (or a failure) sets the button again.
 */
class ExchangeConfirmDialogListener implements DialogInterface.OnClickListener {
    private final SkypeasGiftDetailsNewActivity activity;

    ExchangeConfirmDialogListener(SkypeasGiftDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exchangeGift();
        activity.btnExchange.setEnabled(false);
    }
}
