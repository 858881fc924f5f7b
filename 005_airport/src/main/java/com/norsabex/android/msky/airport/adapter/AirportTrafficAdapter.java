/*
 * Backs a list of transport lines with an array, showing each line's name and its start and end
 * text joined by a hyphen. Row views are reused through a tag holder that keeps both text views.
 * setTrafficList replaces the array and tells the list to redraw at once.
 */
package com.norsabex.android.msky.airport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;
import com.norsabex.android.msky.airport.R;

/**
 * 其他交通Adapter
 * 
 */
public class AirportTrafficAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Package-private, so code in this package can swap the array directly, but then no redraw is
	 * triggered.
	 */
	S2cAirPortTrafficListSub[] trafficList;
	
	public AirportTrafficAdapter(Context context,
			S2cAirPortTrafficListSub[] trafficList) {
		inflater = LayoutInflater.from(context);
		this.trafficList = trafficList;
	}

	public void setTrafficList(S2cAirPortTrafficListSub[] trafficList) {
		this.trafficList = trafficList;
		// Needed so the attached list asks getCount and getView again for the new array.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty array gives no rows; a null array throws here.
		return this.trafficList.length;
	}

	@Override
	public Object getItem(int position) {
		return this.trafficList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.airport_detail_listview_item, null);
			ViewHolder holder = new ViewHolder();
			holder.airlineView = (TextView) convertView.findViewById(R.id.airport_detail_listview_item_airline);
			holder.seView= (TextView) convertView.findViewById(R.id.airport_detail_listview_item_SE);
			convertView.setTag(holder);
		}
		S2cAirPortTrafficListSub traffic = this.trafficList[position];
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.airlineView.setText(traffic.getPlinename());
		// For a start "A" and an end "B" this shows "A-B". String.concat throws if the start is
		// null or either argument is null, so both fields must be set.
		holder.seView.setText(traffic.getPbeg1().concat("-").concat(traffic.getPend1()));
		return convertView;
	}

	private class ViewHolder {
		TextView airlineView;
		TextView seView;
	}
}
