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

    interface Presenter {
        void openOrderDetail(OrderListItemBean order);

        void openWebPage(int channelId, String url);

        void openWebPageAlt(int channelId, String url);
    }
}
