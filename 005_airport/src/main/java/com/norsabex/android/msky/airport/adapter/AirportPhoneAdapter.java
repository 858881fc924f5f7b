/*
 * Backs a list of phone entries with an array, showing each entry's name and number in one row. A
 * row view is inflated only when none is passed in for reuse, and its two text views are kept in a
 * tag holder. setTelList swaps the array without redrawing the list.
 */
package com.norsabex.android.msky.airport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cCommonTelSub;
import com.norsabex.android.msky.airport.R;

/**
 * 全部电话列表ADAPTER
 *
 */
public class AirportPhoneAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private S2cCommonTelSub[] telList;
	
	public AirportPhoneAdapter(Context context, S2cCommonTelSub[] telList) {
		inflater = LayoutInflater.from(context);
		this.telList = telList;
	}

	@Override
	public int getCount() {
		// The array is read directly, so an empty array gives no rows and a null one throws here.
		return this.telList.length;
	}

	@Override
	public Object getItem(int position) {
		return this.telList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Does not call notifyDataSetChanged, so the list shows the new array only after the caller
	 * asks it to refresh.
	 */
	public void setTelList(S2cCommonTelSub[] telList) {
		this.telList = telList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is built only for a fresh view; a reused view already carries one in its tag,
		// which the lines below read back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.airportphone_item, null);
			ViewHolder holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_phonetitle);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		}
		S2cCommonTelSub tel = this.telList[position];
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.nameView.setText(tel.getPtelname());
		holder.numView.setText(tel.getPtel());
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView nameView;
		TextView numView;
	}
}
