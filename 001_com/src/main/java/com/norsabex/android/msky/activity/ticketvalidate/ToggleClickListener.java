package com.norsabex.android.msky.activity.ticketvalidate;

import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;

/**
 * The two tabs of TicketValidateActivity: the ticket tab selects mode -1, the itinerary tab mode 1.
 * The panels, the number field's label and hint and the stored numbers follow the tab.
 */
class ToggleClickListener implements View.OnClickListener {
	private final TicketValidateActivity activity;

	ToggleClickListener(TicketValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int mode = v.getId() == R.id.ticket_check_tab_ticket ? -1 : 1;
		if (mode == activity.currentMode) {
			return;
		}
		activity.currentMode = mode;
		activity.updateTabs();
		boolean ticket = mode == -1;
		((TextView) activity.findViewById(R.id.tv_code_hint)).setText(ticket
				? R.string.ticket_check_etno_hint_1 : R.string.ticket_check_etno_hint_2);
		activity.codeField.setHint(ticket
				? R.string.ticket_check_etno_input_hint_1 : R.string.ticket_check_etno_input_hint_2);
		activity.codeField.setText("");
		activity.restoreValues();
	}
}
