package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.carservice.s2c.S2cGetMaxReceiptAmount;

/**
 * The invoice notes link of CarServiceApplyInvoiceActivity: opens the notice page the server named.
 */
class AttentionClickListener implements View.OnClickListener {
    private final CarServiceApplyInvoiceActivity activity;
    private final S2cGetMaxReceiptAmount maxAmount;

    AttentionClickListener(CarServiceApplyInvoiceActivity activity, S2cGetMaxReceiptAmount maxAmount) {
        this.activity = activity;
        this.maxAmount = maxAmount;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", maxAmount.getNoticeUrl());
        intent.putExtra("title", "开票说明");
        activity.startActivity(intent);
    }
}
