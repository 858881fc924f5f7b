package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;
import android.widget.Toast;

import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * "Add": the typed order number becomes the order id and is sent with the PNR's flight; an empty
 * one only asks for it.
 */
class PnrAddListener implements View.OnClickListener {
    private final AddTravelByPnrActivity activity;

    PnrAddListener(AddTravelByPnrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orderId = activity.orderNumInput.getText().toString();
        if (!AppUtils.isEmptyStr(activity.orderId)) {
            activity.submitPnr();
        } else {
            Toast.makeText(activity, "请输入订单号", Toast.LENGTH_LONG).show();
        }
    }
}
