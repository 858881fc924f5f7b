package com.norsabex.android.msky.ticket;

import com.norsabex.android.msky.ticket.entity.OrderListItemBean;

import java.util.List;

/**
 * 订单列表相关 Callback 接口定义
 */
public interface OrderListCallback {

    interface OrderListener {
        void onOrderClick(OrderListItemBean orderListItemBean);

        /**
         * Initial-load failures and refresh failures are reported separately, each with a code and
         * a message.
         */
        void onError(int code, String message);

        void onRefreshError(int code, String message);
    }

    interface OrdersLoadedListener {
        void onOrdersLoaded(List<OrderListItemBean> orderList);
    }
}
