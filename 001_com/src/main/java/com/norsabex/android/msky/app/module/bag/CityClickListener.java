package com.norsabex.android.msky.app.module.bag;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/**
 * A city of QueryFlyBagActivity opens the city list (UmeClass.SELECT_ALL_CITY). The request code
 * says which code the picked city replaces: 3 the start city, 4 the end city; after an odd number
 * of swaps the left view shows the end city.
 */
class CityClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	CityClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean left = v == activity.leaveCityText;
		boolean swapped = activity.selectedSide % 2 == 1;
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.SELECT_ALL_CITY);
		activity.startActivityForResult(intent, left != swapped ? 3 : 4);
	}
}
