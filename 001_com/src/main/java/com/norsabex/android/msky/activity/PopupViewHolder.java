package com.norsabex.android.msky.activity;

import android.view.View;

/**
 * The icons of the home page's function popup, kept to animate them when it opens.
 */
class PopupViewHolder {

	View airportIcon;
	View checkinIcon;
	View flightStatusIcon;
	View ticketIcon;
	View friendIcon;
	View airportInOutIcon;

	PopupViewHolder(MainActivity activity) {
	}
}
