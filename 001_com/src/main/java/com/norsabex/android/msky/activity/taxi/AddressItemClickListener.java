package com.norsabex.android.msky.activity.taxi;

import android.view.View;
import android.widget.AdapterView;

/** Place tapped in AdressSearchActivity: it is chosen (AddressChoice). */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
	private final AdressSearchActivity activity;

	AddressItemClickListener(AdressSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.locations != null && position >= 0 && position < activity.locations.size()) {
			AddressChoice.choose(activity, activity.locations.get(position));
		}
	}
}
