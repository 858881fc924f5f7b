package com.norsabex.android.msky.activity.checkin;

import android.view.View;
import android.widget.AdapterView;

/** Card tapped in FFPCardListActivity: FFPCardListActivity.handleCardClick routes it by status. */
class CardItemClickListener implements AdapterView.OnItemClickListener {
	private final FFPCardListActivity activity;

	CardItemClickListener(FFPCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.cards.size()) {
			return;
		}
		activity.selectedPosition = position;
		FFPCardListActivity.handleCardClick(activity, activity.cards.get(position), position, activity.cardHandler);
	}
}
