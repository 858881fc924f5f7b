package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.norsabex.android.msky.app.R;

/** The airlines of FFCAirlineListActivity: code and name, one row each. */
class AirlineAdapter extends BaseAdapter {
	private final FFCAirlineListActivity activity;

	AirlineAdapter(FFCAirlineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.airlines.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.airlines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = (TextView) View.inflate(activity.getApplicationContext(),
					R.layout.checkinfo_frequentflyercard_list_item, null);
			view.setClickable(false);
		} else {
			view = (TextView) convertView;
		}
		S2cSupportFFPAirline item = (S2cSupportFFPAirline) getItem(position);
		view.setText(item.getAirlineCode() + " " + item.getAirlineName());
		return view;
	}
}
