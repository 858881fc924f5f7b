package com.norsabex.android.msky.activity.taxi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;

import cn.hx.msky.mob.p1.s2c.data.BookBriefInfo;

/** Rows of TaxiOrderListActivity: kind (接机/送机), when, where to and the state of each order. */
class TaxiOrderListAdapter extends BaseAdapter {
	private final Context context;
	private final TaxiOrderListActivity activity;

	TaxiOrderListAdapter(Context context, TaxiOrderListActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.orders == null ? 0 : activity.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return activity.orders.get(position).getOrderId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.list_item_text, null);
		}
		BookBriefInfo order = activity.orders.get(position);
		((TextView) view.findViewById(R.id.text)).setText((order.getOrderType() == 1 ? "接机" : "送机") + "  "
				+ nn(order.getCreateTime()) + "  " + stateOf(order.getBookStatus()) + "\n" + nn(order.getDestAddr()));
		return view;
	}

	/** The state's name, as the order detail names it. */
	static String stateOf(int status) {
		switch (status) {
		case 1:
			return "已付款";
		case 2:
			return "已取消";
		case 3:
			return "等待接单";
		case 4:
			return "等待接驾";
		case 5:
			return "订单已超时";
		case 6:
			return "未付款";
		case 7:
			return "已上车";
		default:
			return "";
		}
	}

	private static String nn(String s) {
		return s == null ? "" : s;
	}
}
