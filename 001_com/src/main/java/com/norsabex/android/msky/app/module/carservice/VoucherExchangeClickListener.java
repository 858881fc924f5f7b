package com.norsabex.android.msky.app.module.carservice;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.user.command.InputCommandActivity;

/** Title bar "兑换优惠券" of CarVoucherTotalListActivity: opens the code input page that exchanges a voucher. */
class VoucherExchangeClickListener implements View.OnClickListener {
    private final CarVoucherTotalListActivity activity;

    VoucherExchangeClickListener(CarVoucherTotalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, InputCommandActivity.class));
    }
}
