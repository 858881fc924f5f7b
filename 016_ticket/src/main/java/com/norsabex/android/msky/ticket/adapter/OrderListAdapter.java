/*
 * Shows order rows for one of two pages chosen at construction. RESERVATION rows show status and
 * price and open the order detail on tap. CHANGEANDREFUND rows show a refund status plus change
 * and refund buttons, which open web pages through the presenter. Flight, airport and time fields
 * are bound the same way for both pages.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.contract.OrderListContract;
import com.norsabex.android.msky.ticket.entity.OrderListItemBean;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListItemBean, BaseViewHolder>{
	private OrderListContract.Presenter listener;
	/**
	 * Must be non-null, because convert calls equals on it for every row.
	 */
	private PAGETYPE pageType;

	public enum PAGETYPE {
		RESERVATION, CHANGEANDREFUND;
	}

	public OrderListAdapter(List<OrderListItemBean> data,
							OrderListContract.Presenter listener, PAGETYPE pageType) {
		super(R.layout.activity_order_list_item,data);
		this.listener=listener;
		this.pageType=pageType;

	}

	@Override
	protected void convert(final BaseViewHolder holder,
							final OrderListItemBean item) {
		holder.setText(R.id.order_time, item.getOrderTime());
		holder.setText(R.id.order_flight_arline,item.getAirlineName() + " " + item.getFlightNo());
		// Airport name and terminal are joined with no separator, while airline and flight number
		// are joined with a space.
		holder.setText(R.id.order_dept,item.getDeptAirportName() + item.getDeptTerminal());
		holder.setText(R.id.order_dest,item.getDestAirportName() + item.getDestTerminal());
		holder.setText(R.id.order_dept_time, item.getDeptTime());
		holder.setText(R.id.order_dest_time, item.getDestTime());
        ImageLoaderUtil.loadeImage(item.getAirlineIcon(),(ImageView)holder.getView(R.id.iv_flight_arline));
		if(this.pageType.equals(PAGETYPE.CHANGEANDREFUND)){
			// setGone(id, visible) shows the view when true and removes it when false. Here status
			// and price are removed and the refund views shown, the reverse of the RESERVATION
			// branch.
			holder.setGone(R.id.order_state,false);
			holder.setGone(R.id.order_price,false);
			holder.setGone(R.id.order_change_refund_line,true);
			holder.setGone(R.id.order_refund_state,true);
			holder.setGone(R.id.order_list_item_division,true);
			holder.setText(R.id.order_refund_state,item.getOrderStatus());
			// Change and refund buttons appear only when the order allows them, but their click
			// handlers are attached either way.
			holder.setGone(R.id.order_change,item.isChange());
			holder.getView(R.id.order_change).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.openWebPage(holder.getAdapterPosition(), item.getChangeUrl());
				}
			});
			holder.setGone(R.id.order_refund,item.isRefund());
			holder.getView(R.id.order_refund).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.openWebPageAlt(holder.getAdapterPosition(), item.getRefundUrl());
				}
			});
		}else if(this.pageType.equals(PAGETYPE.RESERVATION)){
			holder.setGone(R.id.order_state,true);
			holder.setGone(R.id.order_price,true);
			holder.setGone(R.id.order_change_refund_line,false);
			holder.setGone(R.id.order_refund_state,false);
			holder.setGone(R.id.order_list_item_division,false);
			holder.setText(R.id.order_state, item.getOrderStatus());
			// Example: price 1280 is shown as "¥1280".
			holder.setText(R.id.order_price, "¥" + item.getPrice());
			// getStatusColor must return a color string that Color.parseColor accepts, such as
			// "#FF333333"; otherwise it throws IllegalArgumentException.
			holder.setTextColor(R.id.order_state, Color.parseColor(item.getStatusColor()));
			holder.getView(R.id.order_list_item_container).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener!=null) {
						listener.openOrderDetail(item);
					}
				}
			});
		}
	}

	
}
