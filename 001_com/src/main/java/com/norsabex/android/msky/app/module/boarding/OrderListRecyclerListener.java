package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cOptimizationSeatOrderList;

/**
 * A tapped seat order opens its detail screen with the order's id under "orderId".
 */
class OrderListRecyclerListener extends OnItemClickListener {
    private final OptimizationSeatOrderListActivity activity;

    OrderListRecyclerListener(OptimizationSeatOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        S2cOptimizationSeatOrderList.OrderListBean item =
                (S2cOptimizationSeatOrderList.OrderListBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.setClass(activity, OptimizationSeatOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", item.getOrderId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
