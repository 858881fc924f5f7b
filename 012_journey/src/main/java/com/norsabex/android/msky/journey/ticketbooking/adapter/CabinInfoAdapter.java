/*
 * Fills a list view with one row per cabin from a fixed array, showing the cabin code, a price
 * with an optional discount, and the remaining seat count. The constructor swaps an empty array
 * for a single placeholder entry, so getCount is at least one. getView fills rows that it either
 * inflates or recycles through a view holder kept in the row's tag.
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

/**
 * Description: 舱位余票信息表BaseAdapter
 * 
 */
public class CabinInfoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private S2cCabinInfo[] cabinInfos;

	/**
	 * An empty input array becomes a one-element array whose code is "所有" and whose seat number is
	 * "无票", so the only row reads "所有舱" with that seat text.
	 */
	public CabinInfoAdapter(Context context, S2cCabinInfo[] cabinInfos) {
		inflater = LayoutInflater.from(context);
		if (cabinInfos.length == 0) {
			// 如果没有余票
			S2cCabinInfo cabin = new S2cCabinInfo();
			cabin.setCode("所有");
			cabin.setSeatNum("无票");
			cabinInfos = new S2cCabinInfo[] { cabin };
		}
		this.cabinInfos = cabinInfos;
	}

	@Override
	public int getCount() {
		return cabinInfos.length;
	}

	@Override
	public Object getItem(int position) {
		return cabinInfos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CabinInfoViewHolder holder;
		// Only a new row inflates the layout and looks up its three text views. A recycled row
		// reuses the holder stored in its tag, which saves those lookups.
		if (convertView == null) {
			holder = new CabinInfoViewHolder();
			convertView = inflater.inflate(R.layout.ticket_info_cabin_item_international, null);
			holder.cabinText = (TextView) convertView.findViewById(R.id.cabin);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.seatNumText = (TextView) convertView.findViewById(R.id.num);

			convertView.setTag(holder);
		} else {
			holder = (CabinInfoViewHolder) convertView.getTag();
		}
		S2cCabinInfo cabinInfo = cabinInfos[position];
		if (cabinInfo != null) {
			holder.cabinText.setText(cabinInfo.getCode() + "舱");
			// The price text is cleared when getPriceInt is not positive, so a recycled row never
			// keeps another cabin's price. For example, a price of 1200 with discount 0 shows "￥
			// 1200" with no discount suffix.
			if (cabinInfo.getPriceInt() > 0) {
				String priceText = "￥ " + cabinInfo.getPriceInt();
				if (cabinInfo.getDiscount() != 0) {
					priceText = priceText + "(" + cabinInfo.getDiscount() + "折)";
				}
				holder.priceText.setText(priceText);
			} else {
				holder.priceText.setText("");
			}
			holder.seatNumText.setText("" + cabinInfo.getSeatNum());

		}
		return convertView;
	}

	class CabinInfoViewHolder {
		TextView cabinText;// 表示航班舱位的TextView
		TextView priceText;// 表示折扣与价格的TextView
		TextView seatNumText;// 表示余票的TextView
	}
}
