package com.norsabex.android.msky.activity.checkin;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norsabex.android.msky.R;

/**
 * Long press on a flight of FFCCardMakeupMileage: keeps the row as selectedIndex and asks whether
 * to make up its mileage. The dialog's buttons (dialog_ok, dialog_cancel) go to the activity's
 * onClick, which sends the makeup or closes the dialog. The footer row is no flight.
 */
class MakeupLongClickListener implements AdapterView.OnItemLongClickListener {
	private final FFCCardMakeupMileage activity;

	MakeupLongClickListener(FFCCardMakeupMileage activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.flights.size()) {
			return false;
		}
		activity.selectedIndex = position;
		if (activity.confirmDialog == null) {
			Dialog dialog = new Dialog(activity, R.style.dialog_style);
			dialog.setContentView(R.layout.ffc_makeup_confirm_dialog);
			dialog.setCancelable(true);
			((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText("确定补登此行程?");
			dialog.findViewById(R.id.dialog_ok).setOnClickListener(activity);
			dialog.findViewById(R.id.dialog_cancel).setOnClickListener(activity);
			activity.confirmDialog = dialog;
		}
		activity.confirmDialog.show();
		return true;
	}
}
