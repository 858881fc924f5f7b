package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

import com.norsabex.android.msky.R;

/** The rows of the year's trip list: flight, date, route and times of each stored trip. */
public class TravelsAdapter extends BaseAdapter {
	private S2cTravelSub[] travels;
	private final Context context;

	public TravelsAdapter(S2cTravelSub[] travels, Context context) {
		this.travels = travels == null ? new S2cTravelSub[0] : travels;
		this.context = context;
	}

	public void setData(S2cTravelSub[] travels) {
		this.travels = travels == null ? new S2cTravelSub[0] : travels;
	}

	@Override
	public int getCount() {
		return travels.length;
	}

	@Override
	public S2cTravelSub getItem(int position) {
		return travels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.classic_travel_item, null);
		}
		S2cTravelSub travel = travels[position];
		((TextView) view.findViewById(R.id.travel_item_flight)).setText(nn(travel.getAirline()) + " " + nn(travel.getPflynum()));
		((TextView) view.findViewById(R.id.travel_item_date)).setText(nn(travel.getPflydate()));
		((TextView) view.findViewById(R.id.travel_item_route)).setText(nn(travel.getPbegaddress()) + " - "
				+ nn(travel.getPendaddress()));
		((TextView) view.findViewById(R.id.travel_item_time)).setText(nn(travel.getPflybegtime()) + " - "
				+ nn(travel.getPflyendtime()));
		return view;
	}

	private static String nn(String s) {
		return s == null ? "" : s;
	}
}
