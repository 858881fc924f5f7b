package com.norsabex.android.msky.app.module.bag;

import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * A saved search of QueryFlyBagActivity fills the form again: the row's entry of "FLYBAG"
 * (start code-name-civil, end code-name-civil, airline code-name), shown unswapped.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private final QueryFlyBagActivity activity;

	HistoryItemClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String records = PreferenceUtils.getString("FLYBAG", null);
		if (records == null) {
			return;
		}
		String[] entries = records.split(",");
		if (position >= entries.length) {
			return;
		}
		String[] record = entries[position].split("-");
		activity.startCityCode = record[0];
		activity.startIsCivil = record[2];
		activity.endCityCode = record[3];
		activity.endIsCivil = record[5];
		activity.aircorpCode = record[6];
		activity.leaveCityText.setText(record[1]);
		activity.arrivalCityText.setText(record[4]);
		activity.aircorpText.setText(record[7]);
		activity.selectedSide = 0;
	}
}
