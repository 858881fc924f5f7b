package com.norsabex.android.msky.skypeas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.norsabex.android.msky.skypeas.R;

import java.util.List;

/**
 * Journeys open for a delay guess (SkypeasGuessJourneyListActivity): flight number, date, route
 * and planned times a row.
 */
public class JourneyListAdapter extends BaseAdapter {
	private final Context context;
	private final List<SkypeasFlightInfo> journeys;

	public JourneyListAdapter(Context context, List<SkypeasFlightInfo> journeys) {
		this.context = context;
		this.journeys = journeys;
	}

	@Override
	public int getCount() {
		return journeys.size();
	}

	@Override
	public SkypeasFlightInfo getItem(int position) {
		return journeys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.skypeas_journey_item, parent, false);
		}
		SkypeasFlightInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.journey_flight_no)).setText(info.getFlightNo());
		((TextView) convertView.findViewById(R.id.journey_date)).setText(info.getDeptFlightDate());
		((TextView) convertView.findViewById(R.id.journey_route)).setText(info.getDeptCity() + " - " + info.getDestCity());
		((TextView) convertView.findViewById(R.id.journey_time)).setText(info.getStd() + " - " + info.getSta());
		return convertView;
	}
}
