package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.Airline;

import cn.hx.msky.mob.p1.s2c.data.FlightInfo;

/**
 * Rows of FFCMileageListActivity: date, flight number, cabin, mileage and the two cities of each
 * flight, with the card's airline icon. Makeup rows name their cities from the stored city codes,
 * mileage rows show the names the server sent.
 */
class MileageListAdapter extends BaseAdapter {
	private final FFCMileageListActivity activity;

	MileageListAdapter(FFCMileageListActivity activity) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.ffc_card_mileage_item, null);
			holder = new ViewHolder();
			holder.flightDate = (TextView) convertView.findViewById(R.id.flight_date);
			holder.flightNo = (TextView) convertView.findViewById(R.id.flight_no);
			holder.flightClass = (TextView) convertView.findViewById(R.id.flight_class);
			holder.milesText = (TextView) convertView.findViewById(R.id.flight_miles);
			holder.srcText = (TextView) convertView.findViewById(R.id.src);
			holder.desText = (TextView) convertView.findViewById(R.id.des);
			holder.airlineIcon = (ImageView) convertView.findViewById(R.id.aircorp_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FlightInfo flight = activity.flights.get(position);
		Airline.setAirCorpIcon(holder.airlineIcon, activity.airlineCode);
		holder.flightDate.setText(flight.getFlightDate());
		holder.flightNo.setText(flight.getFlightNo());
		holder.flightClass.setText(flight.getClassType());
		if (activity.listType == FFCMileageListActivity.TYPE_MAKEUP) {
			holder.srcText.setText(cityName(flight.getDeptCode()));
			holder.desText.setText(cityName(flight.getDestCode()));
		} else {
			holder.srcText.setText(flight.getDeptName());
			holder.desText.setText(flight.getDestName());
		}
		holder.milesText.setText(flight.getMileage());
		return convertView;
	}

	private static String cityName(String code) {
		CityData city = StaticDataCitycodeAdapter.getCityObject(code);
		return city == null ? code : city.getCityName();
	}

	private static class ViewHolder {
		TextView flightDate;
		TextView flightNo;
		TextView flightClass;
		TextView milesText;
		TextView srcText;
		TextView desText;
		ImageView airlineIcon;
	}
}
