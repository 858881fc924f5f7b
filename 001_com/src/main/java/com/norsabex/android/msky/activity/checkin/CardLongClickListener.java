package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.widget.AdapterView;

/** Long press on a card of FFPCardListActivity: asks whether to delete it (the dialog's delete uses selectedPosition). */
class CardLongClickListener implements AdapterView.OnItemLongClickListener {
	private final FFPCardListActivity activity;

	CardLongClickListener(FFPCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.cards.size()) {
			return false;
		}
		activity.selectedPosition = position;
		activity.showDeleteDialog(position);
		return true;
	}
}
