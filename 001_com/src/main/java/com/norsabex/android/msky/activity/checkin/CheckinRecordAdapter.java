package com.norsabex.android.msky.activity.checkin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;

/** Rows of CheckinRecordActivity: date, cities, flight and airline, passenger and seat of each record. */
class CheckinRecordAdapter extends BaseAdapter {
	private final Context context;
	private final CheckinRecordActivity activity;

	CheckinRecordAdapter(Context context, CheckinRecordActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.passengers == null ? 0 : activity.passengers.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.passengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.checkin_record_item, null);
		}
		PassengerInfoBean record = activity.passengers.get(position);
		text(view, R.id.checkin_record_date, record.getFlightDate());
		text(view, R.id.checkin_record_dep, StaticDataCitycodeAdapter.getCityNameByCode(nn(record.getDeptCode())));
		text(view, R.id.checkin_record_des, StaticDataCitycodeAdapter.getCityNameByCode(nn(record.getDestCode())));
		text(view, R.id.checkin_record_flight, record.getFlightNo());
		text(view, R.id.checkin_record_name, record.getPassengerName());
		text(view, R.id.checkin_record_seat, "座位 " + nn(record.getSeatNo()));
		String flightNo = nn(record.getFlightNo());
		text(view, R.id.checkin_record_aircorp,
				flightNo.length() > 2 ? StaticDataAircorpAdapter.getAirCorpNameByCode(flightNo.substring(0, 2)) : "");
		View footer = view.findViewById(R.id.footer);
		if (footer != null) {
			footer.setVisibility(View.GONE);
		}
		return view;
	}

	private static void text(View row, int id, String value) {
		View v = row.findViewById(id);
		if (v instanceof TextView) {
			((TextView) v).setText(nn(value));
		}
	}

	private static String nn(String s) {
		return s == null ? "" : s;
	}
}
