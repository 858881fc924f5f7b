package com.norsabex.android.msky.activity.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;

/**
 * Airline tapped in FFPAirlineListActivity: an airline whose card is already added only says so;
 * another opens FFCCardAddActivity for it ("ffpAirlineItem", from "FFPAirlineListActivity").
 */
class AirlineItemClickListener implements AdapterView.OnItemClickListener {
	private final FFPAirlineListActivity activity;

	AirlineItemClickListener(FFPAirlineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.airlines.size()) {
			return;
		}
		S2cSupportFFPAirline airline = activity.airlines.get(position);
		if (airline.isAdded()) {
			Toast.makeText(activity.getApplicationContext(), "已添加", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, FFCCardAddActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("from", "FFPAirlineListActivity");
		bundle.putSerializable("ffpAirlineItem", airline);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
