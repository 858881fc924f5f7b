package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;
import android.widget.Toast;

import com.norsabex.android.msky.app.common.util.AppUtils;

/**
 * "Add": the typed order number becomes the order id and is sent; an empty one only asks for it.
 */
class OrderAddListener implements View.OnClickListener {
    private final AddTravelByOrdernumActivity activity;

    OrderAddListener(AddTravelByOrdernumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orderId = activity.orderNumInput.getText().toString();
        if (!AppUtils.isEmptyStr(activity.orderId)) {
            activity.submitOrder();
        } else {
            Toast.makeText(activity, "请输入订单号", Toast.LENGTH_LONG).show();
        }
    }
}
