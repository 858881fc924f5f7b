package com.norsabex.android.msky.activity.friend;

import android.view.View;

/** The friend square's top bar (its back click): closes the square. */
class SearchBarClickListener implements View.OnClickListener {

	private final FriendSquareActivity activity;

	SearchBarClickListener(FriendSquareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
