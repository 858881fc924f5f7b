package com.norsabex.android.msky.activity.bag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.norsabex.android.msky.R;

/**
 * The share button of the baggage result: offers the share targets; items 2 and 3 go through the
 * picture editor with a screenshot first, the others share the allowance text at once.
 */
class ShareClickListener implements View.OnClickListener {
	private final QueryFlyBagResultActivity activity;

	ShareClickListener(QueryFlyBagResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setItems(R.array.share_items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 2 || which == 3) {
					QueryFlyBagResultActivity.shareScreenshot(activity, which);
				} else {
					activity.onShareOption(which);
				}
			}
		}).create().show();
	}
}
