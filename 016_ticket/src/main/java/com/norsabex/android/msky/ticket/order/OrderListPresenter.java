/*
 * Loads an order list and opens either an order's detail or a web page. The Intent's "frompage"
 * extra picks the source: 0 or a missing extra loads reservation orders, 1 loads the orders of the
 * airline stored in TicketSearchState, and any other value loads nothing. On success each load
 * stores the response and hands its list to the view. getPageType maps the same extra to the
 * adapter's page type.
 */
package com.norsabex.android.msky.ticket.order;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.ticket.activity.TicketOrderDetailActivity;
import com.norsabex.android.msky.ticket.adapter.OrderListAdapter;
import com.norsabex.android.msky.ticket.c2s.C2sOrderList;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.entity.OrderListItemBean;
import com.norsabex.android.msky.ticket.contract.OrderListContract;
import com.norsabex.android.msky.ticket.s2c.S2cOrderList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class OrderListPresenter implements OrderListContract.Presenter {

    private Context context;
    private OrderListContract.View dataView;
    private Intent intent;
    private S2cOrderList orderResult;

    public OrderListPresenter(Context context, Intent intent) {
        // The Context must implement OrderListContract.View, or this cast throws
        // ClassCastException.
        this.dataView = (OrderListContract.View) context;
        this.context = context;
        this.intent = intent;
    }

    public void loadOrders() {
        // The default of 0 makes a missing extra behave like 0.
        switch (intent.getIntExtra("frompage", 0)) {
            case 0:
                loadReservationOrders();
                break;
            case 1:
                loadOrdersByAirline();
                break;
        }
    }

    public void loadOrdersByAirline() {
        String pid = TicketSearchState.getInstance().getCurrentPid();
        // Only a null code stops the request, so an empty code is still sent.
        if (pid == null) return;
        C2sOrderList c2s = new C2sOrderList();
        c2s.setAirlineCode(pid);
        UmeHttp.defaultRequest().pid("1020003").version("1.0").data(c2s)
                .doRequest(new RequestCallback<S2cOrderList>(context) {
                    @Override
                    public void onRequestSuccess(S2cOrderList data, boolean isLoadHistory) {
                        handleOrderList(data, isLoadHistory);
                    }

                    public void handleOrderList(S2cOrderList result, boolean isLoadHistory) {
                        // The response is stored even when null, which replaces any earlier
                        // result. The view is updated only for a non-null response.
                        orderResult = result;
                        if (orderResult != null) {
                            dataView.showOrderList(orderResult.getActivityinfoList());
                        }
                    }

                    @Override
                    public void onRequestError(int errCode, String errMsg) {
                        super.onRequestError(errCode, errMsg);
                        // After the default error handling, the view receives null as its order
                        // list.
                        dataView.showOrderList(null);
                    }
                });
    }

    public void loadReservationOrders() {
        // Sent without a request body.
        UmeHttp.defaultRequest().pid("1202003").version("1.0").data(null)
                .doRequest(new RequestCallback<S2cOrderList>(context) {
                    @Override
                    public void onRequestSuccess(S2cOrderList data, boolean isLoadHistory) {
                        handleOrderList(data, isLoadHistory);
                    }

                    public void handleOrderList(S2cOrderList result, boolean isLoadHistory) {
                        // Here a null response leaves the earlier orderResult in place.
                        if (result != null) {
                            orderResult = result;
                            if (orderResult != null) {
                                dataView.showOrderList(orderResult.getActivityinfoList());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(int errCode, String errMsg) {
                        // Errors on this path leave the view unchanged, unlike the airline path
                        // above.
                        super.onRequestError(errCode, errMsg);
                    }
                });
    }

    public OrderListAdapter.PAGETYPE getPageType() {
        // 0 or a missing extra gives RESERVATION, and any other value, including 1, gives
        // CHANGEANDREFUND.
        return intent.getIntExtra("frompage", 0) == 0
                ? OrderListAdapter.PAGETYPE.RESERVATION
                : OrderListAdapter.PAGETYPE.CHANGEANDREFUND;
    }

    @Override
    public void openWebPage(int channelId, String url) {
        // Starts the activity named by UmeClass.WEB_VIEW and passes url as its "url" extra.
        Intent intent2 = new Intent();
        intent2.setClassName(context, UmeClass.WEB_VIEW);
        intent2.putExtra("url", url);
        context.startActivity(intent2);
    }

    @Override
    public void openWebPageAlt(int channelId, String url) {
        // Builds the same Intent as openWebPage.
        Intent intent2 = new Intent();
        intent2.setClassName(context, UmeClass.WEB_VIEW);
        intent2.putExtra("url", url);
        context.startActivity(intent2);
    }

    @Override
    public void openOrderDetail(OrderListItemBean order) {
        // Passes the order id and the round-trip flag as extras. order must not be null, or the
        // getters throw.
        Intent intent2 = new Intent(context, TicketOrderDetailActivity.class);
        intent2.putExtra("orderId", order.getOrderId());
        intent2.putExtra("isRoundTrip", order.getRoundTrip());
        context.startActivity(intent2);
    }
}
