package com.norsabex.android.msky.ticket.contract;

import com.norsabex.android.msky.ticket.entity.OrderListItemBean;

import java.util.List;

public interface OrderListContract {

    interface View {
        /**
         * orders can be null, because a failed by-airline request still calls this.
         */
        void showOrderList(List<OrderListItemBean> orders);
    }

    /**
     * The list screen of the airline pages: it shows the orders that OrderListCallback's loaded
     * listener hands it.
     */
    interface OrderListView extends com.norsabex.android.msky.ticket.OrderListCallback.OrdersLoadedListener {
        void showOrders(List<OrderListItemBean> orders);

        @Override
        default void onOrdersLoaded(List<OrderListItemBean> orderList) {
            showOrders(orderList);
        }
    }

    interface Presenter {
        void openOrderDetail(OrderListItemBean order);

        void openWebPage(int channelId, String url);

        void openWebPageAlt(int channelId, String url);
    }
}
