package com.norsabex.android.msky.activity.taxi;

import android.view.View;

/** The clear button of AdressSearchActivity's input: the text goes (the kept searches show again). */
class ClearInputListener implements View.OnClickListener {
	private final AdressSearchActivity activity;

	ClearInputListener(AdressSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
	}
}
