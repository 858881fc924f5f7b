package com.norsabex.android.msky.activity.passbook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Pass tapped in PassbookListActivity: opens it in PassbookActivity ("data"); a pass
 * deleted there comes back as result 1 and leaves the list.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	private final PassbookListActivity activity;

	ListItemClickListener(PassbookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.passbooks == null || position < 0 || position >= activity.passbooks.size()) {
			return;
		}
		activity.selectedIndex = position;
		Intent intent = new Intent(activity, PassbookActivity.class);
		intent.putExtra("data", activity.passbooks.get(position));
		activity.startActivityForResult(intent, 0);
	}
}
