package com.norsabex.android.msky.activity.taxi;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Tap on AdressSearchActivity's hint row: the keyboard closes so the list below shows whole. */
class HideListListener implements View.OnClickListener {
	private final AdressSearchActivity activity;

	HideListListener(AdressSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = activity.inputMethodManager != null ? activity.inputMethodManager
				: (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
		}
	}
}
