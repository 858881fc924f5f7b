package com.norsabex.android.msky.activity.ticketvalidate;

import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.dialog.DialogUtil;

/**
 * A long press on a stored number asks whether to delete it; the answer goes to the screen's
 * validateHandler under the row's position (1 to 5) as the dialog id.
 */
class TicketItemLongClickListener implements View.OnLongClickListener {
	private final TicketValidateActivity activity;

	TicketItemLongClickListener(TicketValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		TextView text = TicketRowClickListener.rowText(activity, v.getId());
		if (text == null || text.getText().length() == 0) {
			return false;
		}
		int row;
		int id = v.getId();
		if (id == R.id.layout_etno_1) {
			row = 1;
		} else if (id == R.id.layout_etno_2) {
			row = 2;
		} else if (id == R.id.layout_etno_3) {
			row = 3;
		} else if (id == R.id.layout_etno_4) {
			row = 4;
		} else {
			row = 5;
		}
		DialogUtil.showDialog(activity, activity.validateHandler, null,
				"删除记录" + text.getText() + "？", "删除", "取消", row);
		return true;
	}
}
