/*
 * Lists an order's price breakdown, one row per entry, with its name, count and price copied
 * straight into three text views.
 */
package com.norsabex.android.msky.ticket.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.s2c.S2cTicketOrderDetail;

import java.util.List;

public class OrderDetailBottomAdapter extends BaseQuickAdapter<S2cTicketOrderDetail.PriceInfo, BaseViewHolder> {

	public OrderDetailBottomAdapter(List<S2cTicketOrderDetail.PriceInfo> data) {
		super(R.layout.item_order_detail_bottom, data);
	}

	@Override
	protected void convert(BaseViewHolder holder, S2cTicketOrderDetail.PriceInfo info) {
		holder.setText(R.id.tv_name, info.getItemName());
		holder.setText(R.id.tv_amount, info.getItemNum());
		holder.setText(R.id.tv_price, info.getItemPrice());
	}
}
