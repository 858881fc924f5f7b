package com.norsabex.android.msky.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.boarding.CheckinfoListActvity;

import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;

/** Rows of CheckinfoListActvity: flight, date, cities and passenger of each check-in trip. */
public class CheckinTravelAdapter extends BaseAdapter {
	private final CheckinfoListActvity activity;
	private S2cCheckinTravelInfo[] travels = new S2cCheckinTravelInfo[0];

	public CheckinTravelAdapter(CheckinfoListActvity activity) {
		this.activity = activity;
	}

	public void setData(S2cCheckinTravelInfo[] travels) {
		this.travels = travels;
	}

	@Override
	public int getCount() {
		return travels.length;
	}

	@Override
	public Object getItem(int position) {
		return travels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(activity, R.layout.list_item_text, null);
		}
		S2cCheckinTravelInfo travel = travels[position];
		((TextView) view.findViewById(R.id.text)).setText(nn(travel.getFltno()) + "  " + nn(travel.getFlightDate()) + "\n"
				+ nn(travel.getDeptCityName()) + " - " + nn(travel.getDestCityName()) + "  " + nn(travel.getPassengerName()));
		return view;
	}

	private static String nn(String s) {
		return s == null ? "" : s;
	}
}
