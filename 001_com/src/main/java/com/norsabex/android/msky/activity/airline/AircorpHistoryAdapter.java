package com.norsabex.android.msky.activity.airline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.business.Airline;

import java.util.HashMap;
import java.util.List;

/**
 * The airline list under SelectAirCropActivity's input: each airline's logo and name (maps with
 * "name", "code"); a row's tag is "code,name", which SelectAirCropActivity.selectAircorpByTag reads.
 */
class AircorpHistoryAdapter extends BaseAdapter {
	private final Context context;
	private final SelectAirCropActivity activity;
	private final List<HashMap<String, Object>> rows;

	AircorpHistoryAdapter(Context context, SelectAirCropActivity activity, List<HashMap<String, Object>> rows) {
		this.context = context;
		this.activity = activity;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.classic_aircorp_row, null);
		}
		HashMap<String, Object> row = rows.get(position);
		String code = String.valueOf(row.get("code"));
		String name = String.valueOf(row.get("name"));
		((TextView) view.findViewById(R.id.fromCityName)).setText(name);
		Airline.setAirCorpIcon((ImageView) view.findViewById(R.id.airport_code_froncity), code);
		view.setTag(code + "," + name);
		return view;
	}
}
