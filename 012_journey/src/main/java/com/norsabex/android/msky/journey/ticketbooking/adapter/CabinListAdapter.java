/*
 * Uses the same row layout as the array-based cabin adapter, but is backed by a list that
 * setCabinList can replace. It shows the cabin's description in the seat column instead of a seat
 * number, and it shows no discount. When an empty list is supplied, by the constructor or the
 * setter, a placeholder cabin is appended to that same list object, so the caller's list gains the
 * entry too.
 */
package com.norsabex.android.msky.journey.ticketbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cCabinInfo;
import com.norsabex.android.msky.journey.R;

import java.util.List;

public class CabinListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<S2cCabinInfo> cabinList;

	public CabinListAdapter(Context context, List<S2cCabinInfo> cabinList) {
		inflater = LayoutInflater.from(context);
		this.cabinList = cabinList;
		if (cabinList.size() == 0)
			addDefaultCabin();
	}

	/**
	 * This only swaps the reference and does not notify observers, so an attached list view
	 * redraws only after notifyDataSetChanged is called.
	 */
	public void setCabinList(List<S2cCabinInfo> cabinList) {
		this.cabinList = cabinList;
		if (cabinList.size() == 0)
			addDefaultCabin();
	}

	/**
	 * The placeholder's code is "所有" and its description is "無票", so its row reads "所有舱" and "无票".
	 * Adding it needs a list that accepts add.
	 */
	private void addDefaultCabin() {
		S2cCabinInfo cabin = new S2cCabinInfo();
		cabin.setCode("所有");
		cabin.setDescription("无票");
		cabinList.add(cabin);
	}

	@Override
	public int getCount() {
		return cabinList.size();
	}

	@Override
	public Object getItem(int position) {
		return cabinList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CabinListViewHolder holder;
		if (convertView == null) {
			holder = new CabinListViewHolder();
			convertView = inflater.inflate(R.layout.ticket_info_cabin_item_international, null);
			holder.cabinText = (TextView) convertView.findViewById(R.id.cabin);
			holder.seatNumText = (TextView) convertView.findViewById(R.id.num);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (CabinListViewHolder) convertView.getTag();
		}
		S2cCabinInfo cabin = cabinList.get(position);
		if (cabin != null) {
			holder.cabinText.setText(cabin.getCode() + "舱");
			holder.seatNumText.setText("" + cabin.getDescription());
			// A price that is not positive clears the text, so a recycled row does not keep the
			// previous cabin's price.
			if (cabin.getPriceInt() > 0)
				holder.priceText.setText("￥ " + cabin.getPriceInt());
			else
				holder.priceText.setText("");
		}
		return convertView;
	}

	class CabinListViewHolder {
		/** 表示航班舱位的TextView */
		TextView cabinText;
		/** 表示余票的TextView */
		TextView seatNumText;
		/** 表示折扣与价格的TextView */
		TextView priceText;
	}
}
