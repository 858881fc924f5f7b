package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.norsabex.android.msky.journey.R;

import java.util.Arrays;
import java.util.List;

/**
 * The flights of a trip being added, one row each: type 0 rows are the ticket's flights
 * (ActivityInfo, from the ticket-number lookup), type 1 rows the flights found by flight number
 * (S2cSearchFlyByCode). A null entry shows an empty row.
 */
public class FlightStatusAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<?> flights;
	private final int type;

	public FlightStatusAdapter(Context context, List<?> flights, int type) {
		this.inflater = LayoutInflater.from(context);
		this.flights = flights;
		this.type = type;
	}

	public FlightStatusAdapter(Context context, Object[] flights, int type) {
		this(context, Arrays.asList(flights), type);
	}

	@Override
	public int getCount() {
		return flights == null ? 0 : flights.size();
	}

	@Override
	public Object getItem(int position) {
		return flights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addtravel_flight_status_item, parent, false);
		}
		TextView flightText = (TextView) convertView.findViewById(R.id.tv_flight_status_flight);
		TextView routeText = (TextView) convertView.findViewById(R.id.tv_flight_status_route);
		TextView timeText = (TextView) convertView.findViewById(R.id.tv_flight_status_time);
		TextView statusText = (TextView) convertView.findViewById(R.id.tv_flight_status_state);
		Object item = getItem(position);
		if (type == 0 && item instanceof ActivityInfo) {
			ActivityInfo flight = (ActivityInfo) item;
			flightText.setText(join(flight.getAirlineName(), flight.getFlightNo()));
			routeText.setText(route(flight.getDeptCityName(), flight.getDestCityName()));
			timeText.setText(join(flight.getDeptFlightDate(), span(flight.getStd(), flight.getSta())));
			statusText.setText(text(flight.getTktStatusDesc()));
		} else if (type == 1 && item instanceof S2cSearchFlyByCode) {
			S2cSearchFlyByCode flight = (S2cSearchFlyByCode) item;
			flightText.setText(join(flight.getPname(), flight.getPflycode()));
			routeText.setText(route(flight.getPcity1(), flight.getPcity2()));
			timeText.setText(join(flight.getPdate1(), span(flight.getPplantime1(), flight.getPplantime2())));
			statusText.setText(text(flight.getPstatus()));
		} else {
			flightText.setText("");
			routeText.setText("");
			timeText.setText("");
			statusText.setText("");
		}
		return convertView;
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	private static String join(String first, String second) {
		return (text(first) + " " + text(second)).trim();
	}

	private static String route(String from, String to) {
		return text(from) + " - " + text(to);
	}

	private static String span(String from, String to) {
		return text(from) + "-" + text(to);
	}
}
