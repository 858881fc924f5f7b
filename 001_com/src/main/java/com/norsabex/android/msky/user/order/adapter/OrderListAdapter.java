package com.norsabex.android.msky.user.order.adapter;

import android.content.Context;

import com.norsabex.android.msky.ticket.entity.OrderListItemBean;

import java.util.List;

/**
 * The rows of "my orders": the ticket part's order list in its reservation form (time, flight,
 * route, state and price); a tap on a row is handled by the list's item touch listener.
 */
public class OrderListAdapter extends com.norsabex.android.msky.ticket.adapter.OrderListAdapter {

    public OrderListAdapter(Context context, List<OrderListItemBean> data) {
        super(data, null, PAGETYPE.RESERVATION);
    }
}
