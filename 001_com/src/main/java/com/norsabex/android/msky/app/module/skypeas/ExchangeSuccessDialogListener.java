package com.norsabex.android.msky.app.module.skypeas;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.braranor.android.lib.common.util.UmeClass;

/**
 * OK on a finished exchange: opens the exchange detail of the new order ("orderid") and closes the
 * gift.
 */
class ExchangeSuccessDialogListener implements DialogInterface.OnClickListener {
    private final SkypeasGiftDetailsNewActivity activity;

    ExchangeSuccessDialogListener(SkypeasGiftDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.SKYPEAS_EXCHANGE_DETAIL);
        Bundle bundle = new Bundle();
        if (activity.exchangeResult.getOrderId() != null) {
            bundle.putLong("orderid", activity.exchangeResult.getOrderId());
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
