package com.norsabex.android.msky.user.order;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norsabex.android.msky.ticket.entity.OrderListItemBean;

/**
 * A tap on an order of "my orders": opens the order's detail with its id and whether it is a
 * round trip, the extras the ticket order detail reads.
 */
class OrderItemClickListener extends OnItemClickListener {
    private final MyOrderActivity activity;

    OrderItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        OrderListItemBean order = (OrderListItemBean) adapter.getItem(position);
        if (order == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.TICEKT_ORDER_DETAIL);
        intent.putExtra("orderId", order.getOrderId());
        intent.putExtra("isRoundTrip", order.getRoundTrip());
        activity.startActivity(intent);
    }
}
