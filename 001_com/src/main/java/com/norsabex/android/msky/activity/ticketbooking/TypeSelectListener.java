package com.norsabex.android.msky.activity.ticketbooking;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.braranor.android.lib.common.view.ToolBardetail;
import com.norsabex.android.msky.R;

/**
 * The ticket detail's toolbar (it reports the tapped item's icon): the share item offers the share
 * targets; items 2 and 3 go through the picture editor first (openMosaic), the others share at once.
 */
class TypeSelectListener implements ToolBardetail.OnItemClickListener {
	private final TicketInfoAcitivyCivil activity;

	TypeSelectListener(TicketInfoAcitivyCivil activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int res) {
		if (res != R.drawable.common_share) {
			return;
		}
		new AlertDialog.Builder(activity).setItems(R.array.share_items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 2 || which == 3) {
					TicketInfoAcitivyCivil.openMosaic(activity, which);
				} else {
					activity.share(which);
				}
			}
		}).create().show();
	}
}
