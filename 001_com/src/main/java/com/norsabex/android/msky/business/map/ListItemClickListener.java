package com.norsabex.android.msky.business.map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** A row of the address list: its position goes back to the caller as "index" and the list closes. */
class ListItemClickListener implements View.OnClickListener {
	private final MapLocationDataListActivity activity;

	ListItemClickListener(MapLocationDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View row) {
		if (!(row.getTag() instanceof Integer)) {
			return;
		}
		Intent result = new Intent();
		result.putExtra("index", (Integer) row.getTag());
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
