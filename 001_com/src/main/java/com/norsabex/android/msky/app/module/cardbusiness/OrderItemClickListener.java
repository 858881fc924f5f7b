package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.user.card.s2c.S2cFFHOrder;

/** A row of FFHOrderListActivity: opens FFHOrderDetailActivity for that order ("FFH_OrderId"). */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
    private final FFHOrderListActivity activity;

    OrderItemClickListener(FFHOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.orders == null || position < 0 || position >= activity.orders.size()) {
            return;
        }
        S2cFFHOrder order = activity.orders.get(position);
        Intent intent = new Intent(activity, FFHOrderDetailActivity.class);
        intent.putExtra("FFH_OrderId", order.getOrderId());
        activity.startActivity(intent);
    }
}
