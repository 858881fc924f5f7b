/*
 * Loads a ticket order list for the hosting screen, choosing the kind of list from the "frompage"
 * intent extra, and sends list events on to follow-up screens. loadOrders and getPageType both
 * read that extra, with 0 or absent meaning reservation orders; change-and-refund orders are
 * fetched only for 1. Results reach the view through onOrdersLoaded, error callbacks open a web
 * view on the given url, and a tapped order opens its detail screen.
 */
package com.norsabex.android.msky.ticket.presenter;

import android.content.Context;
import android.content.Intent;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.ticket.activity.TicketOrderDetailActivity;
import com.norsabex.android.msky.ticket.OrderListCallback;
import com.norsabex.android.msky.ticket.adapter.OrderListAdapter;
import com.norsabex.android.msky.ticket.c2s.C2sOrderList;
import com.norsabex.android.msky.ticket.entity.OrderListItemBean;
import com.norsabex.android.msky.ticket.data.TicketSearchState;
import com.norsabex.android.msky.ticket.s2c.S2cOrderList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.UmeHttpCallback;

public class OrderListPresenter implements OrderListCallback.OrderListener {

	private Context context;
	private OrderListCallback.OrdersLoadedListener view;
	private S2cOrderList orderResponse;
	private Intent intent;

	public OrderListPresenter(Context context, Intent intent) {
		// The context must implement OrdersLoadedListener; it is also used to start activities.
		this.view            = (OrderListCallback.OrdersLoadedListener) context;
		this.context         = context;
		this.intent          = intent;
	}

	public void loadOrders() {
		// A missing extra reads as 0, so reservation orders load by default; values other than 0
		// and 1 load nothing.
		int fromPage = intent.getIntExtra("frompage", 0);
		switch (fromPage) {
			case 0:
				loadReservationOrders();
				break;

			case 1:
				loadChangeAndRefundOrders();
				break;

			default:
				break;
		}
	}

	public void loadChangeAndRefundOrders() {
		// The code is read from TicketSearchState, where
		// AirlineHomePresenter.recordAirlineSelection stores it. Without it no request is made and
		// the view is not called.
		String airline = TicketSearchState.getInstance().getCurrentPid();
		if (airline == null) return;

		C2sOrderList c2s = new C2sOrderList();
		c2s.setAirlineCode(airline);
		UmeHttp.defaultRequest().pid("1020003").version("1.0").data(c2s).doRequest(new UmeHttpCallback<S2cOrderList>(context) {
			@Override
			public void onRequestSuccess(S2cOrderList response, boolean cache) {
				onOrderListReceived(response, cache);
			}

			@Override
			public void onRequestError(int errorCode, String msg) {
				super.onRequestError(errorCode, msg);
				// Here a failed request still reaches the view as a null list, unlike
				// loadReservationOrders, whose errors never call the view.
				view.onOrdersLoaded(null);
			}

			public void onOrderListReceived(S2cOrderList response, boolean cache) {
				orderResponse = response;
				// A null reply is ignored; otherwise the view gets the activity info list, which
				// may itself be null.
				if (orderResponse != null) view.onOrdersLoaded(orderResponse.getActivityinfoList());
			}
		});
	}

	public void loadReservationOrders() {
		// Sends no request data, unlike the change-and-refund request, which carries the airline
		// code.
		UmeHttp.defaultRequest().pid("1202003").version("1.0").data(null).doRequest(new UmeHttpCallback<S2cOrderList>(context) {
			@Override
			public void onRequestSuccess(S2cOrderList response, boolean cache) {
				onOrderListReceived(response, cache);
			}

			@Override
			public void onRequestError(int errorCode, String msg) {
				super.onRequestError(errorCode, msg);
			}

			public void onOrderListReceived(S2cOrderList response, boolean cache) {
				if (response != null) {
					orderResponse = response;
					if (orderResponse != null) view.onOrdersLoaded(orderResponse.getActivityinfoList());
				}
			}
		});
	}

	public OrderListAdapter.PAGETYPE getPageType() {
		int fromPage = intent.getIntExtra("frompage", 0);
		// Every value other than 0 maps to CHANGEANDREFUND, including values for which
		// loadOrders loads nothing.
		return fromPage == 0 ? OrderListAdapter.PAGETYPE.RESERVATION : OrderListAdapter.PAGETYPE.CHANGEANDREFUND;
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// 回调函数
	//////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onError(int code, String url) {
		// The error code is ignored; only the url is opened in the web view screen.
		Intent intent1 = new Intent();
		intent1.setClassName(context, UmeClass.WEB_VIEW);
		intent1.putExtra("url", url);
		context.startActivity(intent1);
	}

	@Override
	public void onRefreshError(int code, String url) {
		// Behaves exactly like onError.
		Intent intent1 = new Intent();
		intent1.setClassName(context, UmeClass.WEB_VIEW);
		intent1.putExtra("url", url);
		context.startActivity(intent1);
	}

	@Override
	public void onOrderClick(OrderListItemBean item) {
		Intent orderDetail = new Intent(context, TicketOrderDetailActivity.class);
		// Only the order id and the round-trip flag are passed on; the detail screen gets nothing
		// else from the list item.
		orderDetail.putExtra("orderId", item.getOrderId());
		orderDetail.putExtra("isRoundTrip", item.getRoundTrip());
		context.startActivity(orderDetail);
	}
}
