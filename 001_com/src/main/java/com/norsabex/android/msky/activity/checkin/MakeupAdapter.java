package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.norsabex.android.msky.R;

import cn.hx.msky.mob.p1.s2c.data.FlightInfo;

/**
 * Rows of FFCCardMakeupMileage: the flights the server offers for automatic makeup (date, flight
 * number, cabin, the two cities by their stored names, mileage).
 */
class MakeupAdapter extends BaseAdapter {
	private final FFCCardMakeupMileage activity;

	MakeupAdapter(FFCCardMakeupMileage activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.flights.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.flights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(activity, R.layout.ffc_card_mileage_item, null);
			holder = new ViewHolder();
			holder.dateText = (TextView) view.findViewById(R.id.flight_date);
			holder.flightNoText = (TextView) view.findViewById(R.id.flight_no);
			holder.classText = (TextView) view.findViewById(R.id.flight_class);
			holder.milesText = (TextView) view.findViewById(R.id.flight_miles);
			holder.srcText = (TextView) view.findViewById(R.id.src);
			holder.desText = (TextView) view.findViewById(R.id.des);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		FlightInfo item = activity.flights.get(position);
		holder.dateText.setText(item.getFlightDate());
		holder.flightNoText.setText(item.getFlightNo());
		holder.classText.setText(item.getClassType());
		CityData sourceCity = StaticDataCitycodeAdapter.getCityObject(item.getDeptCode());
		CityData destCity = StaticDataCitycodeAdapter.getCityObject(item.getDestCode());
		holder.srcText.setText(sourceCity != null ? sourceCity.getCityName() : "");
		holder.desText.setText(destCity != null ? destCity.getCityName() : "");
		holder.milesText.setText(item.getMileage());
		return view;
	}

	private static class ViewHolder {
		TextView dateText;
		TextView flightNoText;
		TextView classText;
		TextView srcText;
		TextView desText;
		TextView milesText;
	}
}
