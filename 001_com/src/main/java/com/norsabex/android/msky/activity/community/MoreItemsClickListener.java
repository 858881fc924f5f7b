package com.norsabex.android.msky.activity.community;

import android.content.DialogInterface;

/** The share items of PostDetailsActivity's bottom "more": item 0, 1, 2 share as type 1, 2, 3. */
class MoreItemsClickListener implements DialogInterface.OnClickListener {
	private final PostDetailsActivity activity;

	MoreItemsClickListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PostDetailsActivity.share(activity, which + 1);
	}
}
