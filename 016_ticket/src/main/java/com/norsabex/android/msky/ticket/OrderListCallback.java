package com.norsabex.android.msky.ticket;

import com.norsabex.android.msky.ticket.contract.OrderListContract;
import com.norsabex.android.msky.ticket.entity.OrderListItemBean;

import java.util.List;

/**
 * 订单列表相关 Callback 接口定义
 */
public interface OrderListCallback {

    /**
     * The order list adapter's presenter under this callback's names: a row opens the order, the
     * change button's url goes to onError and the refund button's to onRefreshError.
     */
    interface OrderListener extends OrderListContract.Presenter {
        void onOrderClick(OrderListItemBean orderListItemBean);

        @Override
        default void openOrderDetail(OrderListItemBean order) {
            onOrderClick(order);
        }

        @Override
        default void openWebPage(int channelId, String url) {
            onError(channelId, url);
        }

        @Override
        default void openWebPageAlt(int channelId, String url) {
            onRefreshError(channelId, url);
        }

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
