package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.FlightSimpleInfo;

import com.norsabex.android.msky.R;

import java.util.List;

/**
 * The plane's flights of the day (pre-flight screen): flight number, route, times and status a
 * row; the flight looked at and the one before it are marked.
 */
public class FlightListAdapter extends BaseAdapter {
	/** Where a flight is in its day: arrived, in the air, not yet flown, or a status none of these. */
	public enum FlightStatusType {
		ARRIAVED, FLYING, NOFLY, NODEFINE
	}

	/**
	 * The flight status code read as a stage: 4 arrived; 1, 2, 5, 8 (planned, delayed, cancelled,
	 * warned) not flown; 3, 6, 7, 12 (taken off, diverted, returned, lost contact) flying.
	 */
	public static FlightStatusType getStatusType(int statusCode) {
		if (statusCode == 4) {
			return FlightStatusType.ARRIAVED;
		} else if (statusCode == 1 || statusCode == 2 || statusCode == 5 || statusCode == 8) {
			return FlightStatusType.NOFLY;
		} else if (statusCode == 3 || statusCode == 6 || statusCode == 7 || statusCode == 12) {
			return FlightStatusType.FLYING;
		}
		return FlightStatusType.NODEFINE;
	}

	private final Context context;
	private final List<FlightSimpleInfo> flights;

	public FlightListAdapter(Context context, List<FlightSimpleInfo> flights) {
		this.context = context;
		this.flights = flights;
	}

	@Override
	public int getCount() {
		return flights.size();
	}

	@Override
	public FlightSimpleInfo getItem(int position) {
		return flights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pre_flight_list_item, parent, false);
		}
		FlightSimpleInfo flight = getItem(position);
		((TextView) convertView.findViewById(R.id.pre_flight_no)).setText(flight.getFlightNo());
		((TextView) convertView.findViewById(R.id.pre_flight_route)).setText(flight.getDeptAirportName() + " - "
				+ flight.getDestAirportName());
		((TextView) convertView.findViewById(R.id.pre_flight_time)).setText(flight.getStd() + " - " + flight.getSta());
		((TextView) convertView.findViewById(R.id.pre_flight_status)).setText(flight.getFlightStatusName());
		TextView mark = (TextView) convertView.findViewById(R.id.pre_flight_mark);
		mark.setText(flight.isCur() ? "本航班" : flight.isPre() ? "前序航班" : "");
		mark.setVisibility(flight.isCur() || flight.isPre() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
