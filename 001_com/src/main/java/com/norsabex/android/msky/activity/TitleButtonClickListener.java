package com.norsabex.android.msky.activity;

import android.view.View;

import com.norsabex.android.msky.R;

/**
 * The home page's title buttons: the menu button opens or closes the side menu; the log-in button opens
 * the account (or the log-in when nobody is logged in).
 */
class TitleButtonClickListener implements View.OnClickListener {

	private final MainActivity activity;

	TitleButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_menu_button) {
			if (activity.slidingMenu.i()) {
				activity.slidingMenu.h();
			} else {
				activity.slidingMenu.j();
			}
		} else {
			activity.onMenuItemClick(12);
		}
	}
}
