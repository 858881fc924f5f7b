package com.norsabex.android.msky.app.module.skypeas;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * OK on an exchange that still needs the receiver's details: opens the info form for the new order
 * ("orderid") and closes the gift.
 */
class ExchangeHintDialogListener implements DialogInterface.OnClickListener {
    private final SkypeasGiftDetailsNewActivity activity;

    ExchangeHintDialogListener(SkypeasGiftDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity, SkypeasExchangeInfoConfirmActivity.class);
        Bundle bundle = new Bundle();
        if (activity.exchangeResult.getOrderId() != null) {
            bundle.putLong("orderid", activity.exchangeResult.getOrderId());
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
