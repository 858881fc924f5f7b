package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.carservice.s2c.S2cGetMaxReceiptAmount;

/**
 * The next button of CarServiceApplyInvoiceActivity: an amount from 1 up to the invoiceable limit
 * opens CarServiceInputInvoiceInfoActivity with the amount, the user's mobile and the agent's
 * parameters; any other input (or none) is refused with a toast.
 */
class NextClickListener implements View.OnClickListener {
    private final CarServiceApplyInvoiceActivity activity;
    private final S2cGetMaxReceiptAmount maxAmount;

    NextClickListener(CarServiceApplyInvoiceActivity activity, S2cGetMaxReceiptAmount maxAmount) {
        this.activity = activity;
        this.maxAmount = maxAmount;
    }

    @Override
    public void onClick(View v) {
        int amount;
        double limit;
        try {
            amount = Integer.parseInt(activity.invoiceNumber.getText().toString().trim());
            limit = Double.parseDouble(maxAmount.getMaxReceiptAmount());
        } catch (NumberFormatException e) {
            amount = 0;
            limit = 0;
        }
        if (amount < 1 || amount > limit) {
            AppUtils.showToast(activity.getApplicationContext(), "额度不足或者输入有误,请重新输入");
            activity.invoiceNumber.requestFocus();
            return;
        }
        activity.maxReceiptAmount = (int) limit;
        Intent intent = new Intent(activity, CarServiceInputInvoiceInfoActivity.class);
        intent.putExtra("invoiceAmount", amount);
        intent.putExtra("mobile", maxAmount.getMobile());
        intent.putExtra("CarServiceParam", activity.getIntent().getSerializableExtra("CarServiceParam"));
        activity.startActivity(intent);
    }
}
