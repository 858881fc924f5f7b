package com.norsabex.android.msky.activity.checkin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;

/**
 * An airline tapped in FFCAirlineListActivity goes back to the caller: its code, name and
 * verification flag under "code", "name" and "ifneed", with RESULT_OK.
 */
class FfcAirlineItemClickListener implements AdapterView.OnItemClickListener {
	private final FFCAirlineListActivity activity;

	FfcAirlineItemClickListener(FFCAirlineListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.airlines.size()) {
			return;
		}
		S2cSupportFFPAirline airline = activity.airlines.get(position);
		Intent it = new Intent();
		it.putExtra("code", airline.getAirlineCode());
		it.putExtra("name", airline.getAirlineName());
		it.putExtra("ifneed", airline.getIfNeedVeriCode());
		activity.setResult(Activity.RESULT_OK, it);
		activity.finish();
	}
}
