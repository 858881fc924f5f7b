package com.norsabex.android.msky.activity.ticketvalidate;

import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;

/**
 * A row of the drawer's stored numbers: its number goes into the number field and the drawer
 * closes. An empty row does nothing.
 */
class TicketRowClickListener implements View.OnClickListener {
	private final TicketValidateActivity activity;

	TicketRowClickListener(TicketValidateActivity activity) {
		this.activity = activity;
	}

	/** The number shown in the row with the given layout id, or null for another view. */
	static TextView rowText(TicketValidateActivity activity, int rowId) {
		if (rowId == R.id.layout_etno_1) {
			return activity.text1;
		} else if (rowId == R.id.layout_etno_2) {
			return activity.text2;
		} else if (rowId == R.id.layout_etno_3) {
			return activity.text3;
		} else if (rowId == R.id.layout_etno_4) {
			return activity.text4;
		} else if (rowId == R.id.layout_etno_5) {
			return activity.text5;
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		TextView text = rowText(activity, v.getId());
		if (text == null || text.getText().length() == 0) {
			return;
		}
		activity.codeField.setText(text.getText());
		if (activity.drawer.isOpened()) {
			activity.drawer.animateClose();
		}
	}
}
